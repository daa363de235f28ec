/*
 * Holds one calendar event with a source and a destination participant list, the bundle that
 * EditCalendarEventView receives in showEventData and returns from getEventData.
 */
package app.calendar.event;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.team.calendar.adapters.EventParticipantItem;

import java.util.List;

public class EditCalendarEventData {
    public EHCalendarEvent calendarEvent;
    public List<EventParticipantItem> sourceParticipants;
    public List<EventParticipantItem> destinationParticipants;

    public EditCalendarEventData(EHCalendarEvent calendarEvent, List<EventParticipantItem> sourceParticipants, List<EventParticipantItem> destinationParticipants) {
        // Only the event is required; either list may be null and is stored as the reference
        // passed in.
        if (calendarEvent == null) {
            throw new IllegalArgumentException("Argument 'calendarEvent' cannot be null");
        }
        this.calendarEvent = calendarEvent;
        this.sourceParticipants = sourceParticipants;
        this.destinationParticipants = destinationParticipants;
    }
}
