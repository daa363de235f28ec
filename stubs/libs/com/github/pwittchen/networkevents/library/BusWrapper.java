// Stand-in for com.github.pwittchen:networkevents (not served): the event bus that NetworkEvents posts to.
package com.github.pwittchen.networkevents.library;

public interface BusWrapper {
    void post(Object event);
}
