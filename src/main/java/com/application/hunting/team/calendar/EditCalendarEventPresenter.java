/*
 * Drives the create-or-edit screen for a calendar event. `onStart` either redisplays cached data,
 * builds a default event and loads participants for a new event, or fetches an existing event.
 * Participants are split into members and guests, each paired with the event's invitation for that
 * user, and new events also fetch an SMS preview. `saveEvent` validates the view's edits, merges
 * invitations into the loaded list, and then creates or updates the event. Each request kind has
 * one callback field: starting a request flags the previous callback as cancelled, and `onStop`
 * cancels them all.
 */
package com.application.hunting.team.calendar;

import android.text.TextUtils;

import app.utils.AppUtils;

import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHCalendarInvitation;
import com.application.hunting.dao.EHUser;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.calendar.adapters.EventParticipantItem;
import com.application.hunting.team.calendar.enums.EditCalendarEventInputError;
import com.application.hunting.utils.EHDateUtils;

import api.callback.ApiRequests;

import app.calendar.CalendarEventData;
import app.calendar.EventIdRequest;
import app.calendar.SmsRequest;
import app.calendar.event.EditCalendarEventContract;
import app.calendar.event.EditCalendarEventData;
import app.calendar.event.EditCalendarEventView;
import app.calendar.event.EditEventSuccessCallback;
import app.calendar.event.EventCreateCallback;
import app.calendar.event.EventUpdateCallback;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit.client.Response;

public class EditCalendarEventPresenter extends LcaPresenterBase<EditCalendarEventView> implements EditCalendarEventContract {

    /**
     * When true, `onStart` shows the cached event and participant lists without sending any
     * request. The constructor starts it false.
     */
    public boolean loaded;

    /**
     * Null means a new event, as `isNewEvent` checks. Otherwise it is the server id used for
     * fetching, the SMS request and updating.
     */
    public Long eventId;
    public List<EventParticipantItem> members;
    public List<EventParticipantItem> guests;
    public EHCalendarEvent eventData;
    /**
     * Optional first day for a new event. When it is null, the event starts today.
     */
    public DateTime startDate;

    /**
     * One callback per request kind. A replaced or stopped callback gets `cancelled = true` so
     * that a late response is not acted on.
     */
    public ApiRequests.EmptyListener<EHCalendarEvent> eventCallback;
    public ApiRequests.EmptyListener<List<EHUser>> participantsCallback;
    public ApiRequests.EmptyListener<SmsRequest> smsCallback;
    public ApiRequests.EmptyListener<EventIdRequest> saveCallback;
    public ApiRequests.EmptyListener<Response> updateCallback;

    public EditCalendarEventPresenter(Long eventId, DateTime startDate) {
        this.eventId = eventId;
        loaded = false;
        this.startDate = startDate;
    }

    @Override
    public void onStart() {
        if (loaded) {
            view.showEventData(new EditCalendarEventData(eventData, members, guests));
        } else if (isNewEvent()) {
            // "Today" is midnight in the app's time zone, and all default dates are clamped to it.
            DateTime startOfDay = AppUtils.startOfDay(DateTime.now(EHDateUtils.getTimeZone()));
            // Without a given start date the new event starts today
            DateTime start = startDate;
            // When `start` is null or equals today's midnight, `start` becomes
            // `startOfDay.plusDays(0)`, the same instant as midnight.
            if (start == null || start.isEqual(startOfDay)) {
                start = startOfDay.plusDays(0);
            }
            // Reminder dates fall 4 and 2 days before the start, clamped so they are never in the
            // past. For example, with a start of today+3, `osaDate` is today-1 and is clamped to
            // today, while `rem2Date` is today+1.
            DateTime osaDate = start.minusDays(4);
            DateTime rem2Date = start.minusDays(2);

            if (osaDate.isBefore(startOfDay)) {
                osaDate = startOfDay;
            }
            if (rem2Date.isBefore(startOfDay)) {
                rem2Date = startOfDay;
            }

            // The event starts with an empty invitation list, so later invitation lookups find
            // nothing instead of hitting null.
            EHCalendarEvent event = new EHCalendarEvent();
            event.setInvitations(new ArrayList<EHCalendarInvitation>());
            event.setTitle("");
            event.setStart(start);
            event.setEnd(start);
            event.setOsaDate(osaDate);
            event.setRem2Date(rem2Date);
            event.setMisc("");

            eventData = event;

            // A new event has nothing to fetch, so the participant load alone fills the screen.
            loadParticipants();
        } else {
            fetchEvent();
        }
    }

    private void fetchEvent() {
        final Long id = eventId;

        if (eventCallback != null) {
            eventCallback.cancelled = true;
        }
        // Flagging the old callback before replacing it means only the latest fetch result is
        // applied.
        eventCallback = new EditEventSuccessCallback(this);
        onSuccess();

        apiRequests.service.fetchCalendarEventById(id, apiRequests.wrapCallback(eventCallback));
    }

    public final void loadParticipants() {
        if (participantsCallback != null) {
            participantsCallback.cancelled = true;
        }
        participantsCallback = new ApiRequests.EmptyListener<List<EHUser>>() {

            @Override
            public void onError(EHAPIError error) {
                EditCalendarEventPresenter.this.onError(error);
            }

            // The lists are rebuilt from scratch on each response, so a repeated load does not
            // duplicate participants.
            @Override
            public void onSuccess(List<EHUser> data) {
                List<EHUser> listUsers = data;

                members = new ArrayList<>();
                guests = new ArrayList<>();

                for (EHUser user : listUsers) {
                    Long userId = user.getId();

                    // When `eventData` is null or has no invitation for this user, the item is
                    // built with a null invitation.
                    EHCalendarInvitation calendarEventInvitation = null;
                    if (eventData != null) {
                        calendarEventInvitation = eventData.getInvitationByUserId(userId);
                    }
                    EventParticipantItem eventParticipantItem = new EventParticipantItem(user, calendarEventInvitation);
                    // Users with a guest role go to `guests`; everyone else goes to `members`.
                    if (user.hasGuestRole()) {
                        guests.add(eventParticipantItem);
                    } else {
                        members.add(eventParticipantItem);
                    }
                }

                if (isViewAttached()) {
                    hideLoadingIfAttached();
                    view.showEventData(new EditCalendarEventData(eventData, members, guests));
                }
                // Only a new event requests the SMS preview here. The preview is requested even
                // when the view is detached, but its result is then dropped.
                if (isNewEvent()) {
                    loadSmsMessage(new CalendarEventData(eventData));
                }
            }
        };
        onSuccess();
        apiRequests.fetchUsers(participantsCallback);
    }

    /**
     * Maps each participant to an invitation holding its invitation id, user id and sending type
     * as a string. A null `items` yields an empty list, and a participant with no sending type
     * gets a null type.
     */
    public final List<EHCalendarInvitation> buildInvitations(List<EventParticipantItem> items) {
        List<EHCalendarInvitation> list = new ArrayList<>();
        if (items != null) {
            for(EventParticipantItem item : items) {
                EHCalendarInvitation.InvitationTypeSending invitationTypeSending = item.getInvitationTypeSending();

                EHCalendarInvitation invitation = new EHCalendarInvitation();
                invitation.setId(item.getInvitationId());
                invitation.setUserId(item.getItemId());
                invitation.setTypeSending(invitationTypeSending != null ? invitationTypeSending.asString() : null);

                list.add(invitation);
            }
        }
        return list;
    }

    public final void loadSmsMessage(CalendarEventData eventParameters) {
        if (smsCallback != null) {
            smsCallback.cancelled = true;
        }

        // A new event has no server id yet, so the SMS request carries 0. Otherwise it carries
        // `eventId`.
        Long id = 0L;
        if (!isNewEvent()) {
            id = eventId;
        }
        eventParameters.id = id;
        smsCallback = new ApiRequests.EmptyListener<SmsRequest>() {
            @Override
            public void onError(EHAPIError error) {
                EditCalendarEventPresenter.this.onError(error);
            }

            @Override
            public void onSuccess(SmsRequest data) {
                // The response is dropped if the view detached while the request was in flight.
                if (isViewAttached()) {
                    view.showSmsMessage(data.smsMessage);
                }
            }
        };
        apiRequests.service.getCalendarEventSmsMessage(eventParameters, apiRequests.wrapCallback(smsCallback));
    }

    public boolean isNewEvent() {
        return eventId == null;
    }

    // region Implementation save event

    public void saveEvent(boolean ignoreCheckSending) {
        // Without a view there are no edits to read, so the call does nothing.
        if (!isViewAttached()) {
            return;
        }

        EditCalendarEventData eventData = view.getEventData();
        EHCalendarEvent editEvent = eventData.calendarEvent;

        view.showProgress();

        EditCalendarEventInputError error = null;
        // An empty title is reported before date order. Date order is checked only when both dates
        // are set, and equal start and end pass, since the comparison is strict.
        if (TextUtils.isEmpty(editEvent.getTitle())) {
            error = EditCalendarEventInputError.EMPTY_TITLE;
        } else if (editEvent.getStart() != null && editEvent.getEnd() != null) {
            if (editEvent.getStart() > editEvent.getEnd()) {
                error = EditCalendarEventInputError.START_LATER_THAN_END;
            }
        }

        boolean valid = true;
        if (error != null) {
            valid = false;

            view.showInputError(error);
        }

        if (!valid) {
            return;
        }

        // Member-side invitations come first, then the other list; both are merged by user id
        // below.
        List<EHCalendarInvitation> invitations = new ArrayList<>();
        invitations.addAll(buildInvitations(eventData.sourceParticipants));
        invitations.addAll(buildInvitations(eventData.destinationParticipants));

        // Unless ignoreCheckSending is true, a save in which no invitation has a sending type
        // stops with the nobody-invited warning and sends no request.
        if (!ignoreCheckSending) {
            boolean allSendingIsNull = true;
            for(EHCalendarInvitation invitation : invitations) {
                if (invitation.getInvitationTypeSending() != null) {
                    allSendingIsNull = false;
                    break;
                }
            }

            if (allSendingIsNull) {
                view.showNobodyInvitedWarning();
                return;
            }
        }

        // An `ArrayList` copy means that adding to it does not grow the loaded event's own list.
        // The invitation objects themselves are shared, so `setTypeSending` below also changes the
        // loaded ones.
        List<EHCalendarInvitation> notDeletedInvitations;
        if (this.eventData != null && this.eventData.getInvitations() != null) {
            notDeletedInvitations = new ArrayList<>(this.eventData.getInvitations());
        } else {
            notDeletedInvitations = new ArrayList<>();
        }
        eventData.calendarEvent.setInvitations(notDeletedInvitations);

        // Existing invitations keep their ids and get only the new sending type, while users
        // without one are appended. For example, if user 7 was invited with email and is now set
        // to sms, the stored invitation switches to sms, and a newly chosen user 9 is added.
        for (EHCalendarInvitation invitation : invitations) {
            EHCalendarInvitation notDeletedInvitation = eventData.calendarEvent.getInvitationByUserId(invitation.getUserId());

            if (notDeletedInvitation != null) {
                notDeletedInvitation.setTypeSending(invitation.getTypeSending());
            } else {
                eventData.calendarEvent.getInvitations().add(invitation);
            }
        }

        eventData.calendarEvent.removeInvitationsWithoutTypeSending();

        final Long id = eventId;
        // A null id creates the event. Otherwise the id is written into the edited event and it is
        // updated.
        if (id == null) {
            if (saveCallback != null) {
                saveCallback.cancelled = true;
            }
            saveCallback = new EventCreateCallback(this, editEvent);
            onSuccess();

            apiRequests.service.createCalendarEvent(editEvent, apiRequests.wrapSaveCallback(saveCallback));
        } else {
            editEvent.setId(id);

            if (updateCallback != null) {
                updateCallback.cancelled = true;
            }
            updateCallback = new EventUpdateCallback(this, editEvent);
            onSuccess();

            apiRequests.service.updateCalendarEvent(editEvent, apiRequests.wrapSaveCallback(updateCallback));
        }

    }
    // endregion

    // region Implementation refresh sms message
    public void refreshSmsMessage() {
        if (!isViewAttached()) {
            return;
        }

        // The SMS text is rebuilt from the view's current, unsaved edits, not from the loaded
        // event.
        EHCalendarEvent eventData = view.getEventData().calendarEvent;
        CalendarEventData eventParameters = new CalendarEventData(eventData);
        loadSmsMessage(eventParameters);
    }
    // endregion

    // region Lifecycle

    @Override
    public void onStop() {
        // Cancels every outstanding callback, so responses arriving after the screen stops do not
        // touch presenter state or the view.
        unregisterEventBus();
        if (eventCallback != null) {
            eventCallback.cancelled = true;
        }
        if (participantsCallback != null) {
            participantsCallback.cancelled = true;
        }
        if (smsCallback != null) {
            smsCallback.cancelled = true;
        }
        if (saveCallback != null) {
            saveCallback.cancelled = true;
        }
        if (updateCallback != null) {
            updateCallback.cancelled = true;
        }
    }

    // endregion

    // region Model

    public static class SaveRequest {
        /**
         * Bundles an event with its member and guest participant lists.
         */
        public EHCalendarEvent event;
        public List<EventParticipantItem> members;
        public List<EventParticipantItem> guests;

        public SaveRequest(EHCalendarEvent event, List<EventParticipantItem> members, List<EventParticipantItem> guests) {
            this.event = event;
            this.members = members;
            this.guests = guests;
        }
    }

    // endregion

}
