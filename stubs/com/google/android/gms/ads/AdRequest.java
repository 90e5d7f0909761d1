/* Stand-in for Google's mobile ads SDK (not served here): no network, every ad loads at once. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
