/*
 * Declares an empty class with no fields or methods.
 */
package app.map.model;

public class GeoTile {}
