/*
 * Copies the id, title, start and osaDate of an EHCalendarEvent into public fields, giving a flat
 * snapshot of the event.
 */
package app.calendar;

import com.application.hunting.dao.EHCalendarEvent;

public class CalendarEventData {

    public CalendarEventData(EHCalendarEvent event) {
        this.id = event.getId();
        this.title = event.getTitle();
        this.start = event.getStart();
        this.osaDate = event.getOsaDate();
    }

    public Long id;
    public String title;
    public Long start;
    public Long osaDate;


}
