// Stand-in for com.github.pwittchen:networkevents (not served): listens for CONNECTIVITY_ACTION and posts
// ConnectivityChanged through the BusWrapper when the status changes. The internet (ping) check and Wi-Fi scans are
// left out: the app enables neither.
package com.github.pwittchen.networkevents.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;

/**
 * Keeps the last status, starting at UNKNOWN. On a connectivity or Wi-Fi broadcast it posts
 * ConnectivityChanged only when the freshly read status differs, so the first broadcast with a
 * known state always posts. register must come before unregister.
 */
public final class NetworkEvents {
    private final Context context;
    private final BusWrapper busWrapper;
    private ConnectivityStatus lastStatus = ConnectivityStatus.UNKNOWN;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityStatus status = getConnectivityStatus(context);
            if (status != lastStatus) {
                lastStatus = status;
                busWrapper.post(new ConnectivityChanged(status));
            }
        }
    };

    public NetworkEvents(Context context, BusWrapper busWrapper) {
        this.context = context;
        this.busWrapper = busWrapper;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(connectivityReceiver, filter);
    }

    public void unregister() {
        context.unregisterReceiver(connectivityReceiver);
    }

    static ConnectivityStatus getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectivityStatus.WIFI_CONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectivityStatus.MOBILE_CONNECTED;
        }
        return ConnectivityStatus.UNKNOWN;
    }
}
