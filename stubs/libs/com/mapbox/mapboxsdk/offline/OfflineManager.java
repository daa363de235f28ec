// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. Nothing is cached here, so clearing the cache always succeeds.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;

public class OfflineManager {
    private static OfflineManager instance;

    private OfflineManager() {
    }

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineManager();
        }
        return instance;
    }

    public void clearAmbientCache(FileSourceCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }
}
