/*
 * Lists the team's guest codes and drives the creation of new ones. Loading follows the base
 * fragment's hooks: loadData binds the view to a GuestCodesPresenter and starts the fetch, while
 * pauseData and resumeData toggle its event bus registration. The create button calls the
 * presenter, which calls showDate; the picked date returns through onActivityResult and goes to
 * onDateSelected. showGuestCodes rebuilds the list and, when given a positive count, scrolls so
 * the end of the list is visible.
 */
package com.application.hunting.team.guest_codes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHGuestCode;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.team.guest_codes.adapters.GuestCodeItem;

import app.dialogs.DatePickerDialog;
import app.feed.model.FeedSort;
import app.hunting.map.TimedDataFragment;
import app.team.guestcodes.GuestCodeDetailsPresenterContract;
import app.team.guestcodes.GuestCodeDetailsView;
import app.team.guestcodes.GuestCodesData;
import app.team.guestcodes.adapter.GuestCodesAdapter;
import app.image.util.ShareUtils;

import java.util.List;

import org.joda.time.DateTime;

public class GuestCodesFragment extends TimedDataFragment implements GuestCodeDetailsView {

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.create_guest_code_button)
    public Button createGuestCodeButton;
    @BindView(R.id.guest_codes_recycler_view)
    public RecyclerView guestCodesRecyclerView;
    public GuestCodeDetailsPresenterContract presenter;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guest_codes, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onViewCreated has run, since unbinder is set only there.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bindings and the presenter are set before super.onViewCreated, so they already exist for
        // anything the base class calls from there.
        unbinder = ButterKnife.bind(this, view);
        presenter = new GuestCodesPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void pauseData() {
        // pause only unregisters the presenter from the event bus, so list refreshes stop
        // while paused.
        presenter.pause();
    }

    @Override
    public void loadData() {
        // bindView must come before onStart so results can reach this view through updateView,
        // which skips its work when no view is attached.
        presenter.bindView(this, getLifecycle());
        presenter.onStart();
    }

    @Override
    public void resumeData() {
        // resume registers the presenter on the event bus, which is how it receives the local
        // refresh event.
        presenter.resume();
    }

    @Override
    public void showDate(DateTime dateTime) {
        final FragmentManager fm = getFragmentManager();
        // The fixed tag lets an existing picker be shown again instead of stacking a second one.
        String tag = DatePickerDialog.TAG + "_" + "GuestCodeStartDate";
        if (fm != null) {
            DatePickerDialog dialog = (DatePickerDialog) fm.findFragmentByTag(tag);
            if (dialog == null) {
                dialog = DatePickerDialog.newInstance(
                        textFormatter.getTranslatedString(R.string.text_select_start_date),
                        "",
                        dateTime,
                        textFormatter.getTranslatedString(R.string.ok_button),
                        textFormatter.getTranslatedString(R.string.cancel_button));
                // Request code 0 routes the picked date to onActivityResult.
                dialog.setTargetFragment(this, 0);
            }
            dialog.show(fm, tag);
        }
    }

    @Override
    public void showShareMessage(String arg1, String arg2) {
        FragmentManager fm = getFragmentManager();
        String tag = SimpleDialog.TAG + "_" + "GuestCodeInfo";

        if (fm != null) {
            SimpleDialog dlg = (SimpleDialog) fm.findFragmentByTag(tag);
            if (dlg == null) {
                // The template uses %@ placeholders, and replacing them with %s lets String.format
                // fill them, so "Code %@ ends %@" becomes "Code " + arg1 + " ends " + arg2; a
                // reused dialog keeps the message it was built with.
                String messageTemplate = textFormatter.h(R.string.guest_code_info_message);
                messageTemplate = messageTemplate.replace("%@", "%s");
                String message = String.format(messageTemplate, arg1, arg2);
                dlg = SimpleDialog.newInstanceWithoutMargin("", message, textFormatter.getTranslatedString(R.string.ok_button), "", null);
            }
            dlg.show(fm, tag);
        }
    }

    @Override
    public void showGuestCodes(GuestCodesData data) {
        if (getUserVisibleHint()) {
            setToolbarVisible(false);
        }

        // INVISIBLE, unlike GONE, keeps the button's space so the layout does not shift.
        createGuestCodeButton.setVisibility(data.canAddMore ? View.VISIBLE : View.INVISIBLE);

        List<EHGuestCode> items = data.guestCodes;
        int itemsCount = data.count;
        GuestCodesAdapter adapter = new GuestCodesAdapter(GuestCodeItem.getListFrom(items), presenter);

        guestCodesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        guestCodesRecyclerView.setAdapter(adapter);

        // The scroll runs only for a positive count; the event-bus refresh passes 0, so that path
        // never scrolls.
        if (itemsCount > 0) {
            int itemHeight = (int) getResources().getDimensionPixelSize(R.dimen.list_item_height_small);
            NestedScrollView scrollView = this.scrollView;
            View view = this.guestCodesRecyclerView;
            int maxHeight = scrollView.getHeight();

            // The hit rect starts as the list's position in its parent; each ancestor's left/top
            // is then added until the scroll view is reached, which gives the list's top in
            // scroll-view content coordinates.
            Rect child = new Rect();
            view.getHitRect(child);
            Rect rect = new Rect(child.left, child.top, child.right, child.bottom);

            ViewParent parent = view.getParent();
            while (parent instanceof View && !parent.equals(scrollView)) {
                View parentView = (View) parent;
                parentView.getHitRect(child);
                rect.offset(child.left, child.top);
                parent = parentView.getParent();
            }

            // Leaves room for count+1 rows below the list top; for example, a top of 200 px and 3
            // items of 48 px give 200 + 4*48 = 392, so a 300 px scroll view scrolls by 92.
            int total = rect.top + ((itemsCount + 1) * itemHeight);
            if (total > maxHeight) {
                int scrollY = total - maxHeight;
                scrollView.post(() -> ShareUtils.scrollToPosition(scrollView, scrollY));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the date picker uses request code 0 here; a cancel or another code returns early.
        if (resultCode != Activity.RESULT_OK || requestCode != 0) {
            return;
        }
        // Expects the picker to put a DateTime under EXTRA_PICKED_DATE.
        DateTime picked = (DateTime) data.getSerializableExtra(DatePickerDialog.EXTRA_PICKED_DATE);
        presenter.onDateSelected(picked);
    }

    @OnClick({R.id.create_guest_code_button, R.id.info_guest_code_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_guest_code_button:
                presenter.onAddGuestCodeClicked();
                break;
            case R.id.info_guest_code_button:
                EasyhuntApp.eventBus.post(new FeedSort());
                break;
        }
    }
}
