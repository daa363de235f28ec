/*
 * Header row with a year label and a create button whose text is the translated create_new_report
 * string; tapping the button posts a UserId holding null on the app event bus.
 */
package app.hunting.report.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.map.model.UserId;
import app.translation.ui.TranslationManager;

public class CreateReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView yearView;
    public Button createButton;
    public Boolean enabled;
    public TranslationManager picasso = TranslationManager.getInstance();

    public CreateReportViewHolder(View itemView) {
        super(itemView);
        yearView = (TextView) itemView.findViewById(R.id.hunting_year_text_view);
        createButton = (Button) itemView.findViewById(R.id.create_new_report_button);
        createButton.setText(picasso.translateText(EasyhuntApp.appContext.getString(R.string.create_new_report)));
        createButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the create button are acted on, which is also the only view given this
        // listener.
        if (v.getId() == createButton.getId()) {
            EasyhuntApp.eventBus.post(new UserId(null));
        }
    }
}
