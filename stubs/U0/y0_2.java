// Stand-in for the consent SDK, which cannot be had here (see README.md).
package U0;

import android.os.Build;

/**
 * Stand-in for the consent SDK's emulator check: true on an emulator when emulators count as
 * test devices.
 */
public class y0_2 {

    public static boolean a(boolean emulatorCounts) {
        return emulatorCounts && Build.FINGERPRINT.startsWith("generic");
    }
}
