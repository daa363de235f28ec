/*
 * Shows one calendar event's date range, RSVP date, optional reminder, information text and its
 * invitations sorted by name, and lets users edit or delete the event and update invitation
 * answers and comments. Reply events from the bus drive invitation updates: each sends an update
 * request, changes the local invitation on success, then posts a CountPayload that this same
 * fragment receives to refresh one adapter row. The refetch and delete callbacks are kept in
 * fields so they can be flagged cancelled when replaced or when the view goes away. The event and
 * a changed flag survive recreation as saved-state JSON, and a change is announced by event id on
 * destroy.
 */
package com.application.hunting.team.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;
import app.dialogs.InvitationAnswerDialog;
import app.payload.calendar.CountPayload;
import app.payload.calendar.IdPayload;
import app.payload.calendar.InvitationAcceptReply;
import app.payload.calendar.InvitationCommentReply;
import app.payload.calendar.InvitationDeclineReply;
import app.payload.calendar.InvitationPayload;
import app.hunting.map.BaseFragment;
import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.calendar.InvitationAnswerRequest;
import app.calendar.event.CalendarEventCallback;
import app.calendar.event.CalendarEventFetchCallback;
import app.calendar.event.adapter.InvitationListAdapter;
import app.translation.ui.TranslationManager;
import app.utils.AppUtils;
import app.image.util.JsonHelper;
import app.util.CommonUtils;

import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHCalendarInvitation;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.utils.EHDateUtils;

import java.util.Collections;
import java.util.List;

import retrofit.client.Response;
import app.image.util.ShareUtils;

public class CalendarEventFragment extends BaseFragment {
    public static final String TAG = CalendarEventFragment.class.getName();

    /**
     * Set in onViewCreated and used in onDestroyView, where unbinding sets every bound view field
     * back to null.
     */
    public Unbinder unbinder;
    public JsonHelper jsonSerializer = new JsonHelper();

    /**
     * Most methods dereference this directly, so it has to be non-null before onViewCreated runs
     * or any reply event arrives.
     */
    public EHCalendarEvent calendarEvent = null;
    /**
     * Set when an invitation answer update succeeds and kept across recreation; onDestroy reads it
     * to decide whether to post the event id.
     */
    public boolean eventChanged = false;
    public InvitationListAdapter invitationAdapter;

    /**
     * Held so a newer request or view teardown can flag the outstanding callback as cancelled.
     */
    public ApiRequests.EmptyListener<EHCalendarEvent> eventUpdateCallback;
    public ApiRequests.EmptyListener<Response> deleteCallback;

    @BindView(R.id.dateLabelTextView)
    public TextView dateLabelTextView;
    @BindView(R.id.dateTextView)
    public TextView dateTextView;
    @BindView(R.id.rsvpLabelTextView)
    public TextView rsvpLabelTextView;
    @BindView(R.id.rsvpTextView)
    public TextView rsvpTextView;
    @BindView(R.id.rem2LabelTextView)
    public TextView rem2LabelTextView;
    @BindView(R.id.rem2TextView)
    public TextView rem2TextView;
    @BindView(R.id.infoLabelTextView)
    public TextView infoLabelTextView;
    @BindView(R.id.informationTextView)
    public TextView informationTextView;
    @BindView(R.id.calendarInvitationsRecyclerView)
    public RecyclerView invitationsRecyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateVisibleTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from the edit screen or the delete dialog are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            // 7001 is the request code the edit action sets on the edit fragment; after it
            // returns, the event is refetched by id to pick up saved changes.
            case 7001: {
                sendToHost(EditCalendarEventFragment.TAG);

                //update calendar event
                if (eventUpdateCallback != null) {
                    eventUpdateCallback.cancelled = true;
                }
                eventUpdateCallback = new CalendarEventCallback(this);
                showSuccess();
                EasyhuntApp.apiRequests.fetchCalendarEventById(calendarEvent.getId(), eventUpdateCallback);
                break;
            }
            // 7002 pairs with the yes/no dialog opened by the delete action.
            case 7002: {
                // deletion confirmed in the dialog
                if (deleteCallback != null) {
                    deleteCallback.cancelled = true;
                }

                deleteCallback = new CalendarEventFetchCallback(this);
                showSuccess();

                // The delete goes through the api directly with the listener wrapped by
                // createCallback, while the refetch uses the fetchCalendarEventById helper.
                EasyhuntApp.apiRequests.api.deleteCalendarEvent(calendarEvent.getId(), EasyhuntApp.apiRequests.createCallback(deleteCallback));
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The JSON key is always written by onSaveInstanceState, as "{}" when no event was held;
        // the changed flag defaults to false when absent.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("CALENDAR_EVENT_JSON")) {
                calendarEvent = jsonSerializer.fromJson(savedInstanceState.getString("CALENDAR_EVENT_JSON"), EHCalendarEvent.class);
            }
            eventChanged = savedInstanceState.getBoolean("CALENDAR_EVENT_CHANGED", false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The edit menu is inflated only for the page visible to the user, which is why
        // onPrepareOptionsMenu applies the same check before looking up its items.
        if (getUserVisibleHint()) {
            inflater.inflate(R.menu.menu_edit, menu);
            textFormatter.prepareMenu(menu);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_calendar_event, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posts the event id only when an answer changed, so receivers hear about changes once, at
        // destroy, rather than after each update.
        if (eventChanged) {
            EasyhuntApp.eventBus.post(new IdPayload(calendarEvent.getId()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending fetch and delete callbacks are flagged cancelled here, before unbind sets the
        // bound view fields to null.
        if (eventUpdateCallback != null) {
            eventUpdateCallback.cancelled = true;
        }
        if (deleteCallback != null) {
            deleteCallback.cancelled = true;
        }
        unbinder.unbind();
    }

    /**
     * Handles a decline reply from the bus: finds the invitation by id, sends the new answer with
     * the invitation's existing comment, and does nothing for an id the event does not contain.
     */
    public void onEventAsync(InvitationDeclineReply reply) {
        EHCalendarInvitation calendarInvitation = calendarEvent.getInvitationById(reply.invitationId);
        if (calendarInvitation != null) {
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            ApiRequests.Listener listener = new ApiRequests.Listener() {
                @Override
                public boolean isCancelled() {
                    return CallbackUtils.isCancelled(this);
                }

                @Override
                public void onError(final EHAPIError error) {
                    showSnackbar(error.getErrorMessage(), true);
                }

                @Override
                public void onSuccess(final Object payload) {
                    EHCalendarInvitation retCalendarInvitation = (EHCalendarInvitation) payload;
                    // Marks the event as changed for onDestroy and applies the new answer to the
                    // local invitation.
                    eventChanged = true;
                    calendarInvitation.setAnswer(reply.answer.asString());

                    // The row position is posted instead of notifying the adapter here, so the
                    // adapter update runs in the onEventMainThread(CountPayload) handler.
                    int position = calendarEvent.getInvitations().indexOf(calendarInvitation);
                    EasyhuntApp.eventBus.post(new CountPayload(position));

                    // When the invitation belongs to the current profile, its event id and new
                    // answer are posted as well.
                    Long profileId = AppPreferences.getFeedProfileId();
                    if (calendarInvitation.getUserId().equals(profileId)) {
                        EasyhuntApp.eventBus.post(new InvitationPayload(calendarInvitation.getEventId(), calendarInvitation.getInvitationAnswer()));
                    }
                }
            };
            InvitationAnswerRequest request = new InvitationAnswerRequest(calendarInvitation.getEventId(), calendarInvitation.getId(),
                    reply.answer, calendarInvitation.getComment());
            apiRequests.api.updateCalendarInvitation(request, apiRequests.createCallback(listener));
        }
    }

    /**
     * Only opens the answer dialog, passing the invitation id and current answer as arguments; no
     * request is sent here.
     */
    public void onEventMainThread(InvitationAcceptReply reply) {
        Long invitationId = reply.invitationId;
        EHCalendarInvitation.InvitationAnswer currentAnswer = reply.answer;

        InvitationAnswerDialog fragment = new InvitationAnswerDialog();
        Bundle args = new Bundle();
        args.putLong("INVITATION_ID_ARG", invitationId);
        args.putSerializable("CURRENT_ANSWER_ARG", currentAnswer);
        fragment.setArguments(args);

        fragment.show(getFragmentManager(), InvitationAnswerDialog.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit: {
                String tag = EditCalendarEventFragment.TAG;
                // Reuses an edit fragment already registered under its tag, otherwise creates one
                // for this event id; target code 7001 routes its result back to onActivityResult.
                Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = EditCalendarEventFragment.newInstance(calendarEvent.getId(), null);
                }
                fragment.setTargetFragment(this, 7001);
                openFragment(fragment, tag);

                return true;
            }
            case R.id.action_delete: {
                FragmentManager fm = getFragmentManager();
                // The tag joins SimpleDialog.TAG with a delete suffix, so a delete dialog that
                // already exists is found and reshown instead of a second one being created.
                String tag = CommonUtils.appendTwoStrings(new StringBuilder(), SimpleDialog.TAG, ":DeleteCalendarEvent");

                // Without a fragment manager no dialog is shown, but the item is still reported as
                // handled.
                if (fm != null) {
                    SimpleDialog fragment = (SimpleDialog) fm.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = SimpleDialog.newYesNoInstance(textFormatter.getTranslatedString(R.string.dialog_delete_calendar_event_title),
                                textFormatter.getTranslatedString(R.string.dialog_delete_calendar_event_message), null);
                    }
                    fragment.setTargetFragment(this, 7002);
                    fragment.show(fm, tag);
                }

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with registration in onResume, so reply events reach this fragment only while it
        // is resumed.
        EasyhuntApp.eventBus.unregister(this);

        ShareUtils.hideKeyboardForActivity(getActivity());
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Guests see neither edit nor delete; the visibility check matches onCreateOptionsMenu,
        // because these items exist only when that menu was inflated.
        if (getUserVisibleHint()) {
            boolean guestRole = AppPreferences.hasGuestRole();
            menu.findItem(R.id.action_edit).setVisible(!guestRole);
            menu.findItem(R.id.action_delete).setVisible(!guestRole);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EasyhuntApp.eventBus.register(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The event is stored as gson JSON, or "{}" when none is held.
        String json = calendarEvent != null ? jsonSerializer.gson.toJson(calendarEvent) : "{}";
        outState.putString("CALENDAR_EVENT_JSON", json);
        outState.putBoolean("CALENDAR_EVENT_CHANGED", eventChanged);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because every line below uses the bound views.
        unbinder = ButterKnife.bind(this, view);

        dateLabelTextView.setText(textFormatter.getTranslatedString(R.string.date));
        rsvpLabelTextView.setText(textFormatter.getTranslatedString(R.string.rsvp));
        rem2LabelTextView.setText(textFormatter.getTranslatedString(R.string.reminder));
        infoLabelTextView.setText(textFormatter.getTranslatedString(R.string.information));

        informationTextView.setMovementMethod(new ScrollingMovementMethod());

        invitationAdapter = new InvitationListAdapter(null);
        // Stable ids are set before setAdapter because RecyclerView refuses to change that setting
        // once the adapter has registered observers.
        invitationAdapter.setHasStableIds(true);
        invitationsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        invitationsRecyclerView.setAdapter(invitationAdapter);

        // Both fill their views from calendarEvent, so it must be set by this point.
        showEventDetails();
        refreshInvitations();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-checks on each visibility change, because the toolbar and title are shown only for
        // the page visible to the user.
        updateVisibleTitle();
    }

    public final void showEventDetails() {
        dateTextView.setText(AppUtils.formatEventRange(calendarEvent));
        rsvpTextView.setText(AppUtils.formatOsaDate(calendarEvent));
        rem2TextView.setText(EHDateUtils.formatDate(calendarEvent.getRem2DateAsLocal()));
        informationTextView.setText(calendarEvent.getMisc());

        // The reminder text is set even when there is no reminder date; the label and value are
        // then hidden together when getRem2Date is null.
        int visibility = calendarEvent.getRem2Date() != null ? View.VISIBLE : View.GONE;
        rem2LabelTextView.setVisibility(visibility);
        rem2TextView.setVisibility(visibility);
    }

    public final void refreshInvitations() {
        //event invitations
        if (invitationAdapter != null) {
            List<EHCalendarInvitation> invitationList = calendarEvent.getInvitations();
            // Sorts the event's own list in place by full name and gives that list object to the
            // adapter, so positions from indexOf on calendarEvent.getInvitations() in the reply
            // handlers match adapter rows as long as the same list is returned.
            Collections.sort(invitationList, EHCalendarInvitation.fullNameComparator());
            invitationAdapter.invitations = invitationList;
            invitationAdapter.notifyDataSetChanged();
        }
    }

    public final void updateVisibleTitle() {
        if (getUserVisibleHint()) {
            setToolbarVisible(true);
            showToast(calendarEvent.getTitle());
        }
    }

    /**
     * Refreshes only the row at the posted position.
     */
    public void onEventMainThread(CountPayload payload) {
        invitationAdapter.notifyItemChanged(payload.count);
    }

    /**
     * Handles a comment reply by sending the invitation's current answer with the new comment
     * text; on success it updates the local comment and that row, and it does not set
     * eventChanged, so onDestroy does not announce a change made only to a comment.
     */
    public void onEventAsync(InvitationCommentReply reply) {
        EHCalendarInvitation calendarInvitation = calendarEvent.getInvitationById(reply.invitationId);
        if (calendarInvitation != null) {
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            ApiRequests.Listener listener = new ApiRequests.Listener() {
                @Override
                public boolean isCancelled() {
                    return CallbackUtils.isCancelled(this);
                }

                @Override
                public void onError(final EHAPIError error) {
                    showSnackbar(error.getErrorMessage(), true);
                }

                @Override
                public void onSuccess(final Object payload) {
                    EHCalendarInvitation retCalendarInvitation = (EHCalendarInvitation) payload;
                    calendarInvitation.setComment(reply.reason);

                    int position = calendarEvent.getInvitations().indexOf(calendarInvitation);
                    EasyhuntApp.eventBus.post(new CountPayload(position));

                    // The success may arrive after the fragment is detached, so the keyboard and
                    // snackbar steps run only while an activity is present.
                    if (getActivity() != null) {
                        ShareUtils.hideKeyboardForActivity(getActivity());

                        String message = textFormatter.getTranslatedString(R.string.comment_was_saved);

                        Activity activity = getActivity();
                        Integer duration = 0;
                        Integer customColorId = ContextCompat.getColor(getActivity(), R.color.green);

                        TranslationManager mgr = TranslationManager.getInstance();
                        // The snackbar is anchored to the activity's content view and shows the
                        // translated confirmation in green.
                        View decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        ShareUtils.showSnackbar(decorView, mgr.translateText(message), null, null, duration, customColorId);
                    }
                }
            };
            InvitationAnswerRequest request = new InvitationAnswerRequest(calendarInvitation.getEventId(), calendarInvitation.getId(),
                    calendarInvitation.getInvitationAnswer(), reply.reason);
            apiRequests.api.updateCalendarInvitation(request, apiRequests.createCallback(listener));
        }
    }

}
