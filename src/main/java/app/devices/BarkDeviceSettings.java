/*
 * Holds the bark settings for one device, keyed by deviceId, and fills all five fields in one
 * constructor. toString joins them with " | " for logs.
 */
package app.devices;

public class BarkDeviceSettings {
    public String deviceId;
    public String barkIndicator;
    public Integer barkSensitivity;
    public String dogType;
    public Integer dogWeight;

    public BarkDeviceSettings(String deviceId, String barkIndicator, Integer barkSensitivity, String dogType, Integer dogWeight) {
        this.deviceId = deviceId;
        this.barkIndicator = barkIndicator;
        this.barkSensitivity = barkSensitivity;
        this.dogType = dogType;
        this.dogWeight = dogWeight;
    }

    @Override
    public String toString() {
        // For %d, a null Integer prints as null, so an unset sensitivity or weight does not make
        // formatting throw.
        return String.format("deviceId: %s | barkIndicator: %s | barkSensitivity: %d | dogType: %s | dogWeight: %d", deviceId, barkIndicator, barkSensitivity, dogType, dogWeight);
    }
}
