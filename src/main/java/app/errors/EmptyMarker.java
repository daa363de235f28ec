/*
 * Declares an empty class; its instances carry no data beyond their type.
 */
package app.errors;

public class EmptyMarker {
}
