/*
 * Carries one event id in a public field that callers set after construction.
 */
package app.calendar;

public class EventIdRequest {

    public Long id;
}
