/*
 * Wraps an ETracker; the constructor throws IllegalArgumentException on null, so the public field
 * starts non-null, though callers can still reassign it.
 */
package app.location;

import com.application.hunting.network.model.etracks.ETracker;

public class TrackerHolder {
    public ETracker tracker;

    public TrackerHolder(ETracker tracker) {
        if(tracker==null) {
            throw new IllegalArgumentException("Argument 'savedETracker' cannot be null");
        }

        this.tracker = tracker;
    }
}
