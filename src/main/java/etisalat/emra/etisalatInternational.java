/*
 * An activity with a toolbar, a banner ad and a RecyclerView of four bundle entries, which reports
 * the outcome of SMS messages sent from that list. onCreate builds the view, loads the ad, creates
 * the sent and delivered PendingIntents and passes them to the adapter with the entries. onResume
 * registers receivers for those same actions and shows a toast for each result, and onPause
 * unregisters them, so results are only shown while the activity is in the foreground. The up
 * arrow closes the activity.
 */
package etisalat.emra;

import adapter.BundlesAdapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import valdalin.newemras.R;

import models.BundleModel;

public class etisalatInternational extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * These strings must match between the PendingIntents built in onCreate and the IntentFilters
     * registered in onResume.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";
    PendingIntent sentPI, deliveredPI, receivedPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver, smsReceiver;
    IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar, ad view and list ids below are looked up in this layout, so it has to be
        // set before any findViewById call.
        setContentView(R.layout.etisalat_international);

        Toolbar toolbar = findViewById(R.id.eti_inter_toolbar);
        toolbar.setTitle(R.string.inter);
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled by onSupportNavigateUp, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = findViewById(R.id.adView);
        // A default AdRequest with no extra targeting; the ad loads asynchronously into the
        // banner.
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);


        recyclerView = findViewById(R.id.eti_recycler);

        // The activity itself is the context here; the system broadcasts SENT and DELIVERED with a
        // result code that the receivers in onResume read.
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        LayoutInflater inflater = getLayoutInflater();
        // Entries are shown in list order: index 0, then a no-argument entry at index 1, then the
        // weekly and monthly entries.
        List<BundleModel> models = new ArrayList<>();
        models.add(new BundleModel("3378", "35", "pu 35", "EtisalatStatistics", "etisalat_international_roz_5", R.string.etisalat_international_roz5_title, R.string.etisalat_international_roz5_desc, R.drawable.etisalat_heading));
        models.add(new BundleModel());
        models.add(new BundleModel("3378", "w25", "pu w25", "EtisalatStatistics", "etisalat_international_week_50", R.string.etisalat_international_week_title, R.string.etisalat_international_week_desc, R.drawable.etisalat_heading));
        models.add(new BundleModel("3378", "50", "pu 50", "EtisalatStatistics", "etisalat_international_monthly", R.string.etisalat_international_monthly_title, R.string.etisalat_international_monthly_desc, R.drawable.etisalat_heading));

        // The adapter gets both PendingIntents, so any send it starts reports back to the
        // receivers registered in onResume.
        BundlesAdapter adapter = new BundlesAdapter(this, recyclerView, models, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only these four codes show a toast; any other result code, such as
                // SmsManager.RESULT_ERROR_NULL_PDU, shows nothing.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(etisalatInternational.this, R.string.message_sent, Toast.LENGTH_SHORT).show();
                        break;
                    // All three failure cases show the same message_sent_field text.
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(etisalatInternational.this, R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(etisalatInternational.this, R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(etisalatInternational.this, R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };


        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A delivery report of RESULT_OK shows the delivered message, RESULT_CANCELED
                // shows the failure text, and any other code shows nothing.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(etisalatInternational.this, R.string.message_delivered, Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(etisalatInternational.this, R.string.message_delivered_field, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // New receiver objects are made on each resume, and onPause unregisters these exact
        // instances.
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removing both receivers here keeps registrations one-to-one with onResume; otherwise
        // each resume would add another pair and toasts would repeat.
        unregisterReceiver(smsDeliveredReceiver);
        unregisterReceiver(smsSentReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
