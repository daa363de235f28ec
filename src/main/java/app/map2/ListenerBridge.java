/*
 * Wraps a marker item so it can be passed where an info window state is expected; it only holds
 * the item.
 */
package app.map2;

import app.map.marker2.InfoWindowData;
import app.map.marker2.MarkerGroup;

public final class ListenerBridge implements InfoWindowData.InfoWindowState
{
    public final MarkerGroup.MarkerItem listener;

    public ListenerBridge(final MarkerGroup.MarkerItem listener) {
        this.listener = listener;
    }
}
