package app.calendar.event;

import androidx.fragment.app.Fragment;

import java.util.Date;

/**
 * A calendar UI shown inside the team calendar tab; it keeps the selected day.
 */
public abstract class BaseCalendarFragment extends Fragment {

    public static final String CALENDAR_TAG = "CALENDAR_TAG";

    /**
     * Set while the month is paged from code rather than by the user.
     */
    public boolean programmaticMonthChange = false;

    public abstract Date getSelectedDate();

    public abstract void refreshCalendar();

    public interface CalendarListener {
    }
}
