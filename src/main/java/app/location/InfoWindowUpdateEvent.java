/*
 * Declares an empty class that holds no fields or methods.
 */
package app.location;

public class InfoWindowUpdateEvent {
}
