/*
 * Robolectric tests that drive the app's screens and check what they start: each click's result is
 * read from the queue of started intents, and the activity named there is then built by hand from
 * that intent. The first test walks from the home cards to each operator screen and its five card
 * screens, checking titles. The next three check which USSD codes are dialled, which SMS intents
 * are sent and which toasts are shown for the services, Roshan extras and international screens.
 * The last checks the bundle lists. Every intent a click starts must be consumed by next() in
 * order, or the following assertion reads the wrong one.
 */
package valdalin.newemras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import afghan.emra.afgInternational;
import afghan.emra.afgMessage;
import afghan.emra.afgVoice;
import afghan.emra.afghanInternet;
import afghan.emra.afghanServices;
import etisalat.emra.etisalatInternational;
import etisalat.emra.etisalatInternet;
import etisalat.emra.etisalatMessage;
import etisalat.emra.etisalatServices;
import etisalat.emra.etisalatVoice;
import mtn.emra.mtnInternationalBundles;
import mtn.emra.mtnInternet;
import mtn.emra.mtnMessage;
import mtn.emra.mtnServices;
import mtn.emra.mtnVoice;
import salaam.emra.salaamInfinity;
import salaam.emra.salaamInternet;
import salaam.emra.salaamMessage;
import salaam.emra.salaamServices;
import salaam.emra.salaamVoice;

/** Operator screens, services screens, international and list screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The card ids in the order the tests expect: services, internet, messages, voice,
     * international. The screen classes and titles in
     * homeCardsOpenOperatorScreensAndTheirFiveScreens are indexed in the same order.
     */
    private static final int[] CARDS = {R.id.servicesCard, R.id.internetCard, R.id.messageCard,
            R.id.callCard, R.id.internationalCard};

    @Before
    public void setUp() {
        FirebaseDatabase.reset();
    }

    @After
    public void tearDown() {
        // Puts the default Locale back to US, so a locale set during one test does not leak into
        // the next.
        Locale.setDefault(Locale.US);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started, or null when none is queued.
        // Each call consumes one intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void clickYes(Dialog dialog) {
        // The confirmation may be a support or a framework AlertDialog, so the positive button is
        // looked up on whichever class it is. Any other Dialog type throws ClassCastException.
        View yes = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        click(yes);
    }

    private static void assertCall(Activity activity, String code) {
        Intent call = next(activity);
        assertNotNull(code, call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Uri.encode keeps '*' but turns '#' into "%23", so the code "*123#" is expected as
        // "tel:*123%23".
        assertEquals(Uri.parse("tel:" + Uri.encode(code)), call.getData());
    }

    private static void assertSms(Activity activity, String address, String text) {
        Intent sms = next(activity);
        assertNotNull(address, sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + address, sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));
    }

    /** Enters the values, presses send: dials the code, or toasts toast_message when it is null. */
    private static void send(Activity activity, Dialog dialog, String number, String money, String code) {
        ((TextView) dialog.findViewById(R.id.number)).setText(number);
        // A null money skips the amount field, for dialogs such as add credit whose money field is
        // hidden.
        if (money != null) {
            ((TextView) dialog.findViewById(R.id.money)).setText(money);
        }
        // The count is taken before the click, so the refusal branch proves exactly one new toast
        // was shown.
        int toasts = ShadowToast.shownToastCount();
        click(dialog.findViewById(R.id.send));
        if (code != null) {
            assertCall(activity, code);
        } else {
            // A refused entry must start no call at all.
            assertNull(number, next(activity));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.toast_message), ShadowToast.getTextOfLatestToast());
        }
    }

    private static String title(Activity activity) {
        // Prefers the support action bar's title. Screens without one must have an
        // R.id.service_header TextView, or this throws NullPointerException.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
        }
        return ((TextView) activity.findViewById(R.id.service_header)).getText().toString();
    }

    // Home card -> operator screen -> its five cards -> each screen builds with its title.
    @Test
    public void homeCardsOpenOperatorScreensAndTheirFiveScreens() {
        // Each row: home card id, operator activity, operator title string, then that operator's
        // five screen classes in CARDS order.
        Object[][] table = {
                {R.id.etisalat, etisalat_2.class, R.string.etisalat, new Class<?>[]{etisalatServices.class,
                        etisalatInternet.class, etisalatMessage.class, etisalatVoice.class, etisalatInternational.class}},
                {R.id.mtn, mtn_2.class, R.string.mtn, new Class<?>[]{mtnServices.class, mtnInternet.class,
                        mtnMessage.class, mtnVoice.class, mtnInternationalBundles.class}},
                {R.id.roshan, roshan.class, R.string.roshan, new Class<?>[]{servicesActivity.class,
                        roshanInternet.class, roshanMessage.class, roshanVoice.class, roshanInternational.class}},
                {R.id.afghan, afghan_2.class, R.string.afghan, new Class<?>[]{afghanServices.class,
                        afghanInternet.class, afgMessage.class, afgVoice.class, afgInternational.class}},
                {R.id.salaam, salaam_2.class, R.string.salaam, new Class<?>[]{salaamServices.class,
                        salaamInternet.class, salaamMessage.class, salaamVoice.class, salaamInfinity.class}},
        };
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Object[] row : table) {
            click(main.findViewById((Integer) row[0]));
            Intent toOperator = next(main);
            // Robolectric only records the started intent and launches nothing, so the operator
            // activity is built next from that intent to keep its extras.
            assertEquals(((Class<?>) row[1]).getName(), toOperator.getComponent().getClassName());
            Activity operator = Robolectric.buildActivity(((Class<?>) row[1]).asSubclass(Activity.class),
                    toOperator).setup().get();
            assertEquals(operator.getString((Integer) row[2]), title(operator));
            // The services screen is expected to carry the operator's own name as its title.
            // Salaam's fifth card is titled "unlimited" where the others use "inter".
            int[] titles = {(Integer) row[2], R.string.internet, R.string.messages, R.string.voice,
                    row[1] == salaam_2.class ? R.string.unlimited : R.string.inter};
            Class<?>[] screens = (Class<?>[]) row[3];
            for (int i = 0; i < CARDS.length; i++) {
                click(operator.findViewById(CARDS[i]));
                Intent toScreen = next(operator);
                assertEquals(screens[i].getName(), toScreen.getComponent().getClassName());
                Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                        toScreen).setup().get();
                idle();
                // The screen's simple name is the failure message, so a mismatch names the screen.
                assertEquals(screens[i].getSimpleName(), screen.getString(titles[i]), title(screen));
            }
        }
    }

    // Balance, loan, transfer and add credit (good and refused), APN, internet, call centre.
    @Test
    public void servicesScreensDialTheirCodesAndRefuseBadLengths() {
        // Grants CALL_PHONE before any screen is built, so a runtime permission check for placing
        // calls passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // class, balance, loan (null: a toast), transfer prefix, number first?, add-credit prefix,
        // APN name, APN, call centre, internet SMS address and text (null: a toast)
        Object[][] table = {
                {afghanServices.class, "*123#", null, "*444*1*", true, "*124*", "Name : AWCC", "APN : Internet", "152", null, null},
                {mtnServices.class, "*789#", "*404#", "*776*2*", false, "*788*", "Name : MTN AF", "APN : Internet.mtn.com.af", "779", "667", " "},
                {servicesActivity.class, "*444#", "*122#", "*123*", true, "*222*", "Name : roshan", "APN : roshan", "333", "555", "3g"},
                {etisalatServices.class, "*140#", "*141#", "*130*", true, "*135*", "Name : Etisalat", "APN : etisalat", "121", "3378", "3g"},
                {salaamServices.class, "*707#", "*708#", "*709*", true, "*706*", "Name : Salaam", "APN : salaam", "700", "707", "3g"},
        };
        for (Object[] row : table) {
            Activity a = Robolectric.buildActivity(((Class<?>) row[0]).asSubclass(Activity.class)).setup().get();
            String name = ((Class<?>) row[0]).getSimpleName();

            // Balance is expected to dial at once, with no confirmation dialog.
            click(a.findViewById(R.id.balance));
            assertCall(a, (String) row[1]);

            int toasts = ShadowToast.shownToastCount();
            click(a.findViewById(R.id.loan));
            // Afghan has no loan code: a toast with afghan_loan is expected. The others show a
            // confirmation and dial only after yes.
            if (row[2] == null) {
                assertEquals(name, toasts + 1, ShadowToast.shownToastCount());
                assertEquals(a.getString(R.string.afghan_loan), ShadowToast.getTextOfLatestToast());
            } else {
                clickYes(ShadowDialog.getLatestDialog());
                assertCall(a, (String) row[2]);
            }

            click(a.findViewById(R.id.transfer));
            Dialog transfer = ShadowDialog.getLatestDialog();
            TextView intro = transfer.findViewById(R.id.intro);
            // Not every transfer dialog has an intro line. When one does, it must show the
            // transfer prefix.
            if (intro != null) assertEquals(name, row[3], intro.getText().toString());
            String num = "0700000000";
            // The fourth column sets the order. With true, Afghan expects "*444*1*0700000000*50#";
            // with false, MTN expects "*776*2*50*0700000000#".
            String built = (Boolean) row[4] ? num + "*50" : "50*" + num;
            send(a, transfer, num, "50", row[3] + built + "#");
            // A 9-digit number, an 11-digit number and an empty amount must each be refused with
            // toast_message and no call.
            send(a, transfer, "070000000", "50", null);
            send(a, transfer, "07000000000", "50", null);
            send(a, transfer, num, "", null);

            click(a.findViewById(R.id.addmoney));
            Dialog credit = ShadowDialog.getLatestDialog();
            // The add-credit dialog is expected to hide its money field; only the card number is
            // entered.
            assertEquals(View.GONE, credit.findViewById(R.id.money).getVisibility());
            // A 14-digit card number is accepted, for example Etisalat's "*135*12345678901234#".
            // The 13- and 15-digit cases below must be refused.
            send(a, credit, "12345678901234", null, row[5] + "12345678901234#");
            send(a, credit, "1234567890123", null, null);
            send(a, credit, "123456789012345", null, null);

            click(a.findViewById(R.id.settings));
            Dialog apn = ShadowDialog.getLatestDialog();
            assertEquals(name, row[6], ((TextView) apn.findViewById(R.id.apnName)).getText().toString());
            assertEquals(name, row[7], ((TextView) apn.findViewById(R.id.apn)).getText().toString());

            toasts = ShadowToast.shownToastCount();
            click(a.findViewById(R.id.internetActivate));
            // Afghan toasts afghan_default_net. The others confirm, then send an SMS, for example
            // Roshan's "3g" to 555 and MTN's " " to 667.
            if (row[9] == null) {
                assertEquals(name, toasts + 1, ShadowToast.shownToastCount());
                assertEquals(a.getString(R.string.afghan_default_net), ShadowToast.getTextOfLatestToast());
            } else {
                clickYes(ShadowDialog.getLatestDialog());
                assertSms(a, (String) row[9], (String) row[10]);
            }

            // The call centre uses ACTION_DIAL, which only opens the dialler. Its digits-only
            // number needs no encoding, hence the plain "tel:" comparison.
            click(a.findViewById(R.id.call_service));
            Intent dial = next(a);
            assertEquals(name, Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.parse("tel:" + row[8]), dial.getData());

            // Send MB and loan data must be visible only on servicesActivity, the Roshan screen,
            // and hidden on the other four.
            boolean roshanOnly = a instanceof servicesActivity;
            assertEquals(name, roshanOnly, a.findViewById(R.id.send_mb).getVisibility() == View.VISIBLE);
            assertEquals(name, roshanOnly, a.findViewById(R.id.loan_data).getVisibility() == View.VISIBLE);
        }
    }

    // Roshan extras: send MB (number at least 10, amount given) and loan data by SMS.
    @Test
    public void roshanSendsMbAndLoansData() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity a = Robolectric.buildActivity(servicesActivity.class).setup().get();

        click(a.findViewById(R.id.send_mb));
        Dialog mb = ShadowDialog.getLatestDialog();
        TextView amount = mb.findViewById(R.id.mbs);
        TextView number = mb.findViewById(R.id.mb_number);
        amount.setText("50");
        // Ten and eleven digits with an amount dial "*500*<amount>*<number>#", for example
        // "*500*50*0790000000#". Nine digits, or an empty amount, must toast instead.
        String[][] cases = {{"0790000000", "50"}, {"07900000001", "50"}, {"079000000", "50"}, {"0790000000", ""}};
        for (int i = 0; i < cases.length; i++) {
            number.setText(cases[i][0]);
            amount.setText(cases[i][1]);
            int toasts = ShadowToast.shownToastCount();
            click(mb.findViewById(R.id.mb_send_btn));
            if (i < 2) {
                assertCall(a, "*500*50*" + cases[i][0] + "#");
            } else {
                assertNull(next(a));
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                assertEquals(a.getString(R.string.toast_message), ShadowToast.getTextOfLatestToast());
            }
        }

        // Loan data confirms first, then sends "L 100" to 200 by SMS.
        click(a.findViewById(R.id.loan_data));
        clickYes(ShadowDialog.getLatestDialog());
        assertSms(a, "200", "L 100");
    }

    // afgInternational's buttons dial only after yes.
    @Test
    public void afghanInternationalButtonsDialAfterYes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity a = Robolectric.buildActivity(afgInternational.class).setup().get();

        click(a.findViewById(R.id.active));
        clickYes(ShadowDialog.getLatestDialog());
        // Activation dials "*888*7*1#" and deactivation dials "*888*7*2#", each only after yes.
        assertCall(a, "*888*7*1#");

        click(a.findViewById(R.id.deactive));
        // This screen's confirmation is a framework AlertDialog, so the negative button can be
        // fetched directly.
        android.app.AlertDialog no = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(no.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Pressing no must start nothing and must close the dialog.
        assertNull(next(a));
        assertFalse(no.isShowing());

        click(a.findViewById(R.id.deactive));
        clickYes(ShadowDialog.getLatestDialog());
        assertCall(a, "*888*7*2#");
    }

    // Each single-list screen shows its bundle cards.
    @Test
    public void singleListScreensShowTheirBundleCards() {
        Object[][] table = {
                {etisalatInternational.class, R.string.inter, R.string.etisalat_international_roz5_title},
                {mtnInternationalBundles.class, R.string.inter, R.string.mtn_international_bundles_week_title},
                {salaamInfinity.class, R.string.unlimited, R.string.salaam_infinity_roz_title},
                {salaamMessage.class, R.string.messages, R.string.salaam_message_roz_title},
        };
        for (Object[] row : table) {
            // visible() attaches the window so the RecyclerView lays out and binds its rows.
            // Without it, the list may have no children to inspect.
            Activity a = Robolectric.buildActivity(((Class<?>) row[0]).asSubclass(Activity.class))
                    .setup().visible().get();
            idle();
            String name = ((Class<?>) row[0]).getSimpleName();
            assertEquals(name, a.getString((Integer) row[1]), title(a));
            // All four screens are expected to use the same recycler id.
            RecyclerView list = a.findViewById(R.id.eti_recycler);
            List<String> titles = new ArrayList<>();
            // Only rows laid out at the moment are searched, and rows without a bundle_title are
            // skipped. The expected card must therefore be among the first visible rows.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.bundle_title);
                if (t != null) {
                    titles.add(t.getText().toString());
                }
            }
            // The failure message lists the titles that were found.
            assertTrue(name + " " + titles, titles.contains(a.getString((Integer) row[2])));
        }
    }
}
