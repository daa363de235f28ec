/*
 * Runs the screen for creating or editing a hunting report. It binds the form fields, fills them
 * from a report the presenter supplies, and writes them back into the adapter's report when the
 * user saves. Dialogs and child fragments it opens (date pickers, name entry, the report item
 * editor) reply through onActivityResult, keyed by request code. Each reply updates the adapter's
 * report, and then the current tab is redrawn. Saving checks the title, the date order and the
 * hunt type, then passes the report to the presenter's session manager with a new callback,
 * cancelling any earlier one. The lifecycle order matters: onCreate builds the presenter,
 * onViewCreated binds the views and starts it, and onDestroyView unbinds them.
 */
package com.application.hunting.team.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHHuntType;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportDog;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHHuntingReportMember;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.dialogs.SimpleSelectionRowDialog;
import com.application.hunting.team.calendar.enums.DateInputField;
import com.application.hunting.team.reports.adapters.HuntingReportEditingAdapter;
import com.application.hunting.team.reports.enums.EditHuntingReportInputError;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;
import com.application.hunting.utils.EHDateUtils;
import com.google.android.material.tabs.TabLayout;

import app.dao.DaoAccess;
import app.di.AppComponent;
import app.dialogs.DatePickerDialog;
import app.dialogs.EnterTextDialog;
import app.map.model.IdPair;
import app.hunting.map.BaseFragment;
import app.hunting.report.callback.ReportEditingSaveCallback;
import app.hunting.report.callback.ReportEditingTabListener;
import app.hunting.report.callback.ReportObservationsUploadCallback;
import app.hunting.report.view.ReportEditView;
import app.image.util.JsonHelper;
import app.image.util.ShareUtils;
import app.fields.TabIconTinter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class HuntingReportEditingFragment extends BaseFragment implements ReportEditView {
    public static final String TAG = HuntingReportEditingFragment.class.getName();

    @BindView(R.id.description_value) public EditText description;
    @BindView(R.id.title_value) public EditText title;
    @BindView(R.id.start_date_edit_text) public EditText startDate;
    @BindView(R.id.end_date_edit_text) public EditText endDate;
    @BindView(R.id.hunt_type_edit_text) public EditText huntTypeText;
    @BindView(R.id.hunt_type_button) public ImageButton huntTypeButton;
    @BindView(R.id.hunt_type_value_spinner) public Spinner huntTypeSpinner;
    @BindView(R.id.report_items_recycler_view) public RecyclerView reportItemsRecyclerView;
    @BindView(R.id.error_title_text_view) public TextView errorTitleTextView;
    @BindView(R.id.error_start_date_text_view) public TextView errorStartDateTextView;
    @BindView(R.id.error_hunt_type_text_view) public TextView errorHuntTypeTextView;

    /**
     * Supplies the hunt type names, the weather and direction labels, and resources for translated
     * strings.
     */
    public HuntingReportHelper helper = HuntingReportHelper.getInstance();

    /**
     * Created in showReport. It holds the report being edited and the hunter and dog lists, so
     * callbacks that arrive before showReport skip their update when it is null.
     */
    public HuntingReportEditingAdapter adapter;
    /**
     * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;

    public HuntingReportEditingPresenter presenter;

    // Set when a field gets focus programmatically to show an input error
    public boolean ignoreFocusChange = false;
    /**
     * Parses the JSON report items that come back from HuntingReportItemCreateFragment.
     */
    public JsonHelper jsonMapper = new JsonHelper();

    public TabLayout tabLayout;

    /**
     * Construction needs the app-wide component to exist; if it is null, `throw null` raises a
     * NullPointerException.
     */
    public HuntingReportEditingFragment() {
        AppComponent appComponent = EasyhuntApp.getAppComponent();
        if (appComponent == null) {
            throw null;
        }
    }

    @Override
    public void showWeatherRow(HuntingReportHelper.WeatherRowEnum row) {
        List<String> items;

        // Wind directions are plain strings, but weather conditions map to string resource ids,
        // which resources resolves. The list order follows the map's iteration order.
        if (row == HuntingReportHelper.WeatherRowEnum.WEATHER_WIND_DIRECTION) {
            items = helper.getDirectionLabels();
        } else {
            Map<String, Integer> itemMap = helper.getWeatherNames();
            items = new ArrayList<>();
            for (Integer i : itemMap.values()) {
                items.add(helper.resources.getTranslatedString(i));
            }
        }

        // The listener stores which row the dialog was opened for, so the chosen value can be
        // applied to that row.
        SimpleSelectionRowDialog dialog = new SimpleSelectionRowDialog(
                items,
                new WeatherRowListener(this, row)
        );
        // getActivity() must be attached here, because its support fragment manager hosts the
        // dialog.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        dialog.show(fm, SimpleSelectionRowDialog.TAG);
    }

    /**
     * The weather row a selection dialog is open for; TextRowAdapter applies the tapped value.
     */
    public static class WeatherRowListener implements SimpleSelectionRowDialog.SelectionCallback {
        /**
         * The editing screen whose report receives the selected value.
         */
        public final HuntingReportEditingFragment fragment;
        /**
         * Which weather row the selection belongs to, for example the wind direction.
         */
        public final HuntingReportHelper.WeatherRowEnum row;

        public WeatherRowListener(HuntingReportEditingFragment fragment, HuntingReportHelper.WeatherRowEnum row) {
            this.fragment = fragment;
            this.row = row;
        }
    }

    @Override
    public void openReportItem(@Nullable EHHuntingReportItem reportItem) {
        // An item editor already registered under the tag is reused with its earlier arguments.
        // Only a new one gets the JSON of the tapped item.
        FragmentManager fm = getFragmentManager();

        String tag = HuntingReportItemCreateFragment.TAG;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new HuntingReportItemCreateFragment();
            Bundle b = new Bundle();

            b.remove("REPORT_ITEM_ID_ARG");
            b.remove("REPORT_ID_ARG");

            if (reportItem != null) {
                Gson mapper = new Gson();
                // The item travels as a Gson JSON string in the arguments, so the editor gets a
                // serialized form rather than this object.
                String mappedReportItem = mapper.toJson(reportItem);
                b.putString("REPORT_ITEM_ARG", mappedReportItem);
            } else {
                b.remove("REPORT_ITEM_ARG");
            }

            fragment.setArguments(b);
        }
        // A new item's result comes back with request code 3001, which adds it; an edited item's
        // with 3002, which replaces the item with the same creation id.
        fragment.setTargetFragment(this, reportItem == null ? 3001 : 3002);
        openFragment(fragment, tag);
    }

    @Override
    public void openReportItemById(Long id, Long itemId) {
        // A saved item opens by its ids; the result comes back like openReportItem's.
        Fragment fragment = HuntingReportItemCreateFragment.newInstance(itemId, id, null);
        fragment.setTargetFragment(this, 3002);
        openFragment(fragment, HuntingReportItemCreateFragment.TAG);
    }

    @Override
    public void showCreateError(String message) {
        // A null or empty message falls back to the generic error text.
        String title = textFormatter.getTranslatedString(R.string.error_create_report_failed_title);
        if (TextUtils.isEmpty(message)) {
            message = textFormatter.getTranslatedString(R.string.error_generic_message);
        }

        // The keyboard is hidden first so the dialog is not covered by it.
        ShareUtils.hideKeyboardDelayed(getActivity());
        showDialog(title, message);
    }

    @Override
    public void showReport(EHHuntingReport report, List<EHDog> dogs) {
        // The stored dates are in seconds and DateTime expects milliseconds. For example, 60
        // becomes 60000 ms.
        title.setText(report.getTitle());
        startDate.setText(EHDateUtils.formatDate(
            new DateTime(report.getStartDate() * 1000)
        ));
        endDate.setText(EHDateUtils.formatDate(
            new DateTime(report.getEndDate() * 1000)
        ));

        String reportHuntTypeId = report.getHuntType();
        List<String> items = helper.getHuntTypeNames();
        // The spinner lists the names in helper order. getReport later uses the selected position
        // as an index into DaoAccess.getHuntTypes(), so both lists must keep the same order.
        huntTypeSpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_item_view, items));

        // Position of the report's hunt type among the known hunt type names, -1 if it is a custom one
        List<String> huntTypeNames = helper.getHuntTypeNames();
        int pos = -1;
        if (reportHuntTypeId != null) {
            EHHuntType huntType = DaoAccess.getHuntTypeById(reportHuntTypeId);
            if (huntType != null) {
                for (int i = 0; i < huntTypeNames.size(); i++) {
                    if (huntTypeNames.get(i).equals(huntType.getName())) {
                        pos = i;
                        break;
                    }
                }
            }
        }
        // A hunt type with no id, or one not found among the known names, is shown as free text in
        // huntTypeText, with the spinner hidden. A known one clears the text and selects its
        // spinner row.
        if (pos == -1) {
            huntTypeSpinner.setVisibility(View.INVISIBLE);
            huntTypeText.setText(reportHuntTypeId);
        } else {
            huntTypeText.getText().clear();
            huntTypeSpinner.setVisibility(View.VISIBLE);
            huntTypeSpinner.setSelection(pos);
        }
        description.setText(report.getText());

        ReportInfoTabMenuHelper.ReportInfoTabBarEnum.getDefault();
        reportItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter receives the presenter so that taps on rows can reach it.
        adapter = new HuntingReportEditingAdapter(report, presenter);
        // The dog list starts with the names of report dogs that have no id, wrapped as EHDog
        // objects, followed by the dogs passed in.
        adapter.dogs = new ArrayList<>();
        for (EHHuntingReportDog reportDog : adapter.report.getDogsWithoutId()) {
            EHDog dog = new EHDog();
            dog.setName(reportDog.getName());
            adapter.dogs.add(dog);
        }
        adapter.dogs.addAll(dogs);
        // Switches the adapter's rows into their editable form.
        adapter.setEditMode(true);

        reportItemsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setSaveEnabled(Boolean wasPublic) {
        FragmentManager fm = getFragmentManager();
        String tag = EnterTextDialog.TAG + "_HuntingReportEnterName";
        // Without a fragment manager (the fragment is not attached) nothing is shown.
        if (fm == null) {
            return;
        }

        EnterTextDialog dialog = (EnterTextDialog) fm.findFragmentByTag(tag);
        if (dialog == null) {
            String dialogTitle = textFormatter.getTranslatedString(R.string.text_by_name);
            String confirmButtonTitle = textFormatter.getTranslatedString(R.string.ok_button);
            String cancelButtonTitle = textFormatter.getTranslatedString(R.string.cancel_button);
            dialog = new EnterTextDialog();
            Bundle args = SimpleDialog.createArguments(dialogTitle, "", confirmButtonTitle, cancelButtonTitle, -1);
            args.putSerializable("TEXT", "");
            dialog.setArguments(args);
            // Request code 0 adds a hunter, 1 adds a dog
            dialog.setTargetFragment(this, !wasPublic ? 1 : 0);
        }
        dialog.show(fm, tag);
    }

    @Override
    public EHHuntingReport getReport() {
        EHHuntingReport report = adapter.report;
        report.setTitle(title.getText().toString());
        report.setText(description.getText().toString());

        if (huntTypeSpinner.getVisibility() == View.VISIBLE) {
            int position = huntTypeSpinner.getSelectedItemPosition();
            EHHuntType huntType = null;
            List<EHHuntType> huntTypes = DaoAccess.getHuntTypes();
            // A selection outside the hunt type list, such as Spinner.INVALID_POSITION (-1) after
            // the user focuses the text field, stores an empty hunt type. An empty hunt type fails
            // the save check.
            if (position >= 0 && position <= huntTypes.size() - 1) {
                huntType = huntTypes.get(position);
            }
            if (huntType != null) {
                report.setHuntType(huntType.getId());
            } else {
                report.setHuntType("");
            }
        } else {
            // With the spinner hidden, the typed text is stored as the hunt type as it stands.
            report.setHuntType(huntTypeText.getText().toString());
        }

        String startDate = this.startDate.getText().toString();
        // An empty date field leaves the report's earlier timestamp unchanged.
        if (startDate.length() != 0) {
            DateTime date = EHDateUtils.parseDate(startDate);
            report.setStartDate(EHDateUtils.toTimestamp(date));
        }

        String endDate = this.endDate.getText().toString();
        if (endDate.length() != 0) {
            DateTime date = EHDateUtils.parseDate(endDate);
            report.setEndDate(EHDateUtils.toTimestamp(date));
        }

        return report;
    }

    @Override
    public void showInputError(EditHuntingReportInputError error) {
        View errorTextView;
        switch (error.ordinal()) {
            case 0:
                errorTextView = errorTitleTextView;
                showFieldError(title, errorTextView);
                return;
            case 1:
                errorTextView = errorStartDateTextView;
                showFieldError(startDate, errorTextView);
                return;
            case 2:
                errorTextView = errorHuntTypeTextView;
                showFieldError(huntTypeSpinner, errorTextView);
        }
    }

    @Override
    public void updateReport(EHHuntingReport report) {
        if (adapter != null) {
            adapter.report = report;
            adapter.switchTab(adapter.currentTab);
        }
    }

    @Override
    public void selectTab(ReportInfoTabMenuHelper.ReportInfoTabBarEnum tab) {
        if (adapter != null) {
            // Old row views are removed first so the new tab's rows are built from scratch.
            reportItemsRecyclerView.removeAllViews();
            adapter.switchTab(tab);
        }
    }

    @Override
    public void postIdPair(Long creationId, Long postId) {
        IdPair pair = new IdPair(creationId, postId);
        EasyhuntApp.eventBus.post(pair);
    }

    @Override
    public void clearInputErrors() {
        View errorTextView;
        View[] errorTextViews = new View[] {
            errorTitleTextView,
            errorStartDateTextView,
            errorHuntTypeTextView
        };
        for (int i = 0; i < errorTextViews.length; i++) {
            errorTextView = errorTextViews[i];
            // GONE lets the hidden error labels take no layout space.
            errorTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled dialogs change nothing. Every handled request expects data to be non-null.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes of the date fields are tested first. A date reply sets the matching text
        // field, formatted in UTC, and returns before the request code switch below.
        DateInputField field = DateInputField.fromRequestCode(requestCode);
        if (field != null) {
            DateTime dateTime = (DateTime) data.getSerializableExtra(DatePickerDialog.EXTRA_PICKED_DATE);
            String dateString = EHDateUtils.formatDateTime(dateTime, EHDateUtils.getFormatter().withZone(DateTimeZone.UTC));

            switch (field.ordinal()) {
                case 0:
                    startDate.setText(dateString);
                    return;
                case 1:
                    endDate.setText(dateString);
                    return;
            }
        }
        switch (requestCode) {

            // Code 0 inserts the entered name at the front of both the adapter's user list and the
            // report's hunters, keeping the two lists aligned by index.
            case 0: {
                String text = (String) data.getSerializableExtra(EnterTextDialog.EXTRA_ENTER_TEXT);
                if (adapter != null) {
                    reportItemsRecyclerView.removeAllViews();
                    EHUser user = new EHUser();
                    user.setFullName(text);
                    adapter.users.add(0, user);
                    EHHuntingReportMember member = new EHHuntingReportMember();
                    member.setFullName(user.getFullName());
                    adapter.report.getHunters().add(0, member);
                    adapter.switchTab(adapter.currentTab);
                }
                return;
            }

            // Code 1 does the same for dogs: the entered name goes first in adapter.dogs and in
            // the report's dog list.
            case 1: {
                String text = (String) data.getSerializableExtra(EnterTextDialog.EXTRA_ENTER_TEXT);
                if (adapter != null) {
                    reportItemsRecyclerView.removeAllViews();
                    EHDog dog = new EHDog();
                    dog.setName(text);
                    adapter.dogs.add(0, dog);
                    EHHuntingReportDog reportDog = new EHHuntingReportDog();
                    reportDog.setName(dog.getName());
                    adapter.report.getDogs().add(0, reportDog);
                    adapter.switchTab(adapter.currentTab);
                }
                return;
            }

            // Code 3001 appends a new item from the editor to the shooting observations. JSON that
            // parses to null is ignored.
            case 3001: {
                String reportItemContent = (String) data.getSerializableExtra(HuntingReportItemCreateFragment.EXTRA_REPORT_ITEM);
                EHHuntingReportItem pair = jsonMapper.fromJson(reportItemContent, EHHuntingReportItem.class);
                if (adapter != null) {
                    reportItemsRecyclerView.removeAllViews();
                    if (pair != null) {
                        adapter.report.getShootingObservations().add(pair);
                        adapter.switchTab(adapter.currentTab);
                    }
                }
                return;
            }

            // Code 3002 adds the edited item only if an item with the same creation id was removed
            // first. With no match, the list is left as it was.
            case 3002: {
                String reportItemContent2 = (String) data.getSerializableExtra(HuntingReportItemCreateFragment.EXTRA_REPORT_ITEM);
                EHHuntingReportItem pair2 = jsonMapper.fromJson(reportItemContent2, EHHuntingReportItem.class);
                if (adapter != null) {
                    reportItemsRecyclerView.removeAllViews();
                    if (pair2 != null && adapter.report.removeReportItemByCreationId(pair2.getCreatingId())) {
                        adapter.report.getShootingObservations().add(pair2);
                        adapter.switchTab(adapter.currentTab);
                    }
                }
                return;
            }

            // Code 3003 deletes the item whose creation id the editor returns, and redraws only if
            // one was found.
            case 3003: {
                Long id = (Long) data.getSerializableExtra(HuntingReportItemCreateFragment.EXTRA_ITEM_CREATE_ID);
                if (adapter != null) {
                    reportItemsRecyclerView.removeAllViews();
                    if (adapter.report.removeReportItemByCreationId(id)) {
                        adapter.switchTab(adapter.currentTab);
                    }
                }
                return;
            }
        }
    }

    @OnClick({R.id.start_date_edit_text, R.id.end_date_edit_text, R.id.hunt_type_button})
    public void onClick(View viewSrc) {
        switch (viewSrc.getId()) {
            case R.id.start_date_edit_text:
            case R.id.end_date_edit_text:
                // Maps the clicked view to its date field. Views without a mapping are ignored.
                final DateInputField field = DateInputField.fromInputFieldId(viewSrc.getId());
                if (!(viewSrc instanceof TextView) || field == null) {
                    return;
                }
                FragmentManager fm = getFragmentManager();
                String tag = DatePickerDialog.TAG + ":EditHuntingReport:" + field.name();
                // Showing a dialog after the state has been saved would make the fragment manager
                // throw, so the click is dropped.
                if (fm == null || fm.isStateSaved()) {
                    return;
                }
                ShareUtils.hideKeyboardDelayed(getActivity());

                final DatePickerDialog dialog;
                // The tag includes the field name, so the start and end pickers are kept apart. A
                // picker that already exists is re-targeted and shown again rather than recreated.
                Fragment existing = fm.findFragmentByTag(tag);
                if (existing == null) {
                    // The picker opens on the date currently in the field's text.
                    DateTime defaultDate = EHDateUtils.parseDate((((TextView) viewSrc).getText().toString()));
                    String dialogTitle = textFormatter.getString(field.getTitleResId());
                    // A trailing colon on the label's text is removed for the dialog title. For
                    // example, "Start:" becomes "Start".
                    if (dialogTitle != null && dialogTitle.endsWith(":")) {
                        dialogTitle = dialogTitle.substring(0, dialogTitle.length() - 1);
                    }
                    dialog = DatePickerDialog.newInstance(dialogTitle, "", defaultDate, textFormatter.getTranslatedString(R.string.ok_button), textFormatter.getTranslatedString(R.string.cancel_button));
                } else {
                    dialog = (DatePickerDialog) existing;
                }
                // The field's request code routes the picked date back to that field in
                // onActivityResult.
                dialog.setTargetFragment(this, field.getRequestCode());

                dialog.show(fm, tag);
                break;
            case R.id.hunt_type_button:
                // Switching back to the list clears any typed hunt type, so getReport reads the
                // spinner instead.
                huntTypeText.getText().clear();
                huntTypeSpinner.setVisibility(View.VISIBLE);
                huntTypeSpinner.performClick();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // If HUNTING_REPORT_ID_ARG is present, an existing report is being edited. A null id means
        // a new report, which changes how the report is saved.
        Bundle b = ensureArguments();
        Long reportId = null;
        if (b.containsKey("HUNTING_REPORT_ID_ARG")) {
            reportId = b.getLong("HUNTING_REPORT_ID_ARG");
        }

        presenter = new HuntingReportEditingPresenter(reportId);
        Lifecycle lifecycle = getLifecycle();
        // The view is set before the presenter is added as a lifecycle observer, so its lifecycle
        // callbacks can reach this fragment.
        presenter.view = this;
        lifecycle.addObserver(presenter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
        // Styles the inflated save menu.
        textFormatter.applyMenuStyle(menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hunting_report_create, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A presenter is expected at this point; if it is null, `throw null` raises a
        // NullPointerException.
        if (presenter == null) {
            throw null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views that were set up in onViewCreated.
        unbinder.unbind();
    }

    @OnFocusChange({R.id.start_date_edit_text, R.id.end_date_edit_text, R.id.hunt_type_edit_text})
    public void onFocusChanged(View view, boolean hasFocus) {
        // A focus gain set off by showFieldError is skipped once, and the flag is cleared.
        if (hasFocus && ignoreFocusChange) {
            ignoreFocusChange = false;
            return;
        }

        switch (view.getId()) {
            case R.id.hunt_type_edit_text:
                // Focusing the free-text hunt type deselects and hides the spinner, so the typed
                // value is what gets saved.
                if (hasFocus) {
                    huntTypeSpinner.setSelection(Spinner.INVALID_POSITION);
                    huntTypeSpinner.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }

        // Save runs only while the presenter has a view. The menu event is reported as handled
        // whether or not anything was saved.
        HuntingReportEditingPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            EHHuntingReport report = presenter.view.getReport();
            presenter.view.clearInputErrors();

            EditHuntingReportInputError error = null;

            // The checks run in order and only the first failure is shown. Example: a title with
            // start 200 and end 100 gives START_LATER_THAN_END, before the hunt type is checked. A
            // missing date skips the order check.
            if (TextUtils.isEmpty(report.getTitle())) {
                error = EditHuntingReportInputError.EMPTY_TITLE;
            } else if (report.getStartDate() != null && report.getEndDate() != null && report.getStartDate() > report.getEndDate()) {
                error = EditHuntingReportInputError.START_LATER_THAN_END;
            } else if (TextUtils.isEmpty(report.getHuntType())) {
                error = EditHuntingReportInputError.EMPTY_HUNT_TYPE;
            }

            boolean valid = true;
            if (error != null) {
                valid = false;
                presenter.view.showInputError(error);
            }

            if (valid) {
                Long reportId = presenter.reportId;
                // A new report is saved with true and an upload callback built from the report. An
                // existing one gets its id set and is saved with false. In each case, the previous
                // callback of the same kind is marked cancelled so that a late reply from it is
                // ignored.
                if (reportId == null) {
                    if (presenter.commentPostCallback != null) {
                        presenter.commentPostCallback.cancelled = true;
                    }
                    presenter.commentPostCallback = new ReportObservationsUploadCallback(presenter, report);
                    presenter.onSuccess();
                    presenter.sessionManager.saveReport(report, true, presenter.commentPostCallback);
                } else {
                    report.setId(reportId);
                    if (presenter.teamPostCallback != null) {
                        presenter.teamPostCallback.cancelled = true;
                    }
                    presenter.teamPostCallback = new ReportEditingSaveCallback(presenter);
                    presenter.onSuccess();
                    presenter.sessionManager.saveReport(report, false, presenter.teamPostCallback);
                }
            }
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before any use of the view fields below or in the presenter.
        unbinder = ButterKnife.bind(this, view);
        // With no input type, the date fields get no keyboard, so dates are entered only through
        // the picker opened on click.
        startDate.setInputType(InputType.TYPE_NULL);
        endDate.setInputType(InputType.TYPE_NULL);

        TabLayout tabLayout = getView().findViewById(R.id.report_tab_layout);
        this.tabLayout = tabLayout;
        // Tab taps are sent through ReportEditingTabListener to this fragment. The helper tints
        // the tab icons and resets the selection to tab 3.
        TabIconTinter menuHelper = new ReportInfoTabMenuHelper(tabLayout, new ReportEditingTabListener(this));
        menuHelper.tintTabIcons();
        menuHelper.resetTab(3);

        // The presenter starts only after the views are bound, so any view callback it triggers
        // finds them set.
        presenter.onStart();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible, the toolbar is shown and the info toast appears.
        if (getUserVisibleHint()) {
            setToolbarVisible(true);
            showToast(textFormatter.getTranslatedString(R.string.hunting_report_info));
        }
    }

    public final void showFieldError(View view, View textView) {
        // The flag is set around requestFocus so that onFocusChanged skips a focus gain it
        // triggers. Clearing it afterwards means a view that already had focus leaves no pending
        // skip.
        ignoreFocusChange = true;

        view.requestFocus();
        ignoreFocusChange = false;
        textView.setVisibility(View.VISIBLE);
    }


}
