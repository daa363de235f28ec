/*
 * Holds the views of one row in the hunting report list and turns a tap on the row layout into an
 * event-bus post carrying the report's id, which the list adapter stores in reportId while
 * binding.
 */
package app.hunting.report.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.map.model.SessionId;

public class HuntingReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Long reportId;

    public ViewGroup layout;
    public TextView titleText;
    public Button usersButton;
    public Button shootedButton;
    public Button observedButton;



    public HuntingReportViewHolder(View itemView) {
        super(itemView);
        this.layout = itemView.findViewById(R.id.hunting_report_item_layout);
        this.titleText = itemView.findViewById(R.id.hunting_report_text_view);
        this.usersButton = itemView.findViewById(R.id.users_button);
        this.observedButton = itemView.findViewById(R.id.observed_button);
        this.shootedButton = itemView.findViewById(R.id.shooted_button);
        this.layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A holder that has never been bound has no id, so a tap before any bind posts nothing.
        if (this.reportId != null)
            EasyhuntApp.eventBus.post(new SessionId(this.reportId));
    }
}
