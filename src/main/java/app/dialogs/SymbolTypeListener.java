/*
 * Copies the spinner's selected symbol type, in upper case, into the dialog fragment's
 * SYMBOL_TYPE_ARG argument each time an item is selected.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

public class SymbolTypeListener implements AdapterView.OnItemSelectedListener {

  public final SymbolDialogFragment fragment;

  public SymbolTypeListener(SymbolDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Upper case matches the form that onCreateDialog compares against when it preselects the
    // stored type.
    String type = fragment.typeSpinner.getSelectedItem().toString().toUpperCase();
    fragment.getArguments().putString("SYMBOL_TYPE_ARG", type);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
  }
}
