/*
 * Connects HuntingReportEditingFragment's view fields and its click and focus handlers to the
 * inflated layout, and unbind undoes all of it. The constructor looks up each view by id and fails
 * at once if a view is missing or has the wrong type. It keeps the views that received listeners
 * so unbind can detach them. unbind nulls the fragment's view fields, so the fragment must not
 * touch them after onDestroyView.
 */
package com.application.hunting.team.reports;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class HuntingReportEditingFragment_ViewBinding  implements Unbinder {

    /**
     * The fragment that receives the views. It is set to null by unbind, which is also how a
     * second unbind is detected.
     */
    public HuntingReportEditingFragment target;


    /**
     * Kept only so unbind can remove the listeners from it.
     */
    public View startDateView;


    public View endDateView;


    public View huntTypeButtonView;


    public View huntTypeEditView;

    public HuntingReportEditingFragment_ViewBinding(final HuntingReportEditingFragment target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title_value, "field 'title'", EditText.class);
        // The description string names the field and both handlers, and it appears in the error
        // raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.start_date_edit_text,
                "field 'startDate', method 'onClick', and method 'onFocusChanged'");
        target.startDate = Utils.castView(view, R.id.start_date_edit_text, "field 'startDate'", EditText.class);
        startDateView = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap
        // opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Focus changes go to the same handler as the other date and hunt type fields, which uses
        // the view id to tell them apart.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChanged(v, hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_date_edit_text,
                "field 'endDate', method 'onClick', and method 'onFocusChanged'");
        target.endDate = Utils.castView(view, R.id.end_date_edit_text, "field 'endDate'", EditText.class);
        endDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChanged(v, hasFocus);
            }
        });
        target.huntTypeSpinner = Utils.findRequiredViewAsType(source, R.id.hunt_type_value_spinner, "field 'huntTypeSpinner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.hunt_type_button, "field 'huntTypeButton' and method 'onClick'");
        target.huntTypeButton = Utils.castView(view, R.id.hunt_type_button, "field 'huntTypeButton'", ImageButton.class);
        huntTypeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The hunt type text field only gets a focus listener. Clicks on it are not routed to
        // onClick.
        view = Utils.findRequiredView(source, R.id.hunt_type_edit_text, "field 'huntTypeText' and method 'onFocusChanged'");
        target.huntTypeText = Utils.castView(view, R.id.hunt_type_edit_text, "field 'huntTypeText'", EditText.class);
        huntTypeEditView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChanged(v, hasFocus);
            }
        });
        target.description = Utils.findRequiredViewAsType(source, R.id.description_value, "field 'description'", EditText.class);
        target.reportItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.report_items_recycler_view, "field 'reportItemsRecyclerView'", RecyclerView.class);
        target.errorTitleTextView = Utils.findRequiredViewAsType(source, R.id.error_title_text_view, "field 'errorTitleTextView'", TextView.class);
        target.errorStartDateTextView = Utils.findRequiredViewAsType(source, R.id.error_start_date_text_view, "field 'errorStartDateTextView'", TextView.class);
        target.errorHuntTypeTextView = Utils.findRequiredViewAsType(source, R.id.error_hunt_type_text_view, "field 'errorHuntTypeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        HuntingReportEditingFragment target = this.target;
        // Calling unbind twice throws rather than silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.startDate = null;
        target.endDate = null;
        target.huntTypeSpinner = null;
        target.huntTypeButton = null;
        target.huntTypeText = null;
        target.description = null;
        target.reportItemsRecyclerView = null;
        target.errorTitleTextView = null;
        target.errorStartDateTextView = null;
        target.errorHuntTypeTextView = null;

        // Detaching the listeners stops the views from calling back into a fragment whose view
        // fields are now null.
        startDateView.setOnClickListener(null);
        startDateView.setOnFocusChangeListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView.setOnFocusChangeListener(null);
        endDateView = null;
        huntTypeButtonView.setOnClickListener(null);
        huntTypeButtonView = null;
        huntTypeEditView.setOnFocusChangeListener(null);
        huntTypeEditView = null;
    }
}
