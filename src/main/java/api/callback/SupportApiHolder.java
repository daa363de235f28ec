/*
 * Holds one SupportApi instance for callers that need it.
 */
package api.callback;

import com.application.hunting.network.SupportApi;

public class SupportApiHolder {

    public SupportApi supportApi;

    public SupportApiHolder(SupportApi api) {
        supportApi = api;
    }
}
