// Stand-in for Material's text-field helper.
package textfield;

import android.text.InputType;
import android.widget.AutoCompleteTextView;

public final class TextFieldUtils {

    private TextFieldUtils() {
    }

    /** A field takes typing unless its input type is none. */
    public static boolean isEditable(AutoCompleteTextView view) {
        return view.getInputType() != InputType.TYPE_NULL;
    }
}
