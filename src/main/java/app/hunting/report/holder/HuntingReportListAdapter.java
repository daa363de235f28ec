package app.hunting.report.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingYear;

import app.di.AppComponent;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Flattens hunting years into one list: a year header row followed by that year's reports.
 */
public class HuntingReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<EHHuntingYear> huntingYears = null;

    public List<ValuePosition> rows = null;

    public HuntingReportListAdapter(List<EHHuntingYear> huntingYears){
        super();
        ((AppComponent) EasyhuntApp.getAppComponent()).inject(this);
        this.huntingYears = huntingYears;
        this.buildRows();

    }

    /**
     * Call again and notify after huntingYears changes. The constructor runs it once only. For
     * example, years holding 2 and 1 reports give 5 rows: header, report, report, header, report.
     */
    public final void buildRows(){
        this.rows = new ArrayList<>();
        if (this.huntingYears != null && this.huntingYears.size() != 0) {
            for (EHHuntingYear huntingYear : this.huntingYears){
                // Type 0 is a header and type 1 a report. The header value must be a Long for the
                // cast in onBindViewHolder.
                this.rows.add(new ValuePosition(huntingYear.getYear(), 0));
                for (EHHuntingReport report : huntingYear.getHuntList()){
                    this.rows.add(new ValuePosition(report,  1));
                }
            }
        }
        else {
            // With no years at all, one header for the current calendar year is still shown. The
            // cast to long boxes it as a Long, which the binder expects.
            this.rows.add(new ValuePosition((long) Calendar.getInstance().get(Calendar.YEAR), 0));
        }
    }


    @Override
    public int getItemCount() {
        return this.rows != null ? this.rows.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        return this.rows.get(position).position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View huntingReportItem = CommonUtils.inflateLayout(parent, R.layout.hunting_report_list_item, parent, false);
            HuntingReportViewHolder reportViewHolder = new HuntingReportViewHolder(huntingReportItem);
            return reportViewHolder;
        }
        else {
            View huntingReportHeader = CommonUtils.inflateLayout(parent,R.layout.hunting_report_list_header, parent, false);
            CreateReportViewHolder createReportViewHolder = new CreateReportViewHolder(huntingReportHeader);
            return createReportViewHolder;
        }

    }


    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any row that is not a report is treated as a header.
        if (holder instanceof HuntingReportViewHolder) {
            HuntingReportViewHolder reportViewHolder = (HuntingReportViewHolder) holder;
            EHHuntingReport report = (EHHuntingReport) this.rows.get(position).value;
            reportViewHolder.titleText.setText(report.getTitle());
            reportViewHolder.usersButton.setText(String.format("%d", report.getHunters().size()));
            reportViewHolder.shootedButton.setText(String.format("%d", report.getShootedItemsCount()));
            reportViewHolder.observedButton.setText(String.format("%d", report.getObservedItemsCount()));
            reportViewHolder.reportId = report.getId();
        }
        else {
            CreateReportViewHolder createReportViewHolder = (CreateReportViewHolder) holder;
            Long decade = (Long) this.rows.get(position).value;
            createReportViewHolder.yearView.setText(String.format("%d", decade));
            // Only the first header, position 0, can create a report. Other headers hide the
            // button with INVISIBLE, so the layout keeps its space.
            createReportViewHolder.enabled = position == 0;
            createReportViewHolder.createButton.setVisibility(createReportViewHolder.enabled ? View.VISIBLE : View.INVISIBLE );
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows are rebuilt.
        return position;
    }
}
