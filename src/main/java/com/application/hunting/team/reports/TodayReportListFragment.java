/*
 * Lists hunting reports as checkable rows whose text combines the title, date range and hunt type,
 * with the title enlarged and the labels in bold. reportList must be assigned before the view is
 * created, since onViewCreated passes it to both the adapter and the click listener. The binding
 * is released in onDestroyView and checked again in onDestroy, so either path leaves unbinder
 * null.
 */
package com.application.hunting.team.reports;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.dao.EHHuntType;
import com.application.hunting.dao.EHHuntingReport;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.adapters.CheckableListAdapter;
import app.dao.DaoAccess;
import app.hunting.report.callback.ReportItemClickListener;
import app.translation.ui.TranslationManager;

import java.util.List;

public class TodayReportListFragment extends Fragment {
    public static final String TAG = TodayReportListFragment.class.getName();
    public Unbinder unbinder;
    @BindView(R.id.reports_recycler_view)
    public RecyclerView reportsRecyclerView;
    public TranslationManager stringProvider = TranslationManager.getInstance();
    public LatLng location;
    public List<EHHuntingReport> reportList;

    public TodayReportListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reports, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbinder is only set in onViewCreated, so it may be null if no view was created.
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.unbinder = ButterKnife.bind(this, view);

        // The adapter and the click listener share the same list instance.
        ReportsAdapter adapter = new ReportsAdapter(reportList, new ReportItemClickListener(this, reportList));
        adapter.showDelimiters = true;

        reportsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        reportsRecyclerView.setAdapter(adapter);
    }

    public class ReportsAdapter extends CheckableListAdapter {
        public ReportsAdapter(List<EHHuntingReport> items, CheckableItemListener listener) {
            super(items, -1, listener);
        }

        @Override
        public CheckableRow createRow(Object elem) {

            EHHuntingReport report = (EHHuntingReport) elem;
            String hunterTypeName;
            // Row text is built in this order: title, blank line, date label, two spaces, date
            // range, blank line, type label, two spaces, type name. The span offsets below depend
            // on exactly these separators.
            String withoutType = new StringBuilder(
                    new StringBuilder(report.getTitle() + "\n\n")
                    .append(stringProvider.getTranslatedString(R.string.date))
                    .append("  ")
                    .append(report.getDatesRangeString())
                    .append("\n\n")
                    .toString())
                    .append(stringProvider.getTranslatedString(R.string.hunting_type))
                    .append("  ").toString();

            // The hunt type id is looked up for its name; an unknown id shows the stored value as
            // is, and no type leaves the name empty while the type label stays bold.
            if (report.getHuntType() != null) {
                EHHuntType type = DaoAccess.getHuntTypeById(report.getHuntType());
                if (type != null) {
                    hunterTypeName = type.getName();
                } else {
                    hunterTypeName = report.getHuntType();
                }
            } else {
                hunterTypeName = "";
            }
            String result = withoutType + hunterTypeName;
            SpannableStringBuilder str = new SpannableStringBuilder(result);
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, report.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new RelativeSizeSpan(1.2f), 0, report.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The date label starts two characters after the title, past the two newlines; for
            // title "Moose" and label "Date" the bold span runs from 7 to 11.
            str.setSpan(new StyleSpan(Typeface.BOLD), report.getTitle().length() + 2, report.getTitle().length() + 2 + stringProvider.getTranslatedString(R.string.date).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The type label is found from the end by subtracting the name, the two spaces and the
            // label. With label "Type", name "Drive" and a result of length 40, the bold span runs
            // from 29 to 33.
            str.setSpan(new StyleSpan(Typeface.BOLD), result.length() - stringProvider.getTranslatedString(R.string.hunting_type).length() - 2 - hunterTypeName.length(), result.length() - 2 - hunterTypeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return new CheckableRow(str);
        }
    }
}
