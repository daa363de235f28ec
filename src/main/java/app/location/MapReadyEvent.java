/*
 * Declares an empty class; its instances carry no data beyond their type.
 */
package app.location;

public class MapReadyEvent {
}
