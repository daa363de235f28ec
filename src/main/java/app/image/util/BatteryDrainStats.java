/*
 * Tracks battery drain since construction and renders it as text. The start level and start time
 * are fixed on creation or restored from JSON through Gson. Callers update batteryLevel through
 * its public field, and describe() derives the elapsed time and a linear forecast from the two
 * levels.
 */
package app.image.util;

import app.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BatteryDrainStats {
    public boolean charging;
    /**
     * Held as a fraction and printed multiplied by 100, so 0.7 shows as 70%.
     */
    public float batteryLevel;
    public Date startTime;
    public float startBatteryLevel;

    public BatteryDrainStats(boolean charging, float batteryLevel) {
        this.charging = charging;
        this.batteryLevel = batteryLevel;
        this.startBatteryLevel = batteryLevel;
        this.startTime = new Date();
    }

    /**
     * Hours do not wrap at 24, so 3,725,000 ms gives 01:02:05 and 93,600,000 ms gives 26:00:00.
     */
    public static String formatDuration(long durationMillis) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(durationMillis),
                TimeUnit.MILLISECONDS.toMinutes(durationMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMillis)),
                TimeUnit.MILLISECONDS.toSeconds(durationMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis)));
    }

    public static BatteryDrainStats fromJson(String json) {
        Object parsed = new com.google.gson.Gson().fromJson(json, BatteryDrainStats.class);
        return (BatteryDrainStats) parsed;
    }

    public String describe() {
        String description;
        // While charging, only the current level is shown and no uptime or forecast is computed.
        if (this.charging) {
            description = String.format("Battery: %.0f%% | Charging",
                    batteryLevel * 100);
        } else {
            // With a start of 0.80, a current level of 0.70 and one hour elapsed, the diff is
            // 0.10. A full discharge then takes 3,600,000 / 0.10 = 36,000,000 ms (10:00:00), and
            // the time left is that times 0.70, which is 07:00:00.
            float batteryLevelDiff = (startBatteryLevel - batteryLevel);
            long uptimeMillis = (Calendar.getInstance().getTimeInMillis() - startTime.getTime());

            long forecastForTotalDischargeMillis = 0;
            // With no level change yet, the forecast stays 0 and both forecast durations print as
            // 00:00:00.
            if (batteryLevelDiff != 0) forecastForTotalDischargeMillis = (long) (uptimeMillis / batteryLevelDiff);

            String uptime = formatDuration(uptimeMillis);

            long timeLeftToZeroMillis = (long) (forecastForTotalDischargeMillis * batteryLevel);
            description = String.format("Battery: %.0f%%\nUptime: %s\n", batteryLevel * 100, uptime);
            description = CommonUtils.newBuilder(description).append(String.format(
                    "----\nTime left %.0f%% --> 0%%: %s\n",
                    batteryLevel * 100,
                    formatDuration(timeLeftToZeroMillis)))
                    .toString();
            description = CommonUtils.newBuilder(description).append(String.format(
                    "----\nStarted discharging from %.0f%%\nForecast Uptime for 100%% --> 0%%: %s",
                    startBatteryLevel * 100,
                    formatDuration(forecastForTotalDischargeMillis))).toString();
        }
        return description;
    }

}
