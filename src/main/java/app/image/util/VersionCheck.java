/*
 * Records once, at class load, whether the device runs Android N or later.
 */
package app.image.util;

import android.os.Build;

public class VersionCheck {
    public final static boolean isNougatOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
}
