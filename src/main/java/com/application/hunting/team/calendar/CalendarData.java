/*
 * Holds a year, a month and a selected date as one serializable value, with public fields and
 * matching getters and setters.
 */
package com.application.hunting.team.calendar;

import java.io.Serializable;
import java.util.Date;

public class CalendarData implements Serializable {
    public int month;
    public int year;
    public Date selectedDate;

    /**
     * Takes the year before the month, the reverse of the field order, so callers must pass them
     * in that order.
     */
    public CalendarData(int year, int month, Date selectedDate)
    {
        this.year = year;
        this.month = month;
        this.selectedDate = selectedDate;
    }


    public int getMonth() {
        return month;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public int getYear() {
        return year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
