/*
 * Loads one native ad for the given unit id and renders it into a LinearLayout once it arrives.
 * initAd creates the NativeAd, attaches a listener and starts the load. On success the listener
 * makes the container visible and adds a rendered 300-high ad view. Errors, clicks, media and
 * impressions are ignored, so a failed load leaves the container unchanged.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class NativeAdAdapter {

    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adViewLayout;

    private String AdUnitId;
    private Context context;

    public NativeAdAdapter(LinearLayout nativeAdContainer, String adUnitId, Context context) {
        this.nativeAdContainer = nativeAdContainer;
        AdUnitId = adUnitId;
        this.context = context;
    }

    /**
     * Each call replaces the nativeAd field. The listener compares against that field, so an
     * earlier request finishing afterwards is not rendered.
     */
    public void initAd() {
        nativeAd = new NativeAd(context, AdUnitId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Runs before the identity check, so even a load that returns early leaves the
                // container visible.
                nativeAdContainer.setVisibility(View.VISIBLE);

                // Only render the ad this listener's request produced
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Every successful render adds another view, so repeated loads stack ads in the
                // container.
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                nativeAdContainer.addView(adView);


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

}
