/*
 * Activity listing MTN's international bundles. onCreate sets the toolbar as the action bar,
 * requests a banner ad, builds a three-entry list and binds it to eti_recycler through
 * BundlesAdapter. The PendingIntents are built before the adapter because it takes them in its
 * constructor. The up arrow finishes the activity.
 */
package mtn.emra;

import adapter.BundlesAdapter;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import valdalin.newemras.R;

import models.BundleModel;

/**
 * MTN's international bundles in one list on the etisalat_international layout, with a banner ad.
 * Entry 1 is left empty for the ad row.
 */
public class mtnInternationalBundles extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Actions of the sent and delivered broadcasts; a receiver must register for these exact
     * strings to see the results.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    PendingIntent sentPI, deliveredPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etisalat_international);

        Toolbar toolbar = findViewById(R.id.eti_inter_toolbar);
        toolbar.setTitle(R.string.inter);
        setSupportActionBar(toolbar);
        // getSupportActionBar is called only after setSupportActionBar, so it returns the
        // toolbar's bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = findViewById(R.id.adView);
        // A default request with no targeting options; loadAd fetches the banner asynchronously
        // while onCreate continues.
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        recyclerView = findViewById(R.id.eti_recycler);

        // Request code 0 and flags 0: an equal Intent yields the existing PendingIntent, so
        // reopening the screen reuses the same tokens.
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);

        LayoutInflater inflater = getLayoutInflater();
        List<BundleModel> models = new ArrayList<>();
        models.add(new BundleModel("667", "81", "off 81", "MtnStatistics", "mtn_international_bundles_week", R.string.mtn_international_bundles_week_title, R.string.mtn_international_bundles_week_desc, R.drawable.mtn_heading));
        // Index 1 is the ad row of BundlesAdapter, so it holds an empty model.
        models.add(new BundleModel());
        models.add(new BundleModel("667", "82", "off 82", "MtnStatistics", "mtn_international_bundles_month", R.string.mtn_international_bundles_month_title, R.string.mtn_international_bundles_month_desc, R.drawable.mtn_heading));

        // The adapter hands sentPI and deliveredPI on with each code it sends.
        BundlesAdapter adapter = new BundlesAdapter(this, recyclerView, models, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
