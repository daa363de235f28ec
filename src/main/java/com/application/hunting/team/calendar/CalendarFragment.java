/*
 * Drives a month-calendar screen: a presenter pushes calendar data and events into it through the
 * view callbacks, and it reuses or creates a child month fragment, hosts a Caldroid month grid
 * inside that fragment, and lists the selected date's events in a RecyclerView. Data work follows
 * the TimedDataFragment hooks: loadData attaches the view and starts the presenter, pause and
 * resume forward to it, and onDestroy saves calendar data before detaching and stopping. Views are
 * bound in onViewCreated, so showCalendarData must run after binding. showCalendarData also
 * creates the events adapter that showEvent and showEventsForDate use.
 */
package com.application.hunting.team.calendar;

import app.translation.ui.TranslationManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.utils.EHDateUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import app.hunting.map.TimedDataFragment;
import app.calendar.event.BaseCalendarFragment;
import app.calendar.event.CalendarMonthFragment;
import app.calendar.event.CalendarPresenter;
import app.calendar.event.CalendarView;
import app.calendar.event.adapter.EventListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Screen that shows a month calendar with the selected date's events below it. It acts as the
 * CalendarView for a CalendarPresenter and as the listener for the month UI fragment.
 */
public class CalendarFragment extends TimedDataFragment implements CalendarView, BaseCalendarFragment.CalendarListener {
    /**
     * Used as the prefix of the child month fragment's tag, so findFragmentByTag can find a
     * fragment already attached under it.
     */
    public static final String TAG = CalendarFragment.class.getName();

    @BindView(R.id.calendarOptionsContainer) public ViewGroup calendarOptionsContainer;
    @BindView(R.id.todayButton) public Button todayButton;
    @BindView(R.id.createEventButton) public Button createEventButton;
    @BindView(R.id.txtSelectedDate) public TextView txtSelectedDate;
    @BindView(R.id.calendarEventsRecyclerView) public RecyclerView eventsRecyclerView;

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * Several methods cast this to CalendarMonthFragment without a check, so showCalendarData must
     * set it before they run.
     */
    public BaseCalendarFragment uiFragment;
    public CalendarPresenter presenter;
    public EventListAdapter eventsAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Binding and presenter creation come before super.onViewCreated, so both exist before any
        // superclass code in that call runs.
        unbinder = ButterKnife.bind(CalendarFragment.this, view);
        presenter = new CalendarPresenter();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData() {
        // Attaching before onStart lets the presenter call back into this view as soon as it
        // starts.
        presenter.attachView(this);
        presenter.onStart();
    }

    @Override
    public void pauseData() {
        presenter.pause();
    }

    @Override
    public void resumeData() {
        presenter.resume();
    }

    @Override
    public void showCalendarData(final CalendarData calendarData) {
        // The toolbar is hidden only while this fragment is the visible page.
        if (getUserVisibleHint()) {
            setToolbarVisible(false);
        }

        calendarOptionsContainer.setVisibility(View.VISIBLE);
        // The create button shows only when the presenter reports offline mode.
        createEventButton.setVisibility(presenter.isOffline() ? View.VISIBLE : View.GONE);

        // Attach calendar UI fragment to the container
        final String tag = String.format("%s.%s", TAG, BaseCalendarFragment.CALENDAR_TAG);
        // Reuses a month fragment already attached under the tag, or else creates and commits one.
        // Both branches set the listener to this screen and pass in the latest data.
        uiFragment = (BaseCalendarFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (uiFragment == null) {
            CalendarMonthFragment monthFragment = new CalendarMonthFragment();
            monthFragment.listener = this;
            monthFragment.calendarData = calendarData;
            uiFragment = monthFragment;

            getChildFragmentManager().beginTransaction()
                    .replace(R.id.calendarUIFragmentContainer, uiFragment, tag)
                    .commit();
        }
        else {
            CalendarMonthFragment monthFragment = (CalendarMonthFragment) uiFragment;
            monthFragment.listener = this;
            monthFragment.calendarData = calendarData;
        }

        // Create the month view the first time it is shown
        CalendarMonthFragment monthFragment = (CalendarMonthFragment) uiFragment;
        // The Caldroid grid is built only once. Its month and year come from the fragment's
        // calendar data, or from today in the app time zone when that data is null.
        if (monthFragment.calendarView == null) {
            monthFragment.calendarView = new CalendarMonthFragment.MonthGridFragment();
            DateTime now = DateTime.now(EHDateUtils.getDateTimeZone());
            Bundle args = new Bundle();
            CalendarData data = monthFragment.calendarData;
            args.putInt("month", data != null ? data.getMonth() : now.getMonthOfYear());
            args.putInt("year", data != null ? data.getYear() : now.getYear());
            args.putBoolean("squareTextViewCell", true);
            args.putInt("themeResource", R.style.CaldroidCustom);
            // The week start follows the default locale's Calendar.
            args.putInt("startDayOfWeek", Calendar.getInstance().getFirstDayOfWeek());
            monthFragment.calendarView.setArguments(args);
            monthFragment.calendarView.setCaldroidListener(monthFragment.calendarListener);

            // Committed through the month fragment's own FragmentManager into its container, with
            // no tag.
            monthFragment.getFragmentManager().beginTransaction()
                    .replace(R.id.calendarUIContainer, monthFragment.calendarView, null)
                    .commit();
        }

        setSelectedDate(uiFragment.getSelectedDate());

        // Each call replaces any earlier adapter with a new empty one; rows arrive later through
        // showEventsForDate.
        eventsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventsAdapter = new EventListAdapter(new ArrayList<>());
        eventsAdapter.setHasStableIds(true);
        eventsRecyclerView.setAdapter(eventsAdapter);
    }

    @Override
    public void showEvent(final Long eventId) {
        // Finds the position of the event whose id equals eventId and redraws only that row.
        // Nothing happens when the list is null or has no match. Example: with ids [4, 9] and
        // eventId 9, the index is 1.
        List<EHCalendarEvent> events = eventsAdapter.events;
        int index = -1;
        if (events != null) {
            for (EHCalendarEvent event : events) {
                if (event.getId().equals(eventId)) {
                    index = eventsAdapter.events.indexOf(event);
                    break;
                }
            }
        }

        if (index >= 0) {
            eventsAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void showEventsForDate(final Date date, final List<EHCalendarEvent> events) {
        setSelectedDate(date);
        // The list is assigned by reference and the whole list is redrawn.
        eventsAdapter.events = events;
        eventsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMonthEvents(final List<EHCalendarEvent> events) {
        // Asks the month UI fragment to refresh its display.
        uiFragment.refreshCalendar();
    }

    @Override
    public void refreshCalendarView() {
        // Selects today if another date is selected, then pages the grid only when the month it
        // shows differs from today's. Example: a grid on month 3 when today is in month 5 of the
        // same year has equal years and months 3 and 5, so it moves.
        CalendarMonthFragment monthFragment = (CalendarMonthFragment) uiFragment;
        DateTime today = AppUtils.today();
        Date date = today.toDate();
        if (!date.equals(monthFragment.getSelectedDate())) {
            monthFragment.selectDate(date);
        }

        CaldroidFragment caldroidFragment = monthFragment.calendarView;
        // Caldroid's year and month use the same 1-based numbering as Joda, so the values compare
        // directly.
        if (today.getYear() != caldroidFragment.getYear() || today.getMonthOfYear() != caldroidFragment.getMonth()) {
            // Set before moveToDateTime so the month fragment can see that this page change
            // started here.
            monthFragment.programmaticMonthChange = true;

            // Page the month view towards today's month
            hirondelle.date4j.DateTime target = CalendarHelper.convertDateToDateTime(date);
            caldroidFragment.moveToDateTime(target);
        }
    }

    @Override
    public void setShowTodayButton(final boolean value) {
        // When false, the button is disabled rather than hidden.
        todayButton.setEnabled(value);
    }

    @Override
    public void showFirstTimeHint() {
        FragmentManager fm = getChildFragmentManager();
        // The fixed tag limits the hint to one dialog: it is shown only when no dialog with that
        // tag is attached.
        String tag = SimpleDialog.TAG + "NotPremiumTeamCalendar";

        if (fm.findFragmentByTag(tag) == null) {
            // The title, message and button text are translated strings.
            SimpleDialog simpleDialog = SimpleDialog.newInstance(TranslationManager.getInstance().getTranslatedString(R.string.warning_not_premium_team_cant_see_calendar_title),
                    TranslationManager.getInstance().getTranslatedString(R.string.warning_not_premium_team_cant_see_calendar_message), TranslationManager.getInstance().getTranslatedString(R.string.ok_button),
                    "", -1, null);
            simpleDialog.show(fm, tag);
        }
    }

    @Override
    public void hideProgress() {
        String tag = EditCalendarEventFragment.TAG;
        // Opens the event editor. An editor already attached under its tag is reused; otherwise a
        // new one is made for no existing event, starting at the start of the selected day.
        Fragment editFragment = getFragmentManager().findFragmentByTag(tag);
        if (editFragment == null) {
            Date selectedDate = getCalendarData().getSelectedDate();

            editFragment = EditCalendarEventFragment.newInstance(null, AppUtils.startOfDay(new DateTime(selectedDate)));
        }

        // Request code 7001 routes the editor's result back to onActivityResult.
        editFragment.setTargetFragment(this,7001);

        openFragment(editFragment, tag);
    }

    @Override
    public boolean isSixWeekMonth() {
        // Reports whether the Caldroid grid currently spans six week rows.
        return ((CalendarMonthFragment)uiFragment).calendarView.isSixWeeksInCalendar();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // On a successful editor result, the editor's tag goes to sendToHost, and the event is
        // loaded if an id came back.
        if (requestCode == 7001 && resultCode == Activity.RESULT_OK) {
            sendToHost(EditCalendarEventFragment.TAG);

            if (data.hasExtra(EditCalendarEventFragment.EXTRA_EVENT_ID)) {
                // The 0 default is never used, because hasExtra was checked first.
                long eventId = data.getLongExtra(EditCalendarEventFragment.EXTRA_EVENT_ID, 0);

                presenter.loadEventById(eventId);
            }
        }
    }

    @OnClick({R.id.todayButton, R.id.createEventButton})
    public void onClick(View v) {
        // Today reloads the calendar; create event asks the presenter to refresh the view.
        switch (v.getId()) {
            case R.id.todayButton:
                presenter.reloadCalendar();
                break;

            case R.id.createEventButton:
                presenter.refreshView();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound after super.onDestroy. Saving comes before detaching, while the
        // presenter still holds this view.
        unbinder.unbind();

        presenter.saveCalendarData();
        presenter.detachView();
        presenter.onStop();
    }

    @Override
    public CalendarData getCalendarData() {
        // Builds a new snapshot on each call from the grid's shown year and month and the UI
        // fragment's selected date.
        CaldroidFragment caldroidFragment = ((CalendarMonthFragment) uiFragment).calendarView;
        return new CalendarData(caldroidFragment.getYear(), caldroidFragment.getMonth(), uiFragment.getSelectedDate());
    }

    public final void setSelectedDate(final Date date) {
        // Formats the date in the app time zone; a null date clears the label.
        DateTimeFormatter dtf = EHDateUtils.getDateFormatter().withZone(EHDateUtils.getDateTimeZone());

        txtSelectedDate.setText(date != null
                ? new DateTime(date.getTime()).toString(dtf)
                : "");
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility can change before onViewCreated creates the presenter, so the reload is
        // skipped then.
        if ( presenter != null ) {
            presenter.loadVisibleMonth();
        }
    }
}
