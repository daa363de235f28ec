package app.location;

import com.application.hunting.dao.EHStand;

public class StandTimeHolder {
    public EHStand stand;

    // The time value is accepted but not stored.
    public StandTimeHolder(EHStand stand, long timeMillis) {
        // Only the stand reference is kept, and null is not rejected here.
        this.stand = stand;
    }
}
