/*
 * Holds an immutable consent snapshot made through the nested Builder: build() decides whether the
 * device counts as a test device and passes the builder to the package-private constructor, which
 * copies its status through the static readStatus accessor.
 */
package app.consent;

import U0.q0_2;
import U0.y0_2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentInfo {
    private final boolean testDevice;
    private final int status;

    ConsentInfo(boolean testDevice, Builder builder, ConsentInfoMarker marker) {
        this.testDevice = testDevice;
        this.status = Builder.readStatus(builder);
    }

    public int getStatus() {
        return status;
    }

    public boolean isTestDevice() {
        return testDevice;
    }

    public static class Builder {
        private final Context context;
        private final List testDeviceIds = new ArrayList();
        private int status = 0;
        private boolean forceTesting;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, so a builder made from
            // an activity does not hold on to that activity.
            this.context = context.getApplicationContext();
        }

        /**
         * The device is a test device if any of the three checks holds; testDeviceIds starts empty.
         */
        public ConsentInfo build() {

            final boolean testDevice = y0_2.a(true) ||
                    testDeviceIds.contains(q0_2.a(context)) ||
                    forceTesting;

            return new ConsentInfo(testDevice, this, null);
        }

        static int readStatus(Builder builder) {
            return builder.status;
        }
    }
}
