package contacts;

/**
 * One phone contact: the aggregate contact id, its display name, its number without formatting
 * and whether it is starred. Created contacts and the messenger's contacts share this model.
 */
public class ContactItem {
    public long contactId;
    public String name;
    public String number;
    public boolean favorite;

    /**
     * For contacts that are not starred; favorite is false.
     */
    public ContactItem(long contactId, String name, String number) {
        this(contactId, name, number, false);
    }

    public ContactItem(long contactId, String name, String number, boolean favorite) {
        this.contactId = contactId;
        this.name = name;
        this.number = number;
        this.favorite = favorite;
    }
}
