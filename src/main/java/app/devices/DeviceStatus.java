/*
 * Pairs a device number with its status string, and toString prints both for logs.
 */
package app.devices;

public class DeviceStatus {

    public String status;
    public String deviceNumber;


    @Override
    public String toString() {
        return String.format("status: %s | deviceNumber: %s", status, deviceNumber);
    }
}
