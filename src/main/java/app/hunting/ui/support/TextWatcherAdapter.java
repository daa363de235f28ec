/*
 * Implements all three TextWatcher callbacks as no-ops bound to a required EditText, so a subclass
 * overrides only the callbacks it needs.
 */
package app.hunting.ui.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextWatcherAdapter implements TextWatcher
{
    public EditText editText;

    public TextWatcherAdapter(EditText editText)
    {
        super();
        // The constructor rejects null up front, so overriding callbacks can use editText without
        // checking it.
        if (editText == null) {
            throw new IllegalArgumentException("Argument 'editText' cannot be null");
        }

        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

}
