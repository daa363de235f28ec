/*
 * Reasons a hunting report edit is rejected: empty title, start after end, or no hunt type.
 */
package com.application.hunting.team.reports.enums;

public enum EditHuntingReportInputError {
    EMPTY_TITLE,
    START_LATER_THAN_END,
    EMPTY_HUNT_TYPE
}
