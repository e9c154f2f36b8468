/*
 * Lists the night data bundle, a single BundleModel entry, in a RecyclerView below an ad banner,
 * and shows toasts as SMS send and delivery results arrive. onViewCreated caches the views,
 * onActivityCreated builds the pending intents and the one-item list for BundlesAdapter, and
 * onResume and onPause register and remove the two result receivers as a pair.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import valdalin.newemras.R;

import models.BundleModel;

public class Etisalat_internet_night extends Fragment {
    /**
     * Built once in onActivityCreated, and reached only through the adapter, which receives sentPI
     * and deliveredPI.
     */
    PendingIntent sentPI, deliveredPI, receivedPI;

    BroadcastReceiver smsReceiver;
    IntentFilter intentFilter;

    private RecyclerView recyclerView;
    int MY_REQUEST_PERMISSION_SEND_SMS = 0x01;
    int MY_REQUEST_PERMISSION_RECEIVE_SMS = 0x01;
    /**
     * SENT and DELIVERED name the broadcast actions used both by the pending intents and by the
     * IntentFilters in onResume, so they must match on both sides.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";

    /**
     * New receiver objects are created on each resume; keeping them in fields lets onPause
     * unregister the same instances.
     */
    BroadcastReceiver smsSentReceiver;
    BroadcastReceiver smsDeliveredReceiver;
    AdView adView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundles_list, container, false);
    }

    /**
     * Runs before onActivityCreated, which relies on adView and recyclerView already being set
     * here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adView = view.findViewById(R.id.adView);
        recyclerView = view.findViewById(R.id.bundles_recycler);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Request code 0 is shared, yet the two PendingIntents differ because their actions
        // differ.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        final LayoutInflater inflater = getLayoutInflater();
        // Holds one filled entry. As elsewhere, the third argument is the second with a leading
        // "pu ", so "nbs" becomes "pu nbs".
        List<BundleModel> items = new ArrayList<>();
        items.add(new BundleModel(
                "3378",
                "nbs",
                "pu nbs",
                "EtisalatStatistics",
                "etisalat_internet_night3gb",
                R.string.etisalat_internet_night_3gb_title,
                R.string.etisalat_internet_night_3gb_desc,
                R.drawable.etisalat_heading
        ));

        // Giving the adapter both pending intents links a send started from its row to the toasts
        // below.
        BundlesAdapter adapter = new BundlesAdapter(getActivity(), recyclerView, items, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_OK shows the sent text, while generic failure, no service and radio off
                // share one failure text. Codes not listed show nothing.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getActivity(), R.string.message_sent,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(getActivity(), R.string.message_sent_field,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getActivity(), R.string.message_sent_field,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getActivity(), R.string.message_sent_field,
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        smsDeliveredReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Delivery reports only toast for RESULT_OK and RESULT_CANCELED; other codes leave
                // no message.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getActivity(), R.string.message_delivered,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), R.string.message_delivered_field,
                                Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        };
        // Registered on the host activity; each registration here is matched by one unregister
        // call in onPause.
        getActivity().registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        getActivity().registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    /**
     * Removes both receivers registered in the matching onResume, so broadcasts that arrive after
     * the pause produce no toast.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(smsDeliveredReceiver);
        getActivity().unregisterReceiver(smsSentReceiver);

    }

}
