// Stand-in for the Audience Network SDK: renders a native ad as a plain label; not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        // Returns a plain "Ad" label, not the SDK's rendered ad template.
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }
}
