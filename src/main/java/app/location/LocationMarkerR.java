/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.location;

public class LocationMarkerR {
}
