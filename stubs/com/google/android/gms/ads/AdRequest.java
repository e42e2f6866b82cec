/*
 * Stand-in for the ads SDK's ad request (see AdView).
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Builds a request that carries nothing; the real builder can also add keywords and other
         * targeting before build.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
