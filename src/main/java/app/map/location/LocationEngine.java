package app.map.location;

import android.location.Location;

public interface LocationEngine {

    //region LocationListener - interface
    interface LocationListener {
        /**
         * May receive null. GoogleLocationEngine forwards null fixes when no accuracy threshold is
         * set.
         */
        void onLocationChanged(Location location);
    }
    //endregion

    //region LocationOptions - marker interface for location filters
    public interface LocationOptions {

    }
    //endregion


}
