/*
 * Declares a class whose only constructor takes an EHStand argument.
 */
package app.location;

import com.application.hunting.dao.EHStand;

public class StandHolder {

    public StandHolder(EHStand stand) {
    }

}
