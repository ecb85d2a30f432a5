// Stand-in for the consent SDK, which cannot be had here (see README.md).
package U0;

import android.os.Looper;

/**
 * Stand-in for the consent SDK's thread check: forms are loaded on the main thread only.
 */
public class w0_2 {

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
