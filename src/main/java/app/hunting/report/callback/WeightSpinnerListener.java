/*
 * Shows or hides the weight input on the report item creation fragment as the spinner selection
 * changes. Position 1 sets the weight layout to GONE, and every other position makes it VISIBLE.
 * When the selection is cleared, the visibility stays as it was.
 */
package app.hunting.report.callback;

import android.view.View;
import android.widget.AdapterView;

import com.application.hunting.team.reports.HuntingReportItemCreateFragment;

public class WeightSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final HuntingReportItemCreateFragment fragment;

	public WeightSpinnerListener(HuntingReportItemCreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		if (position == 1) {
			fragment.weightLayout.setVisibility(View.GONE);
		}
		else {
			fragment.weightLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
