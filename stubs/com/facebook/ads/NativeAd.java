// Stand-in for the Audience Network SDK: a native ad that loads at once, offline; not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd() reports onAdLoaded on the main looper; nothing is fetched.
 */
public class NativeAd implements Ad {

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always reports onAdLoaded without fetching anything; the real SDK loads over the network
        // and may call onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
    }
}
