/*
 * Payload carrying a calendar event, optionally with a separate event id; the one-argument
 * constructor leaves eventId null.
 */
package app.payload.calendar;

import com.application.hunting.dao.EHCalendarEvent;

public class CalendarEventPayload {
    public EHCalendarEvent event;
    public Long eventId;

    public CalendarEventPayload(EHCalendarEvent event) {
        this.event = event;
    }

    public CalendarEventPayload(EHCalendarEvent event, Long eventId) {
        this.event = event;
        this.eventId = eventId;
    }
}
