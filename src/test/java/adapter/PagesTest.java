/*
 * Robolectric tests that open each tab screen, walk its ViewPager pages and drive bundle cards
 * through their confirm dialogs. Every screen is opened through open(), which runs the main looper
 * dry so that page creation and list layout finish before anything is asserted. shownPage finds
 * the fragment the pager shows now and checks that its class matches what TabsPagerAdapter.getItem
 * gives for the current index. firstCard and cards read the bundle RecyclerView on that page.
 * press clicks a card button, answers the latest AlertDialog and returns the next intent the
 * activity started, or null when nothing was started.
 */
package adapter;

import afghan.emra.Afghan_internet_night;
import afghan.emra.Afghan_mixed_bundles;
import afghan.emra.afgMessage;
import afghan.emra.afgVoice;
import afghan.emra.afghanInternet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import etisalat.emra.Etisalat_internet_ninety;
import etisalat.emra.etisalatInternet;
import etisalat.emra.etisalatMessage;
import etisalat.emra.etisalatVoice;

import models.AfghanBundleModel;

import mtn.emra.Mtn_call_messgae;
import mtn.emra.mtnInternet;
import mtn.emra.mtnMessage;
import mtn.emra.mtnVoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.database.FirebaseDatabase;

import salaam.emra.Salaam_internet_week;
import salaam.emra.salaamInternet;
import salaam.emra.salaamVoice;

import valdalin.newemras.R;
import valdalin.newemras.roshanInternational;
import valdalin.newemras.roshanInternet;
import valdalin.newemras.roshanMessage;
import valdalin.newemras.roshanVoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() {
        // Reset before every test, so each test opens its screens against the same database setup
        // whatever order the tests run in.
        FirebaseDatabase.reset();
    }

    private static void idle() {
        // Runs every task queued on the main looper. Without it, posted work such as fragment
        // transactions, dialog clicks and database callbacks would still be pending when the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // setup() drives the activity through create, start, resume and visible, so the layout
        // exists; idle() then flushes what those callbacks posted.
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    /** The view of the page the pager shows now (its FragmentPagerAdapter's primary item). */
    private static View shownPage(FragmentActivity activity, ViewPager pager) {
        // The item from getItem is used only for its class; the shown instance is looked up among
        // the fragment manager's fragments below.
        Fragment item = ((TabsPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // FragmentPagerAdapter gives its primary item a true user-visible hint and the kept
            // neighbours false, so the first visible fragment with a view is the current page. The
            // class check ties that page to getItem's order.
            if (f.getUserVisibleHint() && f.getView() != null) {
                assertEquals(item.getClass(), f.getClass());
                return f.getView();
            }
        }
        // Null when no visible fragment has a view yet. everyTabScreenShowsItsPagesWithCards
        // asserts on this, while firstCard would fail with a NullPointerException.
        return null;
    }

    private static int cards(RecyclerView recycler) {
        int n = 0;
        // Counts only attached child views, that is rows laid out on screen, not the adapter's
        // item count. A row counts only if its title TextView holds text, so empty or title-less
        // rows are skipped.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.bundle_title);
            if (title != null && title.getText().length() > 0) {
                n++;
            }
        }
        return n;
    }

    private static View firstCard(FragmentActivity activity) {
        ViewPager pager = activity.findViewById(R.id.afghan_tabs_pager);
        RecyclerView recycler = shownPage(activity, pager).findViewById(R.id.bundles_recycler);
        // Position 0 is laid out once open() has idled. findViewHolderForAdapterPosition returns
        // null for rows that are not laid out, which is why later tests scroll before looking a
        // row up.
        return recycler.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Presses the card's button, then the confirm dialog's button; returns the started intent. */
    private static Intent press(Activity activity, View card, int button, int answer) {
        card.findViewById(button).performClick();
        // Returns the last framework AlertDialog shown, so the button click must have opened one
        // or the assert fails.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // answer is a DialogInterface.BUTTON_* constant. getButton gives null for a button the
        // dialog lacks, which would throw here.
        dialog.getButton(answer).performClick();
        idle();
        // Pops the oldest unread started intent, or null if the answer started nothing; a NEGATIVE
        // answer is shown to send nothing this way.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Every tab screen's pager has its count, titled pages, and each page shows bundle cards.
    @Test
    public void everyTabScreenShowsItsPagesWithCards() {
        // Each row pairs a screen class with its expected page count; the count also bounds the
        // loop that visits every page.
        Object[][] screens = {
                {etisalatInternet.class, 6}, {etisalatMessage.class, 4}, {etisalatVoice.class, 5},
                {mtnInternet.class, 4}, {mtnMessage.class, 4}, {mtnVoice.class, 4},
                {roshanInternet.class, 4}, {roshanMessage.class, 3}, {roshanVoice.class, 4},
                {roshanInternational.class, 3},
                {afghanInternet.class, 5}, {afgMessage.class, 4}, {afgVoice.class, 5},
                {salaamInternet.class, 3}, {salaamVoice.class, 1}};
        for (Object[] s : screens) {
            // The unchecked cast holds because every listed class is a FragmentActivity, and
            // open's bound only needs an Activity.
            @SuppressWarnings("unchecked")
            FragmentActivity activity = open((Class<? extends FragmentActivity>) s[0]);
            ViewPager pager = activity.findViewById(R.id.afghan_tabs_pager);
            String name = ((Class<?>) s[0]).getSimpleName();
            // The simple class name prefixes every message, so a failure names the screen and
            // page.
            assertEquals(name, s[1], pager.getAdapter().getCount());
            for (int i = 0; i < (Integer) s[1]; i++) {
                assertNotNull(name + " title " + i, pager.getAdapter().getPageTitle(i));
                // Passing false switches page without animation; idle() then lets the adapter
                // attach the new fragment before shownPage looks for it.
                pager.setCurrentItem(i, false);
                idle();
                View page = shownPage(activity, pager);
                assertNotNull(name + " page " + i, page);
                RecyclerView recycler = page.findViewById(R.id.bundles_recycler);
                // At least one rather than an exact number, because cards() sees only the rows
                // that fit the laid-out area.
                assertTrue(name + " page " + i + " cards", cards(recycler) >= 1);
            }
        }
    }

    // Tab rules: titles per simCard follow getItem's order; past a table getItem gives null.
    @Test
    public void pageTitlesAndItemsFollowEachOperatorsTable() {
        // Opening a screen supplies a FragmentManager and a Context. The adapters built below are
        // never attached to a pager, so only getPageTitle and getItem are exercised.
        FragmentActivity activity = open(salaamVoice.class);
        Context c = activity;
        // Arguments are the fragment manager, tab count, a type string, the simCard key and a
        // Context. The checks below show that titles and fragments are picked by the type and
        // simCard pair plus the index.
        TabsPagerAdapter salaam = new TabsPagerAdapter(activity.getSupportFragmentManager(), 3, "internet", "salaam", c);
        assertEquals(c.getString(R.string.weekly), salaam.getPageTitle(0));
        assertTrue(salaam.getItem(0) instanceof Salaam_internet_week);
        // Index 3 equals the count passed, and both methods return null there rather than
        // throwing.
        assertNull(salaam.getItem(3));
        assertNull(salaam.getPageTitle(3));

        TabsPagerAdapter afgMsg = new TabsPagerAdapter(activity.getSupportFragmentManager(), 4, "message", "afghan", c);
        TabsPagerAdapter afgNet = new TabsPagerAdapter(activity.getSupportFragmentManager(), 5, "internet", "afghan", c);
        // For the same simCard the message and internet tables differ: index 3 is mixed for
        // messages but nightly for internet, where mixed moves to index 4.
        assertEquals(c.getString(R.string.mixed), afgMsg.getPageTitle(3));
        assertTrue(afgMsg.getItem(3) instanceof Afghan_mixed_bundles);
        assertEquals(c.getString(R.string.nightly), afgNet.getPageTitle(3));
        assertTrue(afgNet.getItem(3) instanceof Afghan_internet_night);
        assertEquals(c.getString(R.string.mixed), afgNet.getPageTitle(4));
        // Index 4 exists in the internet table but not in the message table, so it is null here.
        assertNull(afgMsg.getItem(4));

        // mtn_vc is its own simCard key, separate from mtn.
        TabsPagerAdapter mtnVc = new TabsPagerAdapter(activity.getSupportFragmentManager(), 4, "voice", "mtn_vc", c);
        assertEquals(c.getString(R.string.voice_msg), mtnVc.getPageTitle(3));
        assertTrue(mtnVc.getItem(3) instanceof Mtn_call_messgae);
        assertNull(mtnVc.getItem(4));

        TabsPagerAdapter eti = new TabsPagerAdapter(activity.getSupportFragmentManager(), 6, "internet", "etisalat", c);
        assertEquals(c.getString(R.string.d90_days), eti.getPageTitle(5));
        assertTrue(eti.getItem(5) instanceof Etisalat_internet_ninety);
        assertNull(eti.getItem(6));
        // simCard mtn with type voice gives null even at index 0 with a count of 1, so the count
        // alone does not produce a page.
        assertNull(new TabsPagerAdapter(activity.getSupportFragmentManager(), 1, "voice", "mtn", c).getItem(0));
    }

    // A BundlesAdapter card sends its codes to the SMS app after "yes"; "no" sends nothing.
    @Test
    public void bundleCardSendsCodeBySmsAfterConfirm() {
        etisalatInternet activity = open(etisalatInternet.class);
        View card = firstCard(activity);
        // Cards from this adapter hide the check button entirely, unlike the cards tested below.
        assertEquals(View.GONE, card.findViewById(R.id.bundle_check).getVisibility());

        // Etisalat_internet_roz's first bundle: "3378", "hs", "pu hs".
        Intent sent = press(activity, card, R.id.bundle_active_btn, DialogInterface.BUTTON_POSITIVE);
        // ACTION_SENDTO with an smsto: URI and an sms_body extra hands the text to a messaging
        // app, which sends only if the user does.
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:3378", sent.getDataString());
        assertEquals("hs", sent.getStringExtra("sms_body"));
        // No target package while no default SMS app is set, so Android picks the handler.
        assertNull(sent.getPackage());

        // A NEGATIVE answer starts nothing, so press returns null.
        assertNull(press(activity, card, R.id.bundle_deactive_btn, DialogInterface.BUTTON_NEGATIVE));

        // Once a default SMS package is set, the intent is addressed to that package.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.messages");
        Intent off = press(activity, card, R.id.bundle_deactive_btn, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, off.getAction());
        assertEquals("pu hs", off.getStringExtra("sms_body"));
        assertEquals("smsto:3378", off.getDataString());
        assertEquals("com.example.messages", off.getPackage());
    }

    // An Afghan card dials its activate, deactivate and check codes, encoded, after "yes".
    @Test
    public void afghanCardDialsEncodedCodes() {
        afghanInternet activity = open(afghanInternet.class);
        View card = firstCard(activity);
        // Unlike the card above, this adapter's card shows both the check and the deactivate
        // buttons.
        assertEquals(View.VISIBLE, card.findViewById(R.id.bundle_check).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.bundle_deactive_btn).getVisibility());

        // Afghan_internet_roz's first bundle: "*370*1*1#", "*370*1*2#", check "*370*1*4#".
        int[] buttons = {R.id.bundle_active_btn, R.id.bundle_deactive_btn, R.id.bundle_check};
        // '#' is reserved in URIs, so the expected data has it encoded as %23. Each URI pairs with
        // the button at the same index.
        String[] uris = {"tel:*370*1*1%23", "tel:*370*1*2%23", "tel:*370*1*4%23"};
        for (int i = 0; i < buttons.length; i++) {
            // Each press consumes its own dialog and started intent, so the three presses can run
            // on one card in turn.
            Intent dial = press(activity, card, buttons[i], DialogInterface.BUTTON_POSITIVE);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(uris[i], dial.getData().toString());
        }

        // Afghan_mixed_bundles' *255* combos (rows 4 to 7) dial their own deactivate and check codes.
        afgMessage messages = open(afgMessage.class);
        ViewPager pager = messages.findViewById(R.id.afghan_tabs_pager);
        // Page 3 of this screen holds the mixed bundles, matching the table checked in
        // pageTitlesAndItemsFollowEachOperatorsTable.
        pager.setCurrentItem(3, false);
        idle();
        RecyclerView recycler = shownPage(messages, pager).findViewById(R.id.bundles_recycler);
        String[] combos = {"220", "399", "15", "30"};
        for (int i = 0; i < combos.length; i++) {
            // Rows below the first screenful are not laid out; scrolling and then idling gives
            // positions 4 to 7 a view holder.
            recycler.scrollToPosition(4 + i);
            idle();
            View combo = recycler.findViewHolderForAdapterPosition(4 + i).itemView;
            // For combo 220 the expected URIs are tel:*255*220*2%23 to deactivate and
            // tel:*255*220*4%23 to check.
            assertEquals("tel:*255*" + combos[i] + "*2%23", press(messages, combo, R.id.bundle_deactive_btn,
                    DialogInterface.BUTTON_POSITIVE).getDataString());
            assertEquals("tel:*255*" + combos[i] + "*4%23", press(messages, combo, R.id.bundle_check,
                    DialogInterface.BUTTON_POSITIVE).getDataString());
        }
    }

    // Afghan card branches: "no" hides deactivate; call-or-not false sends the code through SendCodeAdapter.
    @Test
    public void afghanAdapterSmsBranchAndHiddenDeactivate() {
        afghanInternet activity = open(afghanInternet.class);
        // A bare RecyclerView replaces the screen's content, so the adapter under test is the only
        // one and gets the "no" flag directly.
        RecyclerView recycler = new RecyclerView(activity);
        activity.setContentView(recycler);
        List<AfghanBundleModel> list = new ArrayList<>();
        // The final false is the call-or-not value; with it false the card sends its code by SMS
        // instead of dialing.
        list.add(new AfghanBundleModel("1234", "on", "off", "st", "sim", "name",
                R.string.afghan_internet_roz_100mb_title, R.string.afghan_internet_roz_100mb_desc,
                R.drawable.afghan_heading, false));
        // The "no" argument is what hides the deactivate button on the card.
        recycler.setAdapter(new AfghanBundlesAdapter(activity, "no", recycler, list, activity.getLayoutInflater()));
        // Measuring and laying out by hand at 480 by 800 makes the RecyclerView bind and attach
        // row 0, so the lookup below is not null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);

        View card = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, card.findViewById(R.id.bundle_deactive_btn).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.bundle_check).getVisibility());
        Intent sent = press(activity, card, R.id.bundle_active_btn, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The address comes from the model's first argument and the body from its second, so
        // "1234" and "on" become smsto:1234 with body "on".
        assertEquals("on", sent.getStringExtra("sms_body"));
        assertEquals("smsto:1234", sent.getDataString());
    }
}
