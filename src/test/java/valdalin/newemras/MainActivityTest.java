/*
 * Robolectric tests for the home screen, its language, update-check and about features, the
 * SMS-sent toast, the alarm receiver, the test screens and ServicesHelper.dialNumber. setUp takes
 * the Application and resets the database, and tearDown restores Locale.US because language
 * handling can leave a different default locale behind. The language choice lives in the
 * "settings" preferences under "lang". saveLang or the language dialog writes it, and a screen
 * reads it when it starts, so tests save it before starting one. Update tests seed "version"
 * before MainActivity opens and then inspect the latest dialog.
 */
package valdalin.newemras;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import com.google.firebase.database.FirebaseDatabase;

import utills.ServicesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home screen, language, update check, about, SMS result toasts, receiver and test screens, and
 * ServicesHelper.dialNumber.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseDatabase.reset();
    }

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
    }

    private void saveLang(String lang) {
        // commit() writes synchronously, so the value is in place before the next activity reads
        // it; mode 0 is MODE_PRIVATE.
        app.getSharedPreferences("settings", 0).edit().putString("lang", lang).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void start_showsFiveOperatorCardsAndMenu() {
        // Confirms the tests run under the App application class.
        assertTrue(app instanceof App);
        // English is saved so that the titles below are the English strings.
        saveLang("en");
        MainActivity activity = startMain(null);

        assertEquals("Etisalat", text(activity, R.id.etisalat_title));
        assertEquals("MTN", text(activity, R.id.mtn_title));
        assertEquals("Roshan", text(activity, R.id.roshan_title));
        assertEquals("Afghan Wireless", text(activity, R.id.afghan_title));
        assertEquals("Salaam", text(activity, R.id.salam_title));

        Menu menu = ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.about));
        assertNotNull(menu.findItem(R.id.language));
    }

    @Test
    public void language_dialogPreselectsSavedChoiceAndPashtoRestartsInPashto() {
        saveLang("en");
        MainActivity activity = startMain(null);

        shadowOf(activity).clickMenuItem(R.id.language);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        CharSequence[] items = shadowOf(dialog).getItems();
        // The three choices are English, Farsi and Pashto in that order, so index 2 maps to "ps".
        assertEquals("English فارسی پشتو", items[0] + " " + items[1] + " " + items[2]);
        ListView list = dialog.getListView();
        // Index 0 is checked because "en" was saved.
        assertEquals(0, list.getCheckedItemPosition());

        shadowOf(dialog).clickOnItem(2);
        idle();
        assertEquals("ps", app.getSharedPreferences("settings", 0).getString("lang", null));

        // Choosing a language starts MainActivity again rather than recreating it in place.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The locale is set back to US before restarting, so the Pashto title below comes from the
        // saved "ps" choice and not from the locale.
        Locale.setDefault(Locale.US);
        MainActivity restarted = startMain(restart);
        assertEquals("افغان بېسیم", text(restarted, R.id.afghan_title));
    }

    @Test
    public void language_noChoiceIsFarsi_operatorScreenFollowsSavedChoice() {
        // With no saved choice the Farsi strings are shown.
        MainActivity activity = startMain(null);
        assertEquals("افغان بیسیم", text(activity, R.id.afghan_title));
        assertEquals("ام تی ان", text(activity, R.id.mtn_title));

        // A screen started later reads the choice saved now, even with the locale reset to US.
        saveLang("ps");
        Locale.setDefault(Locale.US);
        etisalat_2 operator = Robolectric.buildActivity(etisalat_2.class).setup().get();
        assertEquals("انټرنیټ", text(operator, R.id.internets));
    }

    @Test
    public void update_differentServerVersionShowsDialogAndUpdateOpensStore() {
        // Seeded before MainActivity starts, so its version listener sees 2.5 on its first
        // callback.
        FirebaseDatabase.getInstance().getReference().child("version").setValue("2.5");
        MainActivity activity = startMain(null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog's message must include the server's version string.
        assertTrue(message, message.contains("2.5"));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=valdalin.newemras"));
    }

    @Test
    public void update_versionNameLettersAndHyphensStripped_equalShowsNoDialog() {
        // A versionName with a letter-and-hyphen suffix, with no server version seeded, must show
        // no update dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0-beta";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        // A closed home screen no longer follows the server's version.
        controller.destroy();
        FirebaseDatabase.getInstance().getReference().child("version").setValue("2.5");
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void update_databaseErrorToastsItsMessage() {
        startMain(null);
        // Fails the listeners on "version" with this message; MainActivity must toast the message
        // and show no dialog.
        FirebaseDatabase.getInstance().failListeners("version", "permission denied");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("permission denied"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The permission request is recorded as a started intent; no call may be among them. */
    static void assertNoCall(ShadowActivity shadow) {
        // Loops until getNextStartedActivity returns null and so empties the queue; callers must
        // read any intent they need before calling this.
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            assertNotEquals(Intent.ACTION_CALL, i.getAction());
        }
    }

    private about openAbout() {
        MainActivity main = startMain(null);
        // The menu item only records a started intent, so that intent is used to build the about
        // screen by hand.
        shadowOf(main).clickMenuItem(R.id.about);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(about.class.getName(), intent.getComponent().getClassName());
        about activity = Robolectric.buildActivity(about.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void about_shareAndCallNumber() {
        about activity = openAbout();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.sharebtn).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser, carried in EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=valdalin.newemras"));

        // Denied first: clicking the number asks for CALL_PHONE and places no call.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.number).performClick();
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        assertNoCall(shadow);

        // Once granted, the same click calls the number directly with ACTION_CALL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.number).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0093700000000", call.getDataString());
    }

    @Test
    public void about_facebookWebWithoutAppElseFbProfile() {
        about activity = openAbout();

        activity.findViewById(R.id.facebook_profile).performClick();
        // Without that package installed, the profile opens as an https page.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://"));

        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        fb.applicationInfo = new ApplicationInfo();
        fb.applicationInfo.packageName = fb.packageName;
        shadowOf(app.getPackageManager()).installPackage(fb);
        activity.findViewById(R.id.facebook_profile).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("fb://"));
    }

    @Test
    public void smsSentResultOkToastsMessageSent() {
        saveLang("en");
        // A screen is opened first so that the SMS_SENT result has a receiver that shows the
        // toast.
        Robolectric.buildActivity(roshanVoice.class).setup().get();
        idle();

        // An ordered broadcast is used because it carries an initial result code; RESULT_OK is the
        // code that yields the message_sent toast.
        app.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        idle();
        assertEquals(app.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmReceiverIsDeclaredAndHandlesBroadcast() throws Exception {
        // getReceiverInfo throws NameNotFoundException unless the manifest declares the receiver,
        // hence throws Exception on the test.
        ActivityInfo info = app.getPackageManager()
                .getReceiverInfo(new ComponentName(app, AlarmRecevier.class), 0);
        assertEquals(AlarmRecevier.class.getName(), info.name);

        // Instantiated by its declared name through reflection; onReceive must finish without
        // throwing.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.name).newInstance();
        receiver.onReceive(app, new Intent().setComponent(new ComponentName(app, AlarmRecevier.class)));
    }

    @Test
    public void testScreensOpenTheirLayouts() {
        // Each screen only needs to inflate the layout that holds these views.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(test.findViewById(R.id.bundles_recycler) instanceof RecyclerView);

        etisalat.emra.Test services = Robolectric.buildActivity(etisalat.emra.Test.class).setup().get();
        assertNotNull(services.findViewById(R.id.service_main_toolbar));
        assertNotNull(services.findViewById(R.id.balance));
        assertNotNull(services.findViewById(R.id.call_service));
    }

    @Test
    public void dialNumber_callsEncodedCodeOnlyWithPermission() {
        Activity activity = Robolectric.buildActivity(etisalat.emra.Test.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        // Without CALL_PHONE, dialNumber asks for the permission instead of calling.
        ServicesHelper.dialNumber(activity, "*555#");
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
        assertNoCall(shadow);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ServicesHelper.dialNumber(activity, "*555#");
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // '#' is encoded as %23, so *555# becomes tel:*555%23.
        assertEquals("tel:*555%23", call.getDataString());
    }
}
