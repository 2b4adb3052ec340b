// Stand-in for Material's dropdown end-icon delegate: the text field it works on.
package textfield;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class AccessibilityHolder {
    public AutoCompleteTextView autoCompleteTextView;
    public TextInputLayout textInputLayout;
}
