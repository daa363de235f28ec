/*
 * Shows a list of report reasons for a user or a post, with a prompt and toolbar title taken from
 * the presenter's report options. newInstance stores the type and object id as arguments, and
 * onViewCreated rebuilds the presenter from them, attaches it to the fragment lifecycle, binds the
 * views, and fills the recycler with a checkable reason list. Errors from the presenter appear as
 * a translated snackbar.
 */
package com.application.hunting.feed.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;

import app.adapters.CheckableListAdapter;
import app.feed.report.ReportErrorView;
import app.feed.report.ReportReasonPicker;
import app.translation.ui.TranslationManager;
import app.hunting.map.BaseFragment;
import app.image.util.ShareUtils;

import java.util.List;

public class ReportFragment extends BaseFragment implements ReportErrorView {

    public static final String CLASS_NAME = ReportFragment.class.getName();
    private static final String REPORT_TYPE_ARG = "REPORT_TYPE_ARG";
    private static final String OBJECT_ID_ARG = "OBJECT_ID_ARG";
    public Unbinder unbinder;
    public ReportPresenter presenter;
    @BindView(R.id.reasons_recycler_view)
    public RecyclerView reasonsRecyclerView;
    @BindView(R.id.question_text_view)
    public TextView questionTextView;

    /**
     * objectId is unboxed by putLong, so a null id throws a NullPointerException here.
     */
    public static ReportFragment newInstance(ReportType type, Long objectId) {
        ReportFragment fragment = new ReportFragment();
        fragment.ensureArguments().putLong(OBJECT_ID_ARG, objectId);
        fragment.ensureArguments().putSerializable(REPORT_TYPE_ARG, type);
        return fragment;
    }

    @Override
    public void showError3(String message) {
        // Anchors the snackbar on the activity's content view rather than on this fragment's own
        // view.
        View rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // -48060 is 0xFFFF4444
        ShareUtils.showSnackbar(rootView, TranslationManager.getInstance().translateText(message), null, null, 0, -48060);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is created in onViewCreated, and unbinding clears both bound view fields.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds the presenter from the saved arguments, so the report type and id survive
        // fragment re-creation.
        presenter = new ReportPresenter((ReportType)ensureArguments().getSerializable(REPORT_TYPE_ARG),
                                        ensureArguments().getLong(OBJECT_ID_ARG));
        Lifecycle lifecycle = getLifecycle();
        // The view is assigned before the presenter is registered as an observer, because
        // addObserver can immediately deliver lifecycle events that catch the presenter up to the
        // current state.
        presenter.view = this;
        lifecycle.addObserver(presenter);
        // Binding has to happen before the recycler and text view are used below.
        unbinder = ButterKnife.bind(this, view);
        // The same reason list feeds both the adapter and the picker, so picked positions match
        // the rows shown.
        List<String> reasons = presenter.reportStrategy.getReasons();
        ReportAdapter adapter = new ReportAdapter(reasons, new ReportReasonPicker(this, reasons));
        adapter.showDelimiters = true;
        reasonsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reasonsRecyclerView.setAdapter(adapter);
        questionTextView.setText(presenter.reportStrategy.getPrompt());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the page becomes visible inside a FeedActivity, the back button is shown and the
        // toolbar title comes from the report options.
        if (this.getUserVisibleHint()) {
            if(this.getActivity() instanceof FeedActivity) {
                ((FeedActivity)this.getActivity()).setBackButtonVisible(true);
            }
            if (this.getActivity() instanceof FeedActivity) {
                String toolbar = presenter.reportStrategy.getTitle();
                ((FeedActivity) this.getActivity()).feedToolbarTitle.setText(toolbar);
            }
        }
    }

    public enum ReportType {
        USER, POST
    }

    public class ReportAdapter extends CheckableListAdapter {

        public ReportAdapter(List<String> values, CheckableListAdapter.CheckableItemListener listener) {
            // Passes the reason strings along with -1 and the pick listener to
            // CheckableListAdapter.
            super(values, -1, listener);
        }

        @Override
        public CheckableRow createRow(Object value) {

            // Each value is a reason string, and it becomes a row labelled with that text.
            String reason = (String) value;
            CheckableRow reasonRow = new CheckableRow(reason);

            return reasonRow;
        }
    }
}
