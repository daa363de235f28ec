/*
 * Shows a dialog with a SearchView over a RecyclerView of labeled objects, filtered
 * case-insensitively as the user types. spinnerType picks the source: countries passed to the
 * constructor, stands, users or animals from DaoAccess, or the dogs field. onCreateDialog builds
 * items, creates the adapter and calls filterItems with an empty query to show everything. Each
 * later query change replaces the adapter's list with the matches. Item clicks go to a
 * SpinnerDialogListener built on this dialog.
 */
package com.application.hunting.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.dao.EHAnimal;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHUser;
import com.application.hunting.utils.ui.DialogUtils;

import app.adapters.SpinnerItemAdapter;
import app.dao.DaoAccess;
import app.dialogs.BaseStandFragment;
import app.dialogs.SpinnerDialogListener;
import app.feed2.CountryInfo;

import java.util.ArrayList;
import java.util.List;

public class EHSpinnerWithSearchingDialog extends BaseStandFragment {

    public static final String TAG = EHSpinnerWithSearchingDialog.class.getName();
    public SpinnerCallback callback;

    public enum SpinnerType {
        GAME, USER, DOG, STAND, COUNTRY
    }

    /**
     * Null after the one-argument constructor; onCreateDialog then matches no source and shows an
     * empty list unless this is set first.
     */
    public SpinnerType spinnerType = null;
    @BindView(R.id.spinner_search_view)
    public SearchView spinnerSearchView;
    @BindView(R.id.found_objects_recycler_view)
    public RecyclerView foundObjectsRecyclerView;
    public SpinnerItemAdapter adapter;
    public Unbinder unbinder;

    public List<SpinnerItemAdapter.Item> items;
    /**
     * Must be non-null before onCreateDialog when spinnerType is DOG, because that branch iterates
     * this list.
     */
    public List<EHDog> dogs;

    public EHSpinnerWithSearchingDialog(SpinnerCallback callback) {
        this.callback = callback;
    }

    public EHSpinnerWithSearchingDialog(SpinnerType spinnerType, List<CountryInfo> countries, SpinnerCallback callback) {
        this.callback = callback;
        this.spinnerType = spinnerType;
        items = new ArrayList<>();
        // The list is built here because onCreateDialog leaves items untouched for COUNTRY; each
        // entry is labeled with the country name.
        for (CountryInfo country : countries) {
            items.add(new SpinnerItemAdapter.Item(country.name, country));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        view = layoutInflater.inflate(R.layout.dialog_spinner_with_searching, null);
        unbinder = ButterKnife.bind(this, view);
        // The listener is attached before the adapter exists, which filterItems tolerates by doing
        // nothing while adapter is null.
        spinnerSearchView.setOnQueryTextListener(queryListener);

        // Starts with null items; the filterItems call below supplies the list before the dialog
        // is shown.
        adapter = new SpinnerItemAdapter(null, new SpinnerDialogListener(this));
        foundObjectsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        foundObjectsRecyclerView.setAdapter(adapter);
        // Every type but COUNTRY rebuilds items from its source each time the dialog is created,
        // so newly stored stands, users or animals appear on the next show.
        if (spinnerType != SpinnerType.COUNTRY) {
            items = new ArrayList<>();
            if (spinnerType == SpinnerType.STAND) {
                for (EHStand stand : DaoAccess.getStands()) {
                    // For example, number 12 with name North gives 12 - North; a null or empty
                    // name leaves just 12.
                    String label = stand.getNum();
                    if (!TextUtils.isEmpty(stand.getName())) {
                        label += String.format(" - %s", stand.getName());
                    }
                    items.add(new SpinnerItemAdapter.Item(label, stand));
                }
            } else if (spinnerType == SpinnerType.DOG) {
                for (EHDog dog : dogs) {
                    items.add(new SpinnerItemAdapter.Item(dog.getName(), dog));
                }
            } else if (spinnerType == SpinnerType.USER) {
                for (EHUser user : DaoAccess.getUsers()) {
                    items.add(new SpinnerItemAdapter.Item(user.getFullName(), user));
                }
            } else if (spinnerType == SpinnerType.GAME) {
                for (EHAnimal animal : DaoAccess.getAnimals()) {
                    items.add(new SpinnerItemAdapter.Item(animal.getName(), animal));
                }
            } else if (spinnerType == SpinnerType.COUNTRY) {
                for (EHAnimal animal : DaoAccess.getAnimals()) {
                    items.add(new SpinnerItemAdapter.Item(animal.getName(), animal));
                }
            }
        }
        filterItems("");

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()) //
                .setView(view) //
                .setCancelable(true) //
                .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), (dialog1, which) -> {
                }) //
                .create();

        final int horizontalMargin = getResources().getDimensionPixelOffset(R.dimen.search_on_map_dialog_horizontal_margin);
        final int verticalMargin = getResources().getDimensionPixelOffset(R.dimen.search_on_map_dialog_vertical_margin);
        DialogUtils.setMargins(dialog, horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * SearchView check if user wants to search items.
     **/
    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String text) {
            filterItems(text);
            // Returning true marks the change as handled; filtering runs on every keystroke rather
            // than waiting for submit.
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String text) {
            // false leaves submit to the SearchView's default handling, since the list already
            // matches the text.
            return false;
        }
    };

    /**
     * Filter items based on the query string. Get items for the adapter
     * and notify the adapter that a change in the model data has occurred.
     **/
    public final void filterItems(String queryString) {
        if (adapter != null) {
            List<SpinnerItemAdapter.Item> finalFilteredItems;
            if (queryString.length() == 0) {
                // An empty query hands the adapter the items list itself, so every object shows in
                // source order.
                finalFilteredItems = items;
            } else {
                final ArrayList<SpinnerItemAdapter.Item> filteredItems = new ArrayList<>();
                // The query is lowercased once here, and each label is lowercased inside
                // matchesQuery, so elk matches Big Elk.
                queryString = queryString.toLowerCase();
                for (SpinnerItemAdapter.Item item : items) {
                    if (matchesQuery(queryString, item)) {
                        filteredItems.add(item);
                    }
                }
                finalFilteredItems = filteredItems;
            }
            adapter.items = finalFilteredItems;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Check if item is a match based on the string given.
     **/
    public static Boolean matchesQuery(String queryString, SpinnerItemAdapter.Item item) {
        String itemLabel = item.label;
        // A null label never matches; any non-null label contains an empty query.
        return itemLabel != null && itemLabel.toLowerCase().contains(queryString);
    }


    public interface SpinnerCallback {
        /**
         * object is whatever was stored in the chosen Item: a CountryInfo, EHStand, EHDog, EHUser
         * or EHAnimal.
         */
        void onSpinnerItemPicked(Object object, SpinnerType spinnerType);
    }

}
