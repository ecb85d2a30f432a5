package app.consent;

import U0.q0_2;
import U0.y0_2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentInfo {
    private final boolean required;
    private final int status;

    /**
     * Status is copied from the builder once, so later changes to the builder do not affect this
     * instance.
     */
    ConsentInfo(boolean required, Builder builder, ConsentInfoMarker marker) {
        this.required = required;
        this.status = Builder.readStatus(builder);
    }

    public int getStatus() {
        return status;
    }

    public boolean isRequired() {
        return required;
    }

    public static class Builder {
        private final Context context;
        private final List deviceIds = new ArrayList();
        /**
         * Stays 0 unless something assigns it before build().
         */
        private int status = 0;
        private boolean forceRequired;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Consent is required if any of the three checks holds; deviceIds starts empty.
         */
        public ConsentInfo build() {

            final boolean required = y0_2.a(true) ||
                    deviceIds.contains(q0_2.a(context)) ||
                    forceRequired;

            return new ConsentInfo(required, this, null);
        }

        static int readStatus(Builder builder) {
            return builder.status;
        }
    }
}
