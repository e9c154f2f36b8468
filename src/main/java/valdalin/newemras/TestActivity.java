/*
 * Sets up the bundle list screen as a full activity: it inflates the list layout, gives the
 * RecyclerView a vertical linear layout and prepares the sent and delivered PendingIntents. It
 * also reads the saved language setting and creates an empty list of bundle models.
 */
package valdalin.newemras;

import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import models.BundleModel;

public class TestActivity extends AppCompatActivity {




    private NativeAd nativeAd;
    private final String TAG = NativeActivity.class.getSimpleName();
    private LinearLayout adViewLayout, nativeAdContainer;
    private AdView adView;
    private Button showSims ;
    private List<BundleModel> bundleModelList ;
    private RecyclerView recyclerView ;
    private com.google.android.gms.ads.AdView googleAD ;

    IntentFilter intentFilter;
    PendingIntent sentPI, deliveredPI, receivedPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver, smsReceiver;

    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundles_list);




        recyclerView = findViewById(R.id.bundles_recycler) ;
        // Tells the RecyclerView its size does not change with adapter content, so it can skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Request code 0 and equal Intents give back the same PendingIntent on every call.
        sentPI = PendingIntent.getBroadcast(TestActivity.this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(TestActivity.this, 0, new Intent(DELIVERED), 0);



        intentFilter =  new IntentFilter() ;
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");




        // Reads "lang" from the private "language" preferences, defaulting to "farsi" when no
        // value is stored.
        getSharedPreferences("language", MODE_PRIVATE).getString("lang", "farsi") ;

        getLayoutInflater() ;
        bundleModelList = new ArrayList<>();

    }

    private void inflateAd(NativeAd nativeAd) {

        // Detaches the native ad from any views it was registered with.
        nativeAd.unregisterView();

    }

    private void shits() {
    }

}
