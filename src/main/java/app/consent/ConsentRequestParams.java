/*
 * Holds immutable options for a consent request: the Builder collects a tagged flag, a debug key
 * and a ConsentInfo, and build() passes the builder to the package-private constructor, which
 * copies each value through the Builder's static read accessors.
 */
package app.consent;

public class ConsentRequestParams {
    private final boolean tagged;
    private final String debugKey;
    private final ConsentInfo consentInfo;

    ConsentRequestParams(Builder builder, RequestParamsMarker marker) {
        this.tagged = Builder.readTagged(builder);
        this.debugKey = Builder.readDebugKey(builder);
        this.consentInfo = Builder.readConsentInfo(builder);
    }

    public ConsentInfo getConsentInfo() {
        return consentInfo;
    }

    public final String getDebugKey() {
        return debugKey;
    }

    public boolean isTagged() {
        return tagged;
    }

    public static final class Builder {
        private boolean tagged;
        private String debugKey;
        private ConsentInfo consentInfo;

        /**
         * Values left unset keep their field defaults: false for tagged and null for the debug key
         * and consent info.
         */
        public ConsentRequestParams build() {
            return new ConsentRequestParams(this, null);
        }

        public Builder setTagged(boolean tagged) {
            this.tagged = tagged;
            return this;
        }

        static ConsentInfo readConsentInfo(Builder builder) {
            return builder.consentInfo;
        }

        static String readDebugKey(Builder builder) {
            return builder.debugKey;
        }

        static boolean readTagged(Builder builder) {
            return builder.tagged;
        }
    }
}
