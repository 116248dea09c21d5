// Stand-in for Firebase's FirebaseOptions (no Firebase server is here): the API key and
// application id the app configures Firebase with.
package com.google.firebase;

public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;

    FirebaseOptions(String apiKey, String applicationId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;

        public Builder setApiKey(String apiKey) {
            if (apiKey == null || apiKey.isEmpty()) {
                throw new IllegalArgumentException("ApiKey must be set.");
            }
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            if (applicationId == null || applicationId.isEmpty()) {
                throw new IllegalArgumentException("ApplicationId must be set.");
            }
            this.applicationId = applicationId;
            return this;
        }

        /**
         * build() here makes no check, so an applicationId that was never set stays null; the
         * Firebase library's build throws IllegalStateException when the application id is unset.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(apiKey, applicationId);
        }
    }
}
