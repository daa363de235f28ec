/*
 * Fragment screen for creating or editing a calendar event, acting as the view half of a presenter
 * pair. newInstance stores an optional event id and selected date in the arguments. onCreate
 * builds an EditCalendarEventPresenter from them and registers it as a lifecycle observer.
 * onViewCreated binds the views, restores presenter state from a Gson JSON string if one was
 * saved, and calls the presenter's onStart. The presenter pushes data in through showEventData and
 * the other view callbacks, and reads the form back through getEventData when saving. Date fields
 * are filled only through DatePickerDialog, whose result returns through onActivityResult keyed by
 * request code. The same path handles confirmation of the nobody-invited warning.
 */
package com.application.hunting.team.calendar;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHCalendarInvitation;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.team.calendar.adapters.EventParticipantItem;
import com.application.hunting.team.calendar.enums.DateInputField;
import com.application.hunting.team.calendar.enums.EditCalendarEventInputError;
import com.application.hunting.team.calendar.helpers.SelectAllButtonsManager;
import com.application.hunting.utils.EHDateUtils;
import com.application.hunting.utils.ui.DialogUtils;

import app.dialogs.DatePickerDialog;
import app.hunting.map.BaseFragment;
import app.calendar.event.EditCalendarEventContract;
import app.calendar.event.EditCalendarEventView;
import app.calendar.event.EditCalendarEventData;
import app.calendar.event.adapter.ParticipantListAdapter;
import app.image.util.ShareUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Creates and edits calendar event
 */
public class EditCalendarEventFragment extends BaseFragment implements EditCalendarEventView {

    public static final String TAG = EditCalendarEventFragment.class.getName();

    /**
     * Result extra carrying the saved event's id, which onEventSaved puts into the intent sent to
     * the target fragment.
     */
    public static final String EXTRA_EVENT_ID = EditCalendarEventFragment.class.getCanonicalName() + ".EXTRA_CALENDAR_EVENT_ID";

    @BindView(R.id.event_title_edit_text) public EditText
            eventTitleEditText;
    @BindView(R.id.start_date_edit_text) public EditText startDateEditText;
    @BindView(R.id.end_date_edit_text) public EditText endDateEditText;
    @BindView(R.id.rsvp_date_edit_text) public EditText
            rsvpDateEditText;
    @BindView(R.id.rem2_date_edit_text) public EditText
            rem2DateEditText;
    @BindView(R.id.information_edit_text) public EditText
            informationEditText;
    @BindView(R.id.error_event_title_text_view) public TextView
            errorEventTitleTextView;
    @BindView(R.id.error_start_date_text_view) public TextView
            errorStartDateTextView;
    @BindView(R.id.sms_message_text_view) public TextView smsMessageTextView;
    @BindView(R.id.header_members) public View membersHeader;
    @BindView(R.id.header_guests) public View guestsHeader;
    @BindView(R.id.members_recycler_view) public RecyclerView membersRecyclerView;
    @BindView(R.id.guests_recycler_view) public RecyclerView guestsRecyclerView;
    @BindView(R.id.sms_all_image_button) public ImageButton smsAllImageButton;
    @BindView(R.id.email_all_image_button) public ImageButton emailAllImageButton;
    @BindView(R.id.not_send_all_image_button) public ImageButton notSendAllImageButton;

    /**
     * Created in onCreate; most methods cast it to EditCalendarEventPresenter, so it must always
     * be that concrete type.
     */
    public EditCalendarEventContract presenter;
    public Unbinder unbinder;
    /**
     * Set by showInputError just before it requests focus, so onFocusChanged skips that one focus
     * gain; otherwise focusing the start date field for an error would open the date picker.
     */
    public boolean ignoreNextFocus = false;
    /**
     * Set in onViewCreated when state is being restored, so the first focus gain after recreation
     * does not open a date picker on its own.
     */
    public boolean restoringState = false;
    /**
     * Tracks the checked state of the three select-all buttons; that state is written to and read
     * from the saved-instance bundle.
     */
    public SelectAllButtonsManager selectAllButtonsManager;

    /**
     * Creates a new instance. Both arguments can be null.
     *
     * @param eventId      ID of the event to edit or null
     * @param selectedDate the selected date or null
     * @return the fragment to edit the event
     */
    public static EditCalendarEventFragment newInstance(@Nullable Long eventId, @Nullable DateTime selectedDate) {
        // A null argument removes its key instead of storing a value, because onCreate decides
        // between a value and null by key presence alone.
        EditCalendarEventFragment fragment = new EditCalendarEventFragment();
        Bundle arguments = fragment.ensureArguments();
        if (eventId != null) {
            arguments.putLong("EVENT_ID_ARG", eventId);
        } else {
            arguments.remove("EVENT_ID_ARG");
        }
        arguments = fragment.ensureArguments();
        if (selectedDate != null) {
            arguments.putSerializable("SELECTED_DATE_ARG", selectedDate);
        } else {
            arguments.remove("SELECTED_DATE_ARG");
        }
        return fragment;
    }

    @Override
    public void showEventData(EditCalendarEventData eventData) {
        // Dates are shown as local times, while onActivityResult writes picked dates with a UTC
        // formatter.
        EHCalendarEvent event = eventData.calendarEvent;
        eventTitleEditText.setText(event.getTitle());
        startDateEditText.setText(EHDateUtils.formatLocalDateTime(event.getStartAsLocal()));
        endDateEditText.setText(EHDateUtils.formatLocalDateTime(event.getEndAsLocal()));
        rsvpDateEditText.setText(EHDateUtils.formatLocalDateTime(event.getOsaDateAsLocal()));
        rem2DateEditText.setText(EHDateUtils.formatLocalDateTime(event.getRem2DateAsLocal()));
        informationEditText.setText(event.getMisc());

        // date fields are edited through the date picker only
        startDateEditText.setInputType(InputType.TYPE_NULL);
        endDateEditText.setInputType(InputType.TYPE_NULL);
        rsvpDateEditText.setInputType(InputType.TYPE_NULL);
        rem2DateEditText.setInputType(InputType.TYPE_NULL);
        String smsMsgText = eventData.calendarEvent.getSmsMessage();
        smsMessageTextView.setText(smsMsgText);
        // Source participants fill the members list and destination participants fill the guests
        // list; each section hides itself when it has no items.
        setupParticipantSection(membersHeader, membersRecyclerView, eventData.sourceParticipants);
        setupParticipantSection(guestsHeader, guestsRecyclerView, eventData.destinationParticipants);
    }

    @Override
    public void showSmsMessage(String smsMessage) {
        smsMessageTextView.setText(smsMessage);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before SelectAllButtonsManager is built, since it is given the bound
        // buttons.
        unbinder = ButterKnife.bind(this, view);
        selectAllButtonsManager = new SelectAllButtonsManager(smsAllImageButton, emailAllImageButton, notSendAllImageButton);
        if (savedInstanceState != null) {
            restoringState = true;
            // onSaveInstanceState stores the presenter state as a JSON String; any other type, or
            // a null parse result, leaves the presenter as it is.
            Serializable presenterState = savedInstanceState.getSerializable("PRESENTER_STATE");
            EditCalendarEventPresenter eventPresenter = (EditCalendarEventPresenter) presenter;
            if (presenterState instanceof String) {
                EditCalendarEventPresenter.SaveRequest state = new Gson()
                        .fromJson((String) presenterState, EditCalendarEventPresenter.SaveRequest.class);
                if (state != null) {
                    eventPresenter.eventData = state.event;
                    eventPresenter.members = state.members;
                    eventPresenter.guests = state.guests;
                    // Marks the presenter as loaded with the restored event, members and guests.
                    eventPresenter.loaded = true;
                }
            }
            selectAllButtonsManager.setInstanceState(
                    savedInstanceState.getSerializable("SELECT_ALL_BUTTONS_MANAGER_STATE"));
        }

        // The screen title appears as a toast, and only while the fragment is user-visible;
        // isNewEvent selects create or edit wording.
        if (getUserVisibleHint()) {
            int titleId =
                    ((EditCalendarEventPresenter) presenter).isNewEvent() ? R.string.create_event : R.string.text_edit_event;
            setToolbarVisible(true);
            showToast(getString(titleId));
        }

        ((EditCalendarEventPresenter) presenter).onStart();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Android restores EditText contents after onViewCreated, so the SMS text is recomputed
        // here from the restored fields.
        if (savedInstanceState != null) {
            ((EditCalendarEventPresenter) presenter).refreshSmsMessage();
        }
    }

    @Override
    public void onEventSaved(EHCalendarEvent event) {
        // A result is sent only when a target fragment is set. RESULT_OK is sent even when the
        // event or its id is null; in that case the id extra is absent.
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            if (event != null && event.getId() != null) {
                intent.putExtra(EXTRA_EVENT_ID, event.getId());
            }
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void showNobodyInvitedWarning() {
        ShareUtils.hideKeyboardDelayed(getActivity());
        FragmentManager manager = getFragmentManager();
        // No dialog is shown when there is no manager or its state is already saved, since a
        // fragment transaction after that point throws IllegalStateException.
        if (manager != null && !manager.isStateSaved()) {
            String tag = SimpleDialog.TAG + ":NobodyInvitedWarning";
            SimpleDialog dialog = (SimpleDialog) manager.findFragmentByTag(tag);
            // An existing dialog found by tag is reused, and nothing happens while it is already
            // showing.
            if (!DialogUtils.isShowing(dialog)) {
                if (dialog == null) {
                    dialog = SimpleDialog.newInstanceWithoutMargin(textFormatter.getTranslatedString(R.string.dialog_warning_title),
                            textFormatter.getTranslatedString(R.string.text_not_invited_any_members), textFormatter.getTranslatedString(R.string.ok_button),
                            textFormatter.getTranslatedString(R.string.cancel_button), null);
                    // Request code 7001 links the OK answer back to onActivityResult, which then
                    // calls saveEvent(true).
                    dialog.setTargetFragment(this, 7001);
                }
                dialog.show(manager, tag);
            }
        }
    }

    @Override
    public void showCreateEventError(String error) {
        String title = textFormatter.getTranslatedString(R.string.error_create_event_failed_title);
        // A null or empty error falls back to the translated generic message.
        String errorMsg = TextUtils.isEmpty(error)
                ? textFormatter.getTranslatedString(R.string.error_generic_message)
                : error;
        ShareUtils.hideKeyboardDelayed(getActivity());
        showDialog(title, errorMsg);
    }

    @Override
    public EditCalendarEventData getEventData() {
        final String titleText = eventTitleEditText.getText().toString();
        final String startText = startDateEditText.getText().toString();
        final String endText = endDateEditText.getText().toString();
        final String rsvpText = rsvpDateEditText.getText().toString();
        final String rem2Text = rem2DateEditText.getText().toString();
        final String infoText = informationEditText.getText().toString();
        // A fresh event is built from the text fields each call; date texts go through
        // EHDateUtils.parseDateTime.
        EHCalendarEvent event = new EHCalendarEvent();
        event.setTitle(titleText);
        event.setStart(EHDateUtils.parseDateTime(startText));
        event.setEnd(EHDateUtils.parseDateTime(endText));
        event.setOsaDate(EHDateUtils.parseDateTime(rsvpText));
        event.setRem2Date(EHDateUtils.parseDateTime(rem2Text));
        event.setMisc(infoText);

        // These are the adapters' own item lists, not copies. setupParticipantSection must have
        // set both adapters before this runs.
        List<EventParticipantItem> members = ((ParticipantListAdapter) membersRecyclerView.getAdapter()).items;
        List<EventParticipantItem> guests = ((ParticipantListAdapter) guestsRecyclerView.getAdapter()).items;

        return new EditCalendarEventData(event, members, guests);
    }

    @Override
    public void showProgress() {
        // Hides both input error labels.
        for (View v : new View[]{errorEventTitleTextView, errorStartDateTextView}) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInputError(EditCalendarEventInputError error) {
        // The branch follows the enum ordinal: 0 is the title error and 1 is the start date error;
        // any other value does nothing.
        switch (error.ordinal()) {
        case 0:
            // event title error
            ignoreNextFocus = true;
            eventTitleEditText.requestFocus();
            errorEventTitleTextView.setVisibility(View.VISIBLE);
            break;
        case 1:
            // start date error
            ignoreNextFocus = true;
            startDateEditText.requestFocus();
            errorStartDateTextView.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled dialogs return without any change.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 7001 is the nobody-invited warning confirmed with OK, so saving is retried with true
        // instead of the false used by the menu action.
        if (requestCode == 7001) {
            ((EditCalendarEventPresenter) presenter).saveEvent(true);
            return;
        }
        // Any other request code must map to a DateInputField; codes that match none are ignored.
        DateInputField dateField = DateInputField.fromRequestCode(requestCode);
        if (dateField == null) {
            return;
        }
        DateTime selectedDate =
                ((DateTime) data.getSerializableExtra(DatePickerDialog.EXTRA_PICKED_DATE));
        // The picked date is formatted with the shared formatter forced to UTC.
        String dateText = EHDateUtils.formatDateTime(selectedDate,
                EHDateUtils.getDateTimeFormatter().withZone(DateTimeZone.UTC));
        // Ordinals 0 to 3 map to start, end, rsvp and rem2. Only start and rsvp changes refresh
        // the SMS text; for example, picking a start date sets the field and then calls
        // refreshSmsMessage.
        switch (dateField.ordinal()) {
        case 0:
            startDateEditText.setText(dateText);
            ((EditCalendarEventPresenter) presenter).refreshSmsMessage();
            break;
        case 1:
            endDateEditText.setText(dateText);
            break;
        case 2:
            rsvpDateEditText.setText(dateText);
            ((EditCalendarEventPresenter) presenter).refreshSmsMessage();
            break;
        case 3:
            rem2DateEditText.setText(dateText);
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Each constructor argument is null unless its key is present in the arguments.
        presenter = new EditCalendarEventPresenter(
                ensureArguments().containsKey("EVENT_ID_ARG") ?
                        Long.valueOf(ensureArguments().getLong("EVENT_ID_ARG")) :
                        null,
                ensureArguments().containsKey("SELECTED_DATE_ARG") ?
                        (DateTime) ensureArguments().getSerializable("SELECTED_DATE_ARG") :
                        null);
        LcaPresenterBase presenterBase = (LcaPresenterBase) presenter;
        // The presenter gets this fragment as its view and is registered as a lifecycle observer,
        // so it receives the fragment's lifecycle events.
        presenterBase.view = this;
        getLifecycle().addObserver(presenterBase);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
        // Menu item titles are translated through textFormatter after inflation.
        textFormatter.formatMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_calendar_event, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; bound views must not be used after this.
        unbinder.unbind();
    }

    @OnFocusChange
    public void onFocusChanged(View editText, boolean hasFocus) {
        // Each flag absorbs exactly one focus gain and is cleared when used; ignoreNextFocus is
        // checked first.
        if (hasFocus && ignoreNextFocus) {
            ignoreNextFocus = false;
            return;
        }
        if (hasFocus && restoringState) {
            restoringState = false;
            return;
        }
        switch (editText.getId()) {
        // Leaving the title field refreshes the SMS text, which may include the title.
        case R.id.event_title_edit_text:
            if (!hasFocus) {
                ((EditCalendarEventPresenter) presenter).refreshSmsMessage();
            }
            break;
        // Date fields open the picker on focus gain as well as on click, so keyboard navigation
        // also reaches the picker.
        case R.id.start_date_edit_text:
        case R.id.end_date_edit_text:
        case R.id.rsvp_date_edit_text:
        case R.id.rem2_date_edit_text:
            if (hasFocus) {
                showDatePicker(editText);
            }
            break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The menu save passes false; a true call only follows confirmation of the nobody-invited
        // warning.
        case R.id.action_save:
            ((EditCalendarEventPresenter) presenter).saveEvent(false);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        EditCalendarEventPresenter eventPresenter = (EditCalendarEventPresenter) presenter;
        // Presenter state is stored as a Gson JSON String, which is Serializable; onViewCreated
        // parses it back into a SaveRequest.
        outState.putSerializable("PRESENTER_STATE", new Gson().toJson(
                new EditCalendarEventPresenter.SaveRequest(eventPresenter.eventData, eventPresenter.members, eventPresenter.guests)));
        outState.putSerializable("SELECT_ALL_BUTTONS_MANAGER_STATE",
                                 selectAllButtonsManager.getInstanceState());
    }

    public final void showDatePicker(View editText) {
        // Returns early for any view that is not a TextView mapped to a known date field.
        DateInputField inputField = DateInputField.fromInputFieldId(editText.getId());
        if (!(editText instanceof TextView) || (inputField == null)) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        // The tag includes the field name, so each date field has its own dialog instance.
        String tag = DatePickerDialog.TAG + ":EditCalendarEvent:" + inputField.name();
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        ShareUtils.hideKeyboardDelayed(getActivity());
        DatePickerDialog pickerDialog = (DatePickerDialog) manager
                .findFragmentByTag(tag);
        // An existing dialog found by tag is reused; a new one starts at the date parsed from the
        // field's current text.
        if (pickerDialog == null) {
            String dateString = ((TextView) editText).getText().toString();
            DateTime date = EHDateUtils.parseDateTime(dateString);
            String title = textFormatter.getStringResource(inputField.getTitleResId());
            // A trailing colon is removed from the label, so a title such as "Start:" becomes
            // "Start".
            if (title != null && title.endsWith(":")) {
                title = title.substring(0, title.length() - 1);
            }
            pickerDialog = DatePickerDialog.newInstance(title, "",
                                                        date,
                                                        textFormatter.getTranslatedString(R.string.ok_button),
                                                        textFormatter.getTranslatedString(R.string.cancel_button)
            );
        }
        // The field's request code is what lets onActivityResult know which field to fill.
        pickerDialog.setTargetFragment(this, inputField.getRequestCode());
        pickerDialog.show(manager, tag);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.start_date_edit_text:
        case R.id.end_date_edit_text:
        case R.id.rsvp_date_edit_text:
        case R.id.rem2_date_edit_text:
            showDatePicker(v);
            break;
        // Only the end and rem2 dates have clear buttons; setting null empties the field.
        case R.id.clear_end_date_button:
            endDateEditText.setText(null);
            break;
        case R.id.clear_rem2_date_button:
            rem2DateEditText.setText(null);
            break;
        case R.id.sms_all_image_button:
        case R.id.email_all_image_button:
        case R.id.not_send_all_image_button:
            // Tapping a select-all button flips that button's state and applies it to every
            // member. For example, tapping an unchecked email button sets the email send flag to
            // true on each member and marks the button checked. Guests are not changed.
            int buttonId = v.getId();
            EHCalendarInvitation.InvitationTypeSending invitationType = selectAllButtonsManager.getTypeSendingForButton(buttonId);
            boolean newCheckedValue = !selectAllButtonsManager.getButtonChecked(buttonId);
            List<EventParticipantItem> participants = ((ParticipantListAdapter) membersRecyclerView.getAdapter()).items;
            // With a null member list no items change, but the button state still flips.
            if (participants != null) {
                for (EventParticipantItem eventParticipantItem : participants) {
                    eventParticipantItem.setSend(invitationType, newCheckedValue);
                }
                membersRecyclerView.getAdapter().notifyDataSetChanged();
            }
            selectAllButtonsManager.setButtonChecked(buttonId, newCheckedValue);
            break;
        }
    }

    public final void setupParticipantSection(View header, RecyclerView recyclerView, List<EventParticipantItem> items) {
        // A null or empty list hides both the header and the list, but an adapter is still set so
        // getEventData can read its items.
        boolean hasItems = (items != null) && (items.size() > 0);
        header.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        ParticipantListAdapter adapter = new ParticipantListAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }
}
