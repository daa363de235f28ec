/*
 * Shows one hunting report: title, date range, hunt type and description in fixed text views, and
 * the report's items and comments in a recycler view switched by a tab bar. onViewCreated builds a
 * HuntingReportInfoPresenter, from the locally stored report when there is one or else from the id
 * alone, sets itself as its view and adds it as a lifecycle observer. The presenter calls back
 * through the ReportTabView methods here to redraw the report or comments, while menus and
 * confirmation dialogs turn user choices into presenter requests. Editing a comment goes out to
 * UpdateFeedCommentFragment and comes back through onActivityResult under request code 8001.
 */
package com.application.hunting.team.reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHHuntType;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.fragments.feed.UpdateFeedCommentFragment;
import com.google.android.material.tabs.TabLayout;

import api.callback.ApiRequests;
import api.callback.ApiRequests.EmptyListener;
import app.feed.FeedRefId;
import app.feed2.FeedPost;
import app.hunting.map.BaseFragment;
import app.dao.DaoAccess;
import app.hunting.report.callback.ReportDeleteCallback;
import app.hunting.report.callback.ReportInfoTabListener;
import app.hunting.report.holder.CommentInputViewHolder;
import app.hunting.report.holder.ReportInfoAdapter;
import app.hunting.report.holder.ValuePosition;
import app.hunting.report.view.ReportTabView;
import app.map.model.UserId;
import app.translation.ui.TranslationManager;

import java.util.ArrayList;

import retrofit.client.Response;

public class HuntingReportInfoFragment extends BaseFragment implements ReportTabView {

    public static final String TAG = HuntingReportInfoFragment.class.getName();

    @BindView(R.id.hunting_report_title) public TextView reportTitle;
    @BindView(R.id.report_date_range) public TextView reportDateRange;
    @BindView(R.id.report_hunt_type) public TextView reportHuntType;
    @BindView(R.id.report_description) public TextView reportDesciption;
    @BindView(R.id.report_items_recycler_view) public RecyclerView reportItemsRecyclerView;

    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;

    public TabLayout tabLayout;
    public HuntingReportInfoPresenter presenter;

    public ReportInfoAdapter reportAdapter;

    public HuntingReportInfoFragment() {
        // The app component has to be available when the fragment is created.
        if (EasyhuntApp.getAppComponent() == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the edit and delete
        // actions do not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit, menu);
        textFormatter.prepareMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete and edit are consumed here and any other item goes to the superclass; edit opens
        // nothing itself but posts a UserId carrying the report id on the event bus.
        int itemId = item.getItemId();
        if (itemId != R.id.action_delete) {
            if (itemId != R.id.action_edit) {
                return super.onOptionsItemSelected(item);
            }
            long reportId = ensureArguments().getLong("HUNTING_REPORT_ID_ARG");
            EasyhuntApp.eventBus.post(new UserId(reportId));
            return true;
        }
        // Goes through presenter.view rather than this, so nothing is shown once the presenter is
        // detached.
        if (presenter.isViewAttached()) {
            presenter.view.showDeleteReportDialog();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hunting_report_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Bundle.getLong returns 0 when the key is absent, so a missing argument is looked up as
        // report 0.
        long reportId = ensureArguments().getLong("HUNTING_REPORT_ID_ARG");
        EHHuntingReport report = DaoAccess.getHuntingReportById(reportId);
        // With a stored report the header is filled at once and the presenter makes no network
        // call; without one, the id constructor fetches the report from the server and the adapter
        // below is given a null report, replaced later through updateReport.
        if (report != null) {
            showReport(report);
            this.presenter = new HuntingReportInfoPresenter(report);
        } else {
            this.presenter = new HuntingReportInfoPresenter(Long.valueOf(reportId));
        }
        HuntingReportInfoPresenter presenter = this.presenter;
        Lifecycle lifecycle = getLifecycle();
        // addObserver brings the observer up to the current lifecycle state straight away, so the
        // view is set first for those calls to find it.
        presenter.view = this;
        lifecycle.addObserver(presenter);
        this.presenter.registerEventBus();
        tabLayout = getView().findViewById(R.id.report_tab_layout);
        new ReportInfoTabMenuHelper(tabLayout, new ReportInfoTabListener(this)).tintTabIcons();
        ReportInfoTabMenuHelper.ReportInfoTabBarEnum.getDefault();
        reportItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reportAdapter = new ReportInfoAdapter(report, this.presenter);
        // Must come before setAdapter: setHasStableIds throws once the adapter has registered
        // observers, which setAdapter does.
        reportAdapter.setHasStableIds(true);
        reportItemsRecyclerView.setAdapter(reportAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the five bound view fields; they stay null until the next onViewCreated binds them
        // again.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change; only becoming visible shows the toolbar and the
        // translated screen title as a toast.
        if (getUserVisibleHint()) {
            setToolbarVisible(true);
            showToast(textFormatter.getTranslatedString(R.string.hunting_report_info));
        }
    }

    @Override
    public void showDeleteReportDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        // The tag lets a delete dialog already held by the FragmentManager be found and shown
        // again instead of building a second one.
        String tag = SimpleDialog.TAG + ":DeleteReportEvent";
        if (fragmentManager != null) {
            DialogFragment dialog = (SimpleDialog) fragmentManager.findFragmentByTag(tag);
            if (dialog == null) {
                dialog = SimpleDialog.newInstanceWithoutMargin(
                        textFormatter.getTranslatedString(R.string.dialog_delete_hunting_report_title),
                        textFormatter.getTranslatedString(R.string.dialog_delete_Hunting_report_message),
                        textFormatter.getTranslatedString(R.string.ok_button),
                        textFormatter.getTranslatedString(R.string.cancel_button), new SimpleDialog.DialogCallbacksAdapter() {
                            @Override
                            public void onPositiveAnswer(AlertDialog dialog) {
                                // Confirming flags any earlier delete listener so only this one
                                // stays live, then stores a new ReportDeleteCallback for the
                                // report's id on the presenter and sends deleteReportById with it
                                // wrapped in the request-level callback.
                                HuntingReportInfoPresenter presenter = HuntingReportInfoFragment.this.presenter;
                                EmptyListener<Response> deleteCallback = presenter.deleteCallback;
                                if (deleteCallback != null) {
                                    deleteCallback.cancelled = true;
                                }
                                Long reportId = presenter.report.getId();
                                presenter.deleteCallback = new ReportDeleteCallback(presenter, reportId);
                                presenter.onSuccess();
                                ApiRequests apiRequests = presenter.apiRequests;
                                EmptyListener<Response> callback = presenter.deleteCallback;
                                api.callback.ReportDeleteCallback requestCallback =
                                        new api.callback.ReportDeleteCallback(apiRequests, callback, callback, reportId);
                                apiRequests.service.deleteReportById(reportId, requestCallback);
                                dialog.dismiss();
                            }
                        });
            }
            dialog.show(fragmentManager, tag);
        }
    }

    @Override
    public void showDeleteCommentDialog(long feedEntryId, long commentId) {
        FragmentManager fragmentManager = getFragmentManager();
        // A tag separate from the report dialog's, so the two dialogs are looked up independently.
        String tag = SimpleDialog.TAG + ":DeleteReportCommentEvent";
        if (fragmentManager != null) {
            DialogFragment dialog = (SimpleDialog) fragmentManager.findFragmentByTag(tag);
            if (dialog == null) {
                dialog = SimpleDialog.newInstanceWithoutMargin(textFormatter.getTranslatedString(R.string.feed_delete_comment_alert_title),
                        textFormatter.getTranslatedString(R.string.feed_delete_comment_alert_message),
                        textFormatter.getTranslatedString(R.string.ok_button),
                        textFormatter.getTranslatedString(R.string.cancel_button),
                        new SimpleDialog.DialogCallbacksAdapter() {
                            @Override
                            public void onPositiveAnswer(AlertDialog dialog) {
                                // Deleting needs only the comment id.
                                presenter.deleteComment(commentId);
                                dialog.dismiss();
                            }
                        });
            }
            dialog.show(fragmentManager, tag);
        }
    }

    @Override
    public void showCommentMenu(final View view, final long feedEntryId, final long commentId, final String commentText) {
        final Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.menu_update_or_delete_feed_comment);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both actions go through presenter.view and do nothing once the presenter is
                // detached; Cancel consumes the click with no action, and other ids return false
                // so the menu passes them on.
                switch (item.getItemId()){
                    case R.id.updateFeedCommentItem:
                        if (presenter.isViewAttached()) {
                            presenter.view.showUpdateCommentFragment(feedEntryId, commentId, commentText);
                        }
                        return true;
                    case R.id.deleteFeedCommentItem:
                        if (presenter.isViewAttached()) {
                            presenter.view.showDeleteCommentDialog(feedEntryId, commentId);
                        }
                        return true;
                    case R.id.cancelItem:
                        return true;
                }
                return false;
            }
        });
        // Translated after inflation and before show, so the titles appear already translated.
        TranslationManager.getInstance().translatePopupMenu(popupMenu);
        popupMenu.show();
    }

    @Override
    public void showComments() {
        // Rebuilds the adapter's comment rows from presenter.feedEntry: one row per comment
        // followed by one extra row with no post, so 3 comments give 4 rows. Does nothing before
        // the adapter exists.
        if(reportAdapter !=null) {
            reportAdapter.feedEntry = presenter.feedEntry;
            reportAdapter.comments = new ArrayList<>();
            for(FeedPost feedPost : presenter.feedEntry.comments){
                reportAdapter.comments.add(new ValuePosition(feedPost, 1));
            }
            reportAdapter.comments.add(new ValuePosition(null,4));
            reportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearCommentInput() {
        // clear comment edit text.
        final int position = presenter.feedEntry.comments.size();
        CommentInputViewHolder holder = (CommentInputViewHolder) reportItemsRecyclerView.findViewHolderForAdapterPosition(position);
        final Long feedEntryId = presenter.feedEntry.id;
        holder.cache.remove(feedEntryId);
        holder.commentEdit.setText("");
        holder.commentEdit.clearFocus();
    }

    @Override
    public void updateReport(EHHuntingReport report) {
        // Ignored before the adapter exists; setting the adapter's current tab again makes it show
        // that same tab for the new report.
        if (reportAdapter != null) {
            showReport(report);
            reportAdapter.report = report;
            reportAdapter.setTab(reportAdapter.tab);
        }
    }

    @Override
    public void selectTab(ReportInfoTabMenuHelper.ReportInfoTabBarEnum tab){
        if (reportAdapter != null) {
            // Old row views are removed before the switch so none from the previous tab stay on
            // screen.
            reportItemsRecyclerView.removeAllViews();
            reportAdapter.setTab(tab);
        }
    }

    @Override
    public void showUpdateCommentFragment(long feedEntryId, long commentId, String commentText) {
        String TAG = UpdateFeedCommentFragment.TAG;
        FragmentManager fragmentManager = getFragmentManager();
        // An edit fragment found by tag is reused with its own arguments; the ids and text passed
        // here are used only when a new one is created.
        Fragment updateFeedCommentFragment = fragmentManager.findFragmentByTag(TAG);
        if (updateFeedCommentFragment == null) {
            updateFeedCommentFragment = UpdateFeedCommentFragment.newInstance(feedEntryId, commentId, commentText);
        }
        // Request code 8001 sends the edited result back to onActivityResult here.
        updateFeedCommentFragment.setTargetFragment(this, 8001);
        openFragment(updateFeedCommentFragment, TAG);
    }

    @Override
    public void reportComment(long reportId, long commentId) {
        // A comment is a post of its own, so it is reported like a post.
        EasyhuntApp.eventBus.post(new FeedRefId(commentId));
    }

    @Override
    public void sendUpdateCommentToHost() {
        sendToHost(UpdateFeedCommentFragment.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK return early; for 8001 the id extras default to 0 when absent,
        // and only the comment id and new text reach saveCommentEdit.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 8001:
                long feedEntryId = data.getLongExtra(UpdateFeedCommentFragment.EXTRA_FEED_ENTRY_ID, 0);
                long commentId = data.getLongExtra(UpdateFeedCommentFragment.EXTRA_COMMENT_ID, 0);
                String commentText = data.getStringExtra(UpdateFeedCommentFragment.EXTRA_COMMENT_TEXT);
                presenter.saveCommentEdit(commentId, commentText);
        }
    }

    public final void showReport(EHHuntingReport report) {
        reportTitle.setText(report.getTitle());
        reportDesciption.setText(report.getText());

        reportDateRange.setText(report.getDatesRangeString());
        // With no hunt type the label keeps what it showed before; otherwise the value is looked
        // up as an id, and a match shows the type's name while no match shows the stored value
        // itself.
        if (report.getHuntType() != null) {

            EHHuntType huntType = DaoAccess.getHuntTypeById(report.getHuntType());
            if(huntType != null) {
                reportHuntType.setText(huntType.getName());
            }
            else{
                reportHuntType.setText(report.getHuntType());
            }
        }
    }
}
