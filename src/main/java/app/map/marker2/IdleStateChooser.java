/*
 * Picks one of four subclass-supplied values from an idle state and a battery level. Battery below
 * 25 counts as low and a null battery counts as high, and any state other than ACTIVE, including
 * null, takes the idle branch.
 */
package app.map.marker2;

import com.application.hunting.utils.IdleUtils;

public abstract class IdleStateChooser<T> {

    public T choose(IdleUtils.IdleState idleState, Integer battery) {
        if (idleState == IdleUtils.IdleState.ACTIVE) {
            return ((battery != null ? battery < 25 : false) ? activeLowBatteryValue() : activeHighBatteryValue());
        } else {
            return ((battery != null ? battery < 25 : false) ? idleLowBatteryValue() : idleHighBatteryValue());
        }
    }

    public abstract T activeLowBatteryValue();

    public abstract T activeHighBatteryValue();

    public abstract T idleLowBatteryValue();

    public abstract T idleHighBatteryValue();
}
