/*
 * Declares an empty class with no fields or explicit constructors.
 */
package app.location;

public class LocationPanelFromProgressEvent {
}
