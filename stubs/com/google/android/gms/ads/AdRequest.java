// Stand-in for the ad SDK's AdRequest (not served by any registry here): it carries no data and no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
