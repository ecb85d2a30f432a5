// Stand-in for the consent SDK, which cannot be had here (see README.md).
package U0;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the consent SDK's device id (matched against test device ids): the device's
 * ANDROID_ID.
 */
public class q0_2 {

    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
