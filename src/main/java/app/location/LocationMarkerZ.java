/*
 * Declares an empty class; instances carry no data or behavior.
 */
package app.location;

public class LocationMarkerZ {
}
