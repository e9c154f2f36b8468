/*
 * Fills a RecyclerView with the roz data bundle entries under an ad banner and reports SMS send
 * and delivery outcomes as toasts. Setup runs in lifecycle order: onCreateView inflates
 * bundles_list, onViewCreated caches the banner and list, and onActivityCreated loads an ad,
 * creates the sent and delivered PendingIntents and passes them with the entries to
 * BundlesAdapter. onResume registers a receiver for each action and onPause unregisters both,
 * keeping the receivers alive only while the fragment is resumed.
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

public class Etisalat_internet_roz extends Fragment {
    /**
     * sentPI and deliveredPI are created in onActivityCreated, and the adapter is their only
     * consumer; their broadcasts carry the SENT and DELIVERED actions.
     */
    PendingIntent sentPI, deliveredPI, receivedPI;

    BroadcastReceiver smsReceiver;
    IntentFilter intentFilter;

    private RecyclerView recyclerView;
    int MY_REQUEST_PERMISSION_SEND_SMS = 0x01;
    int MY_REQUEST_PERMISSION_RECEIVE_SMS = 0x01;
    /**
     * These action names link the pending intents to the receivers' filters; both sides must use
     * the same string.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";

    /**
     * The receivers are rebuilt in onResume and held in these fields so onPause unregisters the
     * same objects that were registered.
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
     * Both lookups must succeed, because onActivityCreated calls loadAd and setAdapter on the
     * results without checking for null.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adView = view.findViewById(R.id.adView);
        recyclerView = view.findViewById(R.id.bundles_recycler);

    }

    /**
     * Depends on onViewCreated having run first to set adView and recyclerView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Both calls pass request code 0; the different actions keep the two PendingIntents
        // distinct, whereas identical intents would make the second call return the first.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        final LayoutInflater inflater = getLayoutInflater();
        // Entries reach the adapter in the order added here. In each filled entry the third
        // argument is the second with a leading "pu ", as in "hs" and "pu hs", and the title,
        // description and heading resource ids come last.
        List<BundleModel> items = new ArrayList<>();
        items.add(new BundleModel(
                "3378",
                "hs",
                "pu hs",
                "EtisalatStatistics",
                "etisalat_internet_roz_20mb",
                R.string.etisalat_internet_roz_hourly_20mb_title,
                R.string.etisalat_internet_roz_hourly_20mb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
        ));
        items.add(new BundleModel(
                "3378",
                "50mb",
                "pu 50mb",
                "EtisalatStatistics",
                "etisalat_internet_roz_50mb",
                R.string.etisalat_internet_roz_50mb_title,
                R.string.etisalat_internet_roz_50mb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
                "3378",
                "d50",
                "pu d50",
                "EtisalatStatistics",
                "etisalat_internet_roz_1gb",
                R.string.etisalat_internet_roz_1gb_title,
                R.string.etisalat_internet_roz_1gb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
                "3378",
                "hl",
                "pu hl",
                "EtisalatStatistics",
                "etisalat_internet_roz_hour",
                R.string.etisalat_internet_roz_hourly_title,
                R.string.etisalat_internet_roz_hourly_desc,
                R.drawable.etisalat_heading
        ));

        items.add(new BundleModel(
                "3378",
                "d200",
                "pu d200",
                "EtisalatStatistics",
                "etisalat_internet_roz_200mb",
                R.string.etisalat_internet_roz_200mb_title,
                R.string.etisalat_internet_roz_200mb_desc,
                R.drawable.etisalat_heading
        ));

        // The adapter receives the activity, list, inflater and both pending intents, so
        // broadcasts fired through those intents return to the receivers registered in onResume.
        BundlesAdapter adapter = new BundlesAdapter(getActivity(), recyclerView, items, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Anonymous receivers keep a reference to this fragment and use getActivity() as the toast
        // context.
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_OK shows the sent message, and generic failure, no service and radio off
                // share one failure message. Any other result code falls through without a toast.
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
                // A delivery report toasts only for RESULT_OK or RESULT_CANCELED; other codes are
                // ignored.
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
        // Both receivers are registered on the host activity, and each registration is balanced by
        // an unregister in onPause. Removing a receiver that was never registered would throw
        // IllegalArgumentException.
        getActivity().registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        getActivity().registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    /**
     * Undoes both registrations from the matching onResume, so status broadcasts stop producing
     * toasts once the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(smsDeliveredReceiver);
        getActivity().unregisterReceiver(smsSentReceiver);

    }

}
