// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network and no ads,
// only the members that the app calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
