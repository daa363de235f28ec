/*
 * Shows a cancelable alert dialog that lists strings in a vertical RecyclerView, one text row per
 * entry, and routes row clicks to a SelectionRowDialogListener built around this dialog. The
 * strings and callback arrive through the constructor. onCreateDialog inflates the layout, binds
 * the recycler view through ButterKnife, wires the adapter and applies margins before it returns
 * the dialog. onDestroy releases the Unbinder obtained in onCreateDialog, so onCreateDialog must
 * have run before the dialog is destroyed.
 */
package com.application.hunting.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.utils.ui.DialogUtils;

import app.adapters.TextRowAdapter;
import app.dialogs.BaseStandFragment;
import app.dialogs.SelectionRowDialogListener;

import java.util.List;

public class SimpleSelectionRowDialog extends BaseStandFragment {
    public static final String TAG = SimpleSelectionRowDialog.class.getName();

    public List<String> items;
    public SelectionCallback callback;
    public Unbinder unbinder;
    public TextRowAdapter adapter;

    @BindView(R.id.objects_recycler_view)
    public RecyclerView foundObjectsRecyclerView;


    public interface SelectionCallback {
    }
    public SimpleSelectionRowDialog(List<String> items, SelectionCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the dialog window does not exist yet. The view is also
        // kept in the base class's view field.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_simple_selection, null);
        this.view = view;

        // ButterKnife.bind loads the generated SimpleSelectionRowDialog_ViewBinding, which fills
        // foundObjectsRecyclerView. It must come before the recycler view is configured below, or
        // that field is still null.
        unbinder = ButterKnife.bind(this, view);

        // The adapter's click listener wraps this dialog, so row clicks are handled against the
        // dialog instance rather than against the callback field directly.
        adapter = new TextRowAdapter(this.items,new SelectionRowDialogListener(this));
        foundObjectsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        foundObjectsRecyclerView.setAdapter(adapter);

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), (dialog, which) -> {

                }).create();
        // Each margin is read as whole pixels. The horizontal value is passed for both sides and
        // the vertical value for top and bottom, so the dialog is inset symmetrically.
        final int horizontalMargin = getResources()
                .getDimensionPixelOffset(R.dimen.search_on_map_dialog_horizontal_margin);
        final int verticalMargin = getResources()
                .getDimensionPixelOffset(R.dimen.search_on_map_dialog_vertical_margin);
        DialogUtils.applyMargins(alertDialog, horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        return alertDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears the bound recycler view field. The generated binding throws
        // IllegalStateException if unbind runs a second time on the same Unbinder.
        unbinder.unbind();
    }
}
