/*
 * Assigns a track color string to one device id. The constructor sets both fields, and toString
 * prints them separated by " | ".
 */
package app.devices;

public class DeviceTrackColor {
    public String deviceId;
    public String trackColor;

    public DeviceTrackColor(String deviceId, String trackColor) {
        this.deviceId = deviceId;
        this.trackColor = trackColor;
    }

    @Override
    public String toString() {
        return String.format("deviceId: %s | trackColor: %s", deviceId, trackColor);
    }
}
