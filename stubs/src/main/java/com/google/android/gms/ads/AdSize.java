// Stand-in for Google's mobile ads library, which no reachable registry serves. It serves no ad.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
