/*
 * Shows a month grid (a Caldroid fragment) that marks each day an event covers with the current
 * user's invitation answers, and highlights today and the selected day. The selected day is held
 * in a FixedLocalDate that survives recreation through the saved-state bundle; when it is empty it
 * falls back to calendarData or the current time. Selecting a day, or any start after the first,
 * rebuilds the text-colour and background maps in refreshCalendar and pushes them into
 * calendarView. The listener must be a CalendarFragment: its presenter supplies the events, loads
 * a month when the grid pages, and is told of each selection.
 */
package app.calendar.event;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import app.core.AppPreferences;
import app.calendar.cell.CalendarCellHolder;
import app.translation.ui.TranslationHolder;
import app.translation.ui.TranslationState;

import app.utils.AppUtils;

import com.application.hunting.R;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHCalendarInvitation.InvitationAnswer;
import com.application.hunting.team.calendar.CalendarData;
import com.application.hunting.team.calendar.CalendarFragment;
import com.application.hunting.utils.EHDateUtils;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarMonthFragment extends BaseCalendarFragment implements TranslationHolder {
    /**
     * Cleared by the first onStart, so only later starts call refreshCalendar.
     */
    public boolean firstLoad = true;
    public boolean pendingRefresh = false;
    public CalendarCellHolder gridAdapter;
    /**
     * Holds a local midnight, because selectDate rounds any tapped time to a whole day before
     * storing it.
     */
    public EHDateUtils.FixedLocalDate selectedDate = new EHDateUtils.FixedLocalDate();
    public com.roomorama.caldroid.CaldroidFragment calendarView;
    public CalendarListener listener;
    public CalendarData calendarData;

    /**
     * These are colour resource IDs, not colour values. refreshCalendar turns the background one
     * into an int with AppUtils.getColor, while the text ones go to setTextColorForDates as
     * resource IDs.
     */
    public int selectedBackgroundColor = R.color.eh_map_orange;
    public int selectedTextColor = R.color.white;
    public int todayBackgroundColor = R.color.eh_map_orange;
    public int todayTextColor = R.color.white;
    public int disabledTextColor = R.color.gray;

    public TranslationState calendarState = new TranslationState();
    /**
     * Both callbacks assume listener is a CalendarFragment, since they reach its presenter through
     * a cast.
     */
    public com.roomorama.caldroid.CaldroidListener calendarListener = new com.roomorama.caldroid.CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {
            selectDate(date);
        }

        // Every month change the grid reports, including the user paging, calls loadMonthEvents
        // with the month and year Caldroid passes.
        @Override
        public void onChangeMonth(int month, int year) {
            ((CalendarFragment) listener).presenter.loadMonthEvents(month, year);
        }
    };


    @Override
    public Date getSelectedDate() {
        return selectedDate.get();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach so the adapter already exists when refreshCalendar asks it for day
        // backgrounds.
        gridAdapter = new CalendarCellHolder(getLayoutInflater());
        gridAdapter.skipInset = true;
    }

    /** @noinspection ConstantConditions*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restore view state
        if (savedInstanceState != null) {
            // getSerializable returns null when the key is absent, and the null check below covers
            // that case.
            selectedDate = (EHDateUtils.FixedLocalDate) savedInstanceState.getSerializable("SELECTED_DATE");
        }

        if (selectedDate == null) {
            selectedDate = new EHDateUtils.FixedLocalDate();
        }

        // An empty date, whether fresh or restored, takes calendarData's selection if that was set
        // before onCreate, and otherwise the current time.
        if (selectedDate.isNull()) {
            if (calendarData != null && calendarData.getSelectedDate() != null) {
                selectedDate.set(calendarData.getSelectedDate());
            } else {
                selectedDate.set(AppUtils.nowAsDate());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back. The Caldroid state is saved only once
        // calendarView exists.
        outState.putSerializable("SELECTED_DATE", selectedDate);
        if (calendarView != null) {
            outState.putBundle("CALDROID_SAVED_STATE", calendarView.getSavedStates());
        }
    }


    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstLoad) {
            firstLoad = false;
        } else {
            refreshCalendar();
        }
    }

    @Override
    public TranslationState getState() {
        return calendarState;
    }


    /**
     * Does nothing without a listener. Otherwise it also needs calendarView to be set, because
     * calendarView is used below without a null check.
     */
    @Override
    public void refreshCalendar() {
        if (listener != null) {
            CalendarFragment fragment = (CalendarFragment) listener;
            // current user's answers, grouped by every day each event covers
            HashMap<Long, List<InvitationAnswer>> map = new HashMap<>();
            long currentUserId = AppPreferences.getFeedProfileId();
            List<EHCalendarEvent> events = fragment.presenter.getAllEvents();
            if (events != null) {
                for (EHCalendarEvent event : events) {
                    InvitationAnswer invitationAnswer = event.getAnswerByUserId(currentUserId);
                    Long startAsLocal = event.getStartAsLocal();
                    Long endAsLocal = event.getEndAsLocal();
                    if (startAsLocal != null) {
                        // A missing end, or one before the start, turns the event into a single
                        // day on its start.
                        if (endAsLocal == null || endAsLocal < startAsLocal) {
                            endAsLocal = startAsLocal;
                        }
                        // Steps in whole days from the start value. An event starting at local
                        // midnight D and ending at D plus 2 days 3 hours adds its answer under D,
                        // D+1 day and D+2 days; the next step, D+3 days, is past the end.
                        for (long t = startAsLocal; t <= endAsLocal; t += DateUtils.DAY_IN_MILLIS) {
                            List<InvitationAnswer> list;
                            list = map.get(t);
                            if (list == null) {
                                list = new ArrayList<>();
                                map.put(t, list);
                            }
                            // Adds one entry per event per day, so two events on the same day give
                            // that day two answer colours.
                            list.add(invitationAnswer);
                        }
                    }
                }
            }

            HashMap<Date, Integer> textColorMap = new HashMap<>();
            // The selected date is put after today, so when both are the same Date the selected
            // text colour wins.
            textColorMap.put(AppUtils.nowAsDate(), todayTextColor);
            textColorMap.put(selectedDate.get(), selectedTextColor);
            calendarView.setTextColorForDates(textColorMap);

            HashMap<Date, Drawable> dateDrawableMap = new HashMap<>();
            Date selectedDay = selectedDate.get();
            long selectedTime = selectedDay.getTime();
            int selectedInt = AppUtils.getColor(todayBackgroundColor);
            Date todayDate = AppUtils.nowAsDate();
            long todayTime = todayDate.getTime();
            int todayInt = AppUtils.getColor(todayBackgroundColor);
            for (Map.Entry<Long, List<InvitationAnswer>> entry : map.entrySet()) {
                Long k = entry.getKey();
                List<InvitationAnswer> values = entry.getValue();
                Integer overrideTextColor = null;
                // A day that is also the selected day or today gets a highlight colour along with
                // its answer colours. The match needs exact millisecond equality, and the selected
                // day is checked first.
                if (k.equals(selectedTime)) {
                    overrideTextColor = selectedInt;
                } else if (k.equals(todayTime)) {
                    overrideTextColor = todayInt;
                }
                // Holds one colour per answer, in the order the events were listed.
                int[] answerColors = new int[values.size()];
                for (int i = 0; i < values.size(); ++i) {
                    answerColors[i] = AppUtils.getAnswerColor(values.get(i));

                }
                Drawable background = gridAdapter.createBackground(overrideTextColor, answerColors);
                dateDrawableMap.put(new Date(k), background);
            }

            // The selected day and today still get a plain highlight when no event covers them.
            // The selected day is placed first, so when today is the selected day the second check
            // finds an entry and leaves it.
            if (dateDrawableMap.get(selectedDay) == null) {
                dateDrawableMap.put(selectedDay, gridAdapter.createBackground(selectedInt, null));
            }

            if (dateDrawableMap.get(todayDate) == null) {
                dateDrawableMap.put(todayDate, gridAdapter.createBackground(todayInt, null));
            }
            calendarView.setBackgroundDrawableForDates(dateDrawableMap);

            // Redraws the grid so the maps set above take effect.
            calendarView.refreshView();
        }
    }


    public final void selectDate(Date date) {
        // Converts the tapped time to a day in the app's time zone: 09:30 on the 5th gives the 5th
        // at 00:00, and 14:00 on the 5th gives the 6th at 00:00.
        org.joda.time.DateTime dt = new org.joda.time.DateTime(date.getTime(), EHDateUtils.getDateTimeZone());
        org.joda.time.DateTime day = new org.joda.time.DateTime(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth(), 0, 0, EHDateUtils.getDateTimeZone());
        // afternoon times count as the next day
        if (dt.getHourOfDay() >= 12) {
            day = day.plusDays(1);
        }
        // The day is stored before refreshCalendar so the highlight moves to it. The presenter is
        // told last, and gets the rounded value rather than the raw tap time.
        selectedDate.set(day.toDate());
        refreshCalendar();
        ((CalendarFragment) listener).presenter.onDateSelected(getSelectedDate());
    }

    /**
     * Caldroid's month grid. Caldroid 3.0.1 clears Fragment.mChildFragmentManager in onDetach (a
     * workaround for the old support library), and AndroidX's Fragment reads that field right after
     * onDetach, so the child manager is put back.
     */
    public static class MonthGridFragment extends com.roomorama.caldroid.CaldroidFragment {
        @Override
        public void onDetach() {
            // Must be read before super.onDetach, because the field no longer holds it afterwards.
            androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
            super.onDetach();
            try {
                java.lang.reflect.Field field = androidx.fragment.app.Fragment.class.getDeclaredField("mChildFragmentManager");
                field.setAccessible(true);
                field.set(this, childFragmentManager);
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked, so detach fails outright instead of
                // going on without the field restored.
                throw new RuntimeException(e);
            }
        }
    }
}
