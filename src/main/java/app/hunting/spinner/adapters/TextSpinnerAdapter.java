/*
 * String spinner adapter that bolds the dropdown entry at the spinner's current selection and
 * shows every other entry in normal weight. It keeps the spinner it was built with so it can read
 * that selection.
 */
package app.hunting.spinner.adapters;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.hunting.R;

import java.util.List;

public class TextSpinnerAdapter extends ArrayAdapter<String> {

    public Spinner spinner;

    public TextSpinnerAdapter(Spinner spinner, List<String> objects) {
        // The spinner must not be null; its context builds the adapter and it is read on every
        // dropdown bind.
        super(spinner.getContext(), R.layout.spinner_custom_item, objects);
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and sets its text. The typeface is set again
        // on every call because a reused row may still be bold from an earlier position.
        View view = super.getDropDownView(position, convertView, parent);

        if (view != null) {
            TextView textView = view.findViewById(android.R.id.text1);

            if (textView != null) {
                // highlight the currently selected entry
                textView.setTypeface(null, position == spinner.getSelectedItemPosition() ? Typeface.BOLD : Typeface.NORMAL);
            }
        }

        return view;
    }
}
