/*
 * Reads facts about the device and the app through the Context it is given: the IMEI from
 * TelephonyManager and the app label from the package manager.
 */
package quarivex.mybikes.honda.utility;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * Empty when the platform refuses the IMEI (no READ_PHONE_STATE, or newer Android versions).
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI(Context mContext) {
        try {
            return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // Only a SecurityException is caught; any other failure of the call still propagates.
            return "";
        }
    }

    public static String getApplicationName(Context mContext) {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }
}
