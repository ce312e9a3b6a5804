// Stand-in for the ad service's request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The agent is dropped here, unlike the real builder.
         */
        public Builder setRequestAgent(String value) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
