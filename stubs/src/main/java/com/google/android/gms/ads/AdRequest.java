// Stand-in for Google's mobile ads library, which no reachable registry serves. It serves no ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Reports the failed load to the listener set by then, later on the main thread. */
    void failLater(Supplier<AdListener> adListener) {
        // Every load fails here, unlike in the real library.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener.get() != null) {
                adListener.get().onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
