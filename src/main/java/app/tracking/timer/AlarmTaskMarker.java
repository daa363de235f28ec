/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package app.tracking.timer;

public class AlarmTaskMarker
{



}
