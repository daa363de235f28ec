/*
 * Declares one callback, refresh, which takes and returns nothing.
 */
package app.map.marker2;

public interface MarkerRefresher {
	void refresh();
}
