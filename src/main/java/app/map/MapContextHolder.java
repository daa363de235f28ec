/*
 * Holds a required provider of a Context and GoogleMap, plus an optional replaceable secondary
 * provider.
 */
package app.map;

import android.content.Context;

public final class MapContextHolder {

    public final Provider provider;
    public Provider secondaryProvider;

    public MapContextHolder(Provider provider) {
        this.provider = provider;
    }

    public interface Provider {
        Context getContext();
        com.google.android.gms.maps.GoogleMap getMap();
    }
}
