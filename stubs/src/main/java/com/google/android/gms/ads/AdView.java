// Stand-in for Google's mobile ads library, which no reachable registry serves. It serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context, null);
    }

    public void setAdSize(AdSize adSize) {
    }
}
