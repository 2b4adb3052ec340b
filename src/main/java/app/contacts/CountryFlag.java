package app.contacts;

import android.content.Context;

import com.hbb20.CCPCountry;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the country grid: its flag drawable (by entry name), its title, and the country's
 * ISO code and calling code, all taken from the country picker library's country list.
 */
public final class CountryFlag {
    /**
     * Equals the entry's index in the list from loadAll, e.g. the third country gets 2.
     */
    public int id;
    public String drawableName;
    public String title;
    public String nameCode;
    public String phoneCode;

    public CountryFlag(int id, String drawableName, String title, String nameCode, String phoneCode) {
        this.id = id;
        this.drawableName = drawableName;
        this.title = title;
        this.nameCode = nameCode;
        this.phoneCode = phoneCode;
    }

    /**
     * Every country of the library's list, in its order, with the library's flag drawables.
     */
    public static List<CountryFlag> loadAll(Context context) {
        List<CountryFlag> flags = new ArrayList<>();
        for (CCPCountry country : CCPCountry.getLibraryMasterCountriesEnglish()) {
            // Stored by entry name so the flag can be looked up again by name; an id that is not a
            // resource throws Resources.NotFoundException.
            String drawableName = context.getResources().getResourceEntryName(country.getFlagID());
            // The ISO code is upper-cased, e.g. "in" becomes "IN".
            flags.add(new CountryFlag(flags.size(), drawableName, country.getName(),
                    country.getNameCode().toUpperCase(), country.getPhoneCode()));
        }
        return flags;
    }
}
