/*
 * Shows a screen of international bundle descriptions with a banner ad, plus two buttons that each
 * run a USSD code after the user confirms it. onCreate binds the views and their text and wires
 * both buttons to callNumber. callNumber asks for call permission through RequestPermissions, then
 * builds a yes/no dialog whose yes handler passes the code to ServicesHelper.dialNumber. The up
 * arrow closes the activity.
 */
package afghan.emra;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import info.hoang8f.widget.FButton;

import valdalin.newemras.R;

import utills.RequestPermissions;
import utills.ServicesHelper;

public class afgInternational extends AppCompatActivity {
    FButton active;
    FButton deactive;
    private TextView pakistanBundleTitle;
    private TextView pakistanBundleDesc;
    private TextView internationalPackageTitle;
    private TextView internationalPackageDesc;
    private static final int MY_REQUEST_PERMISSION_CALL_PHONE = 1;
    //properties for sending messageActivity
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";

    PendingIntent sentPI;
    PendingIntent deliveredPI;
    PendingIntent receivedPI;

    IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afg_international);
        Toolbar interToolbar = findViewById(R.id.afg_internationa_toolbar);
        interToolbar.setTitle(R.string.inter);
        setSupportActionBar(interToolbar);
        // setSupportActionBar must run first, because before it getSupportActionBar returns null
        // and this call would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //advertisement
        AdView bannerAdd = findViewById(R.id.adView);
        AdRequest addsRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously, so the rest of onCreate does not wait for it.
        bannerAdd.loadAd(addsRequest);

        active = findViewById(R.id.active);
        deactive = findViewById(R.id.deactive);
        active.setButtonColor(getResources().getColor(R.color.active_button));
        deactive.setButtonColor(getResources().getColor(R.color.deactive_button));
        pakistanBundleTitle = findViewById(R.id.afghan_inter_pakistan_title);
        pakistanBundleDesc = findViewById(R.id.afghan_inter_pakistan_desc);
        internationalPackageTitle = findViewById(R.id.afghan_inter_package_title);
        internationalPackageDesc = findViewById(R.id.afghan_inter_package_desc);

        pakistanBundleTitle.setText(R.string.afghan_pakistan_title);
        pakistanBundleDesc.setText(R.string.afghan_pakistan_desc);

        internationalPackageTitle.setText(R.string.afghan_inter_package_title);
        internationalPackageDesc.setText(R.string.afghan_inter_package_desc);

        active.setText(R.string.active);
        deactive.setText(R.string.deactive);

        // Both broadcasts use request code 0 and no flags, but their intents carry different
        // actions, so the system keeps them as two distinct PendingIntents rather than returning
        // the same one.
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A string resource id is passed rather than text, so the dialog resolves the
                // message in the current locale.
                callNumber("*888*7*1#", R.string.sure_to_active);
            }
        });

        deactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callNumber("*888*7*2#", R.string.sure_to_deactive);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish removes this activity so the user returns to whichever screen started it;
        // returning true tells AppCompat the up event was handled.
        finish();
        return true;
    }

    /**
     * Nothing is dialed unless the user taps yes. The no button has no listener, so it only closes
     * the dialog. Each button passes its own confirmation message.
     */
    private void callNumber(final String num, int message) {
        // The dialog is built as soon as this call returns, and no result from it is checked.
        RequestPermissions.callPermission(afgInternational.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // num is final so the anonymous listener can capture it, and the activity rather
                // than the dialog is passed as the context.
                ServicesHelper.dialNumber(afgInternational.this, num);
            }
        });
        builder.setNegativeButton(R.string.no, null);
        // show creates and displays the dialog in one step and returns at once, so callNumber ends
        // before the user answers.
        builder.show();
    }
}
