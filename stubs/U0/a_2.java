// Stand-in for the consent SDK, which cannot be had here (see README.md).
package U0;

import android.content.Context;

import app.consent.ConsentManager;
import app.consent.StoredConsentManager;

/**
 * Stand-in for the consent SDK's per-app holder: one consent manager (kept on the device, no
 * network) and the consent form loader. A new host app (each Robolectric test) gets its own.
 */
public class a_2 {
    private static a_2 instance;
    private final Context context;
    private final ConsentManager consentManager;

    private a_2(Context context) {
        this.context = context;
        consentManager = new StoredConsentManager(context);
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    public ConsentManager b() {
        return consentManager;
    }

    public Q_2 c() {
        return new Q_2();
    }
}
