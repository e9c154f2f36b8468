/*
 * Robolectric tests for house ads shown in one screen's list and for NativeAdAdapter. openAd
 * resets the database, seeds count/int with the key of a single ad under ads, opens the screen and
 * returns list position 1, whose ad layout must be visible. Each ad type is then clicked, and its
 * effect is checked: an intent started, a dialog opened or a download requested. logged reads back
 * what the screen wrote under adsCounter/type/name/ViewCounts or clickCounts. onlyTime requires
 * exactly one entry there, with a digits-only ad time.
 */
package valdalin.newemras;

import adapter.AdSliderAdapter;
import adapter.NativeAdAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import etisalat.emra.etisalatInternational;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * House ads through etisalatInternational's list (ad row at index 1), and the native ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Set by openAd, so a test reads started intents from the screen it opened last.
     */
    private Activity activity;

    @Before
    public void setUp() {
        FirebaseDatabase.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * pairs are read as key, value, key, value, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last key. For example, ad("website", "site", "link",
     * url) gives the keys type, name, image and link.
     */
    private static Map<String, Object> ad(String type, String name, String... pairs) {
        Map<String, Object> ad = new HashMap<>();
        ad.put("type", type);
        ad.put("name", name);
        ad.put("image", "file:///android_asset/none.gif");
        for (int i = 0; i < pairs.length; i += 2) {
            ad.put(pairs[i], pairs[i + 1]);
        }
        return ad;
    }

    /** Seeds one ad (count/int "1" picks ad "1"), opens the screen and returns the ad row. */
    private View openAd(Map<String, Object> ad) {
        // Reset here as well, because one test may call openAd several times and each ad's log
        // must start empty.
        FirebaseDatabase.reset();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // Written before the activity starts, so its listeners see the seeded values on their
        // first callback once idle() runs.
        root.child("count").child("int").setValue("1");
        root.child("ads").child("1").setValue(ad);
        activity = Robolectric.buildActivity(etisalatInternational.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.eti_recycler);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.ad_layout).getVisibility());
        return row;
    }

    /** The stand-in's value under adsCounter/path, read through a listener. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> logged(String... path) {
        // Segments are appended in order: website, site, ViewCounts reads
        // adsCounter/website/site/ViewCounts.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("adsCounter");
        for (String name : path) {
            ref = ref.child(name);
        }
        // A one-element array lets the anonymous listener hand back a value the method can return.
        final Object[] value = new Object[1];
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The callback is delivered on the main looper, so idle() must run before value[0] is
        // read; it stays null if nothing is stored there.
        idle();
        return (Map<String, Object>) value[0];
    }

    /** The one push entry's "ad" time string. */
    @SuppressWarnings("unchecked")
    private static String onlyTime(Map<String, Object> log) {
        // One entry per logged event is expected, and its "ad" field must be all digits.
        assertEquals(1, log.size());
        String time = (String) ((Map<String, Object>) log.values().iterator().next()).get("ad");
        assertTrue(time, time.matches("\\d+"));
        return time;
    }

    @Test
    public void websiteAdIsShownLoggedAndOpensTheBrowser() {
        View row = openAd(ad("website", "site", "link", "https://example.com/page"));
        String viewTime = onlyTime(logged("website", "site", "ViewCounts"));
        // Showing the ad logs a view but no click.
        assertNull(logged("website", "site", "clickCounts"));

        row.findViewById(R.id.ad_image).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/page", browser.getDataString());
        // The click reuses the view's timestamp.
        assertEquals(viewTime, onlyTime(logged("website", "site", "clickCounts")));

        // The shown ad is read once: later changes to the count or the ad log no more views.
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child("count").child("int").setValue("1");
        root.child("ads").child("1").child("link").setValue("https://example.com/other");
        idle();
        assertEquals(viewTime, onlyTime(logged("website", "site", "ViewCounts")));
    }

    @Test
    public void inCaseAdOpensTheSliderWithFourDotsAndLogsUnderProduct() {
        View row = openAd(ad("inCase", "shoes", "imageOne", "file:///a1.png", "imageTwo", "file:///a2.png",
                "imageThree", "file:///a3.png", "imageFour", "file:///a4.png"));
        // The view is logged under the ad's own type, inCase.
        onlyTime(logged("inCase", "shoes", "ViewCounts"));

        row.findViewById(R.id.ad_image).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        LinearLayout dots = dialog.findViewById(R.id.dots_layout);
        ViewPager pager = dialog.findViewById(R.id.ad_viewpager);
        // One dot per image field in the ad, four here, matching the slider's page count.
        assertEquals(4, dots.getChildCount());
        assertTrue(pager.getAdapter() instanceof AdSliderAdapter);
        assertEquals(4, pager.getAdapter().getCount());
        assertActiveDot(dots, 0);

        // Changing page moves the active dot to the new index.
        pager.setCurrentItem(2);
        assertActiveDot(dots, 2);
        // This type's clicks are written under the product branch, so the inCase branch holds only
        // the view.
        onlyTime(logged("product", "shoes", "clickCounts"));
        assertNull(logged("inCase", "shoes", "clickCounts"));
    }

    private static void assertActiveDot(LinearLayout dots, int active) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // getCreatedFromResId tells which drawable resource each dot was set from; only the
            // active index may use active_dot.
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals("dot " + i, i == active ? R.drawable.active_dot : R.drawable.deactive_dot, res);
        }
    }

    @Test
    public void appAdDownloadsOnConfirmAndOnlyThenLogsTheClick() {
        View row = openAd(ad("app", "game", "link", "https://example.com/game.apk", "appName", "game.apk"));
        row.findViewById(R.id.ad_image).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The click only opens a confirm dialog; no click is logged until the dialog is accepted.
        assertNull(logged("app", "game", "clickCounts"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting enqueues exactly one DownloadManager request, and only then is the click
        // logged.
        assertEquals(1, shadowOf(dm).getRequestCount());
        onlyTime(logged("app", "game", "clickCounts"));
    }

    @Test
    public void customAndProductAdsLogOnTheCallDialogAndCallTheirNumber() {
        // CALL_PHONE is granted first, so the positive button places the call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Each row is the type, the name and the number expected in the tel: URI. The custom ad
        // calls a number other than its productNumber field, while the product ad calls
        // productNumber.
        String[][] cases = {
                {"custom", "shop", "0093700000000"},
                {"product", "phone", "0799123456"},
        };
        for (String[] c : cases) {
            View row = openAd(ad(c[0], c[1], "productNumber", "0799123456"));
            assertNull(logged(c[0], c[1], "clickCounts"));
            row.findViewById(R.id.ad_image).performClick();
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // Logged when the dialog shows, before any button.
            onlyTime(logged(c[0], c[1], "clickCounts"));

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            Intent call = shadowOf(activity).getNextStartedActivity();
            // The type is the assertion message, so a failure names the case.
            assertEquals(c[0], Intent.ACTION_CALL, call.getAction());
            assertEquals(c[0], "tel:" + c[2], call.getDataString());
        }

        // Without CALL_PHONE, "call" only asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // Reopening resets the database, so this product ad's log starts empty again.
        openAd(ad("product", "phone", "productNumber", "0799123456")).findViewById(R.id.ad_image).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        // Drains every started intent and fails if any of them is an ACTION_CALL.
        MainActivityTest.assertNoCall(shadowOf(activity));
    }

    @Test
    public void nativeAdIsAddedToItsContainerWhenLoaded() {
        // A plain Activity hosts the container; the adapter gets the container, an ad unit id
        // string and the activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(host);
        // The container starts GONE, so the assert below shows that a loaded ad makes it visible.
        container.setVisibility(View.GONE);
        NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(container, "id", host);
        nativeAdAdapter.initAd();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        // A newer request replaces the older one: only its ad is rendered.
        nativeAdAdapter.initAd();
        nativeAdAdapter.initAd();
        idle();
        // After three initAd calls the container holds two children: the first ad and the newest
        // one.
        assertEquals(2, container.getChildCount());
    }
}
