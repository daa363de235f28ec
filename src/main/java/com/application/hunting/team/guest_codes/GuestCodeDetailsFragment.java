/*
 * Shows one guest code's details and lets a permitted user delete it. onViewCreated binds the
 * views, reads the id from the arguments, and builds a GuestCodeDetailsPresenter tied to this
 * fragment and its lifecycle. It then starts the presenter at once, and the presenter answers
 * through showData. A delete click arrives through the generated binding, which calls
 * showEmptyState to open a yes/no dialog. The dialog's result comes back to onActivityResult with
 * request code 0, which sends the delete request using the presenter's api client, id and
 * pending-request slot.
 */
package com.application.hunting.team.guest_codes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.ItemsAdapter;
import com.application.hunting.common.core.ui.FieldData;
import com.application.hunting.dialogs.SimpleDialog;

import api.callback.ApiRequests;
import api.callback.GuestCodeDeleteCallback;
import app.hunting.recycler.holders.TextFieldsButtonsHolder;
import app.hunting.map.BaseFragment;
import app.team.guestcodes.GuestCodeDetailsCallback;
import app.team.guestcodes.GuestCodeJoinedData;
import app.team.guestcodes.GuestCodesPresenterContract;
import app.team.guestcodes.GuestCodesView;
import app.fields.FieldGridBuilder;

import java.util.List;

import retrofit.client.Response;

public class GuestCodeDetailsFragment extends BaseFragment implements GuestCodesView {
    public static final String TAG = GuestCodeDetailsFragment.class.getName();

    //region Bindings

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guest_code_details, container, false);
    }

    /**
     * Set in onViewCreated and released there when the view is recreated, or in onDestroy.
     * Unbinding a second time throws
     * IllegalStateException.
     */
    public Unbinder unbinder;
    /**
     * Created in onViewCreated as a GuestCodeDetailsPresenter; the casts in this class and in the
     * binding depend on that type.
     */
    public GuestCodesPresenterContract presenter;
    @BindView(R.id.details_grid_layout)
    public GridLayout detailsGridLayout;
    @BindView(R.id.delete_button)
    public Button deleteButton;
    @BindView(R.id.members_title_text_view)
    public TextView membersTitleTextView;
    @BindView(R.id.members_recycler_view)
    public RecyclerView membersRecyclerView;

    //endregion
    //region Lifecycle


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings of the latest view; it assumes onViewCreated has run, since
        // unbinder is null until then.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view gets new bindings and a new presenter, so the previous ones are
        // released first; otherwise the old presenter would stay registered as a lifecycle
        // observer alongside the new one.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            getLifecycle().removeObserver((GuestCodeDetailsPresenter) presenter);
        }
        unbinder = ButterKnife.bind(this, view);
        // The id must be passed under GUEST_CODE_ID_ARG; Bundle.getLong yields 0 when the key is
        // absent.
        long guestCodeId = ensureArguments().getLong("GUEST_CODE_ID_ARG");
        presenter = new GuestCodeDetailsPresenter(guestCodeId);
        ((GuestCodeDetailsPresenter) presenter).view = this;
        getLifecycle().addObserver((GuestCodeDetailsPresenter) presenter);
        presenter.onStart(); //call manually
    }

    //endregion
    //region View: functions

    @Override
    public void showData(GuestCodeJoinedData data) {
        // The toolbar and toast appear only while this fragment is the one shown to the user;
        // setUserVisibleHint repeats the same step when visibility changes later.
        if (getUserVisibleHint()) {
            setToolbarVisible(true);

            showToast(textFormatter.getTranslatedString(R.string.text_guest_code));
        }

        List<FieldData<String>> fields = data.fields;
        FieldGridBuilder builder = new FieldGridBuilder(detailsGridLayout, null);
        builder.showFields(fields);

        List items = data.joinedItems;
        // A new adapter is built on each call, so the list reflects only the latest data; each row
        // uses item_text with a TextFieldsButtonsHolder.
        ItemsAdapter adapter = new ItemsAdapter(items, R.layout.item_text, TextFieldsButtonsHolder.class);

        membersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        membersRecyclerView.setAdapter(adapter);

        // The title is hidden when the members list is null or empty, and GONE also removes its
        // space.
        boolean hasJoined = items != null && items.size() > 0;
        membersTitleTextView.setVisibility(hasJoined ? View.VISIBLE : View.GONE);

        // The delete button follows the data's showAddButton flag and is removed from the layout
        // when it is false.
        boolean canDeleteGuestCode = data.showAddButton;
        deleteButton.setVisibility(canDeleteGuestCode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after it is stored, so the toolbar and toast appear each time the
        // fragment becomes visible.
        if (getUserVisibleHint()) {
            setToolbarVisible(true);

            showToast(textFormatter.getTranslatedString(R.string.text_guest_code));
        }
    }

    @Override
    public void showEmptyState() {
        // getFragmentManager is null while the fragment is not attached, and then no dialog opens.
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            final String tag = SimpleDialog.TAG + ":DeleteGuestCode";
            // A dialog already registered under this tag is shown again instead of a second one
            // being created.
            SimpleDialog dlg = (SimpleDialog) fm.findFragmentByTag(tag);
            if (dlg == null) {
                dlg = SimpleDialog.newYesNoInstance(
                        textFormatter.getTranslatedString(R.string.dialog_delete_guest_code_title),
                        textFormatter.getTranslatedString(R.string.dialog_delete_guest_code_message),
                        null);
                // Target request code 0 routes the yes/no result to onActivityResult below, which
                // filters on that code.
                dlg.setTargetFragment(this, 0);
            }
            dlg.show(fm, tag);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result, or another request code, leaves the guest
        // code in place.
        if (resultCode != -1 || requestCode != 0)
            return;

        // delete guest code
        GuestCodeDetailsPresenter detailsPresenter = (GuestCodeDetailsPresenter) presenter;
        ApiRequests.EmptyListener pendingRequest = detailsPresenter.pendingRequest;
        // Any earlier delete listener is flagged cancelled before the slot is replaced, so the
        // presenter tracks only the newest request, which its onStop also cancels.
        if (pendingRequest != null) {
            pendingRequest.cancelled = true;
        }
        detailsPresenter.pendingRequest = new GuestCodeDetailsCallback(detailsPresenter);
        detailsPresenter.onSuccess();
        ApiRequests client = detailsPresenter.api;
        Long guestCodeId = detailsPresenter.guestCodeId;
        ApiRequests.EmptyListener<Response> request = detailsPresenter.pendingRequest;
        // The pending listener fills both listener slots of GuestCodeDeleteCallback, together with
        // the client and the id.
        GuestCodeDeleteCallback callback = new GuestCodeDeleteCallback(client, request, request, guestCodeId);
        client.service.deleteGuestCode(guestCodeId, callback);
    }

    //endregion
}
