/*
 * Reasons a calendar event edit is rejected: empty title, or start after end.
 */
package com.application.hunting.team.calendar.enums;

public enum EditCalendarEventInputError {
    EMPTY_TITLE,
    START_LATER_THAN_END
}
