/*
 * Empty class with no fields or methods.
 */
package app.map.layer.label;

public class PlaceholderLayer {
}
