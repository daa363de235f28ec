/*
 * Holds whether battery optimizations are ignored and how many hours pass before the app turns
 * off. toString looks up the localized hours abbreviation and formats the hour count with it.
 */
package app.hunting.payload.support;

import app.utils.AppUtils;

import app.di.AppComponent;
import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

public class BatterySettings {

    public BatterySettings(boolean ignoringBatteryOptimizations, int turnOffAppAfter) {
        this.ignoringBatteryOptimizations = ignoringBatteryOptimizations;
        this.turnOffAppAfter = turnOffAppAfter;
    }

    public boolean ignoringBatteryOptimizations;
    public int turnOffAppAfter;

    @Override
    public String toString() {
        // The abbreviation is read through EasyhuntApp.getComponent(), cast to AppComponent, so
        // toString depends on app-wide state as well as on the two fields.
        String hoursAbbreviation = ((AppComponent) EasyhuntApp.getComponent()).getStringResources().getString(R.string.text_hours_abbreviation);
        String turnOffAfter = AppUtils.formatCount(turnOffAppAfter, hoursAbbreviation);

        return String.format("Ignoring battery optimizations: %s, Turn off app after: %s", ignoringBatteryOptimizations, turnOffAfter);
    }
}
