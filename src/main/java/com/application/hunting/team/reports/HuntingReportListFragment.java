/*
 * Shows hunting years in a RecyclerView and pages them in through an endless scroll listener.
 * onViewCreated binds the views, creates and attaches a HuntingReportListPresenter the first time,
 * and asks it to load the first page. It then builds the adapter and scroll listener. The
 * presenter delivers results through showYears.
 */
package com.application.hunting.team.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHHuntingYear;

import app.di.AppComponent;
import app.syledor.EndlessScrollListener;
import app.hunting.report.callback.ReportListScrollListener;
import app.hunting.report.holder.HuntingReportListAdapter;
import app.hunting.report.view.ReportYearsView;
import app.hunting.map.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HuntingReportListFragment extends BaseFragment implements ReportYearsView {
    public Unbinder unbinder;

    @BindView(R.id.reports_list_recycler_view)
    public RecyclerView huntingReportsRecyclerView;

    public HuntingReportListAdapter adapter;
    public EndlessScrollListener scrollListener;
    public HuntingReportListPresenter presenter;


    /**
     * Throws NullPointerException when the app component is not available, so the fragment can
     * only be created after the application has set it up.
     */
    public HuntingReportListFragment() {
        AppComponent appComponent = (AppComponent) EasyhuntApp.getAppComponent();
        if (appComponent == null) {
            throw null;
        }
    }


    @Override
    public void showYears(List<EHHuntingYear> huntingYears) {
        // A result that arrives before onViewCreated has built the adapter is dropped. Otherwise
        // the scroll listener's firstPageOffset is set to the number of years now shown, for
        // example 10 after one full page.
        if(adapter != null) {
            scrollListener.firstPageOffset = huntingYears.size();
            adapter.huntingYears = huntingYears;
            adapter.buildRows();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hunting_report_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null presenter throws NullPointerException before unbinding; the presenter exists once
        // onViewCreated has run.
        HuntingReportListPresenter huntingReportListPresenter = this.presenter;
        if (huntingReportListPresenter == null) {
            throw null;
        }
        this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);
        // The presenter outlives view recreation: it is built, given this fragment as view,
        // registered as a lifecycle observer and subscribed to the event bus only when none exists
        // yet.
        if (this.presenter == null) {
            HuntingReportListPresenter huntingReportListPresenter = new HuntingReportListPresenter();
            this.presenter = huntingReportListPresenter;
            huntingReportListPresenter.view = this;
            getLifecycle().addObserver(huntingReportListPresenter);
            this.presenter.registerEventBus();
        }
        // resume loads the first page (offset 0).
        this.presenter.resume();

        ArrayList<EHHuntingYear> years = new ArrayList<>();

        huntingReportsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HuntingReportListAdapter(years);
        adapter.setHasStableIds(true);
        huntingReportsRecyclerView.setAdapter(adapter);
        // The last argument is the starting item count, zero because the adapter begins empty;
        // PAGE_SIZE ties the scroll paging to the presenter's page size.
        scrollListener = new ReportListScrollListener(this, (LinearLayoutManager) huntingReportsRecyclerView.getLayoutManager(), HuntingReportListPresenter.PAGE_SIZE, years.size());
        huntingReportsRecyclerView.addOnScrollListener(scrollListener);
    }

}
