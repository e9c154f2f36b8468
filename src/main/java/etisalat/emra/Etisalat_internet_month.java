/*
 * Shows a scrollable list of monthly data bundles built from BundleModel entries, and reports
 * through toasts how outgoing SMS messages fare. The fragment lifecycle sets the order:
 * onCreateView inflates the list layout, onViewCreated caches the ad banner and RecyclerView, and
 * onActivityCreated loads an ad, builds two broadcast PendingIntents and the bundle list, then
 * hands them to a BundlesAdapter. onResume registers one receiver for each pending-intent action
 * and onPause removes both, so status toasts appear only while the fragment is in the foreground.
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

public class Etisalat_internet_month extends Fragment {
    /**
     * sentPI and deliveredPI are created in onActivityCreated and given to the adapter; their
     * broadcasts carry the SENT and DELIVERED actions that the receivers from onResume listen for.
     */
    PendingIntent sentPI, deliveredPI, receivedPI;

    BroadcastReceiver smsReceiver;
    IntentFilter intentFilter;

    /**
     * Assigned in onViewCreated, which the lifecycle runs before onActivityCreated attaches the
     * adapter to it.
     */
    private RecyclerView recyclerView;
    int MY_REQUEST_PERMISSION_SEND_SMS = 0x01;
    int MY_REQUEST_PERMISSION_RECEIVE_SMS = 0x01;
    /**
     * These action strings are shared by the pending intents and the receiver filters; changing
     * one side without the other means the receivers never match and no toast appears.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";

    /**
     * Both receivers are replaced on every onResume; the fields hold those same instances until
     * onPause, so unregisterReceiver is given exactly what was registered.
     */
    BroadcastReceiver smsSentReceiver;
    BroadcastReceiver smsDeliveredReceiver;
    AdView adView;

    /**
     * Inflates bundles_list without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundles_list, container, false);
    }

    /**
     * Both ids must exist in bundles_list; if either lookup returns null, the later calls on
     * adView or recyclerView throw a NullPointerException.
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

        // Both pending intents use request code 0 but remain separate because their intents differ
        // in action; with identical actions the second call would return the first PendingIntent.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        final LayoutInflater inflater = getLayoutInflater();
        // The list order is the order passed to the adapter. In each filled entry the first
        // argument is the same, and the third is the second with a leading "pu ", so "a1" becomes
        // "pu a1"; the title, description and heading resource ids come last.
        List<BundleModel> items = new ArrayList<>();
        items.add(new BundleModel(
                "3378",
                "a1",
                "pu a1",
                "EtisalatStatistics",
                "etisalat_internet_month_1gb",
                R.string.etisalat_internet_month_1gb_title,
                R.string.etisalat_internet_month_1gb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
        ));
        items.add(new BundleModel(
                "3378",
                "1hgb",
                "pu 1hgb",
                "EtisalatStatistics",
                "etisalat_internet_month_1.5gb",
                R.string.etisalat_internet_month_1p5gb_title,
                R.string.etisalat_internet_month_1p5gb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
                "3378",
                "3gb",
                "pu 3gb",
                "EtisalatStatistics",
                "etisalat_internet_month_3gb",
                R.string.etisalat_internet_month_3gb_title,
                R.string.etisalat_internet_month_3gb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
                "3378",
                "4gb",
                "pu 4gb",
                "EtisalatStatistics",
                "etisalat_internet_month_4gb",
                R.string.etisalat_internet_month_4gb_title,
                R.string.etisalat_internet_month_4gb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
                "3378",
                "5gb",
                "pu 5gb",
                "EtisalatStatistics",
                "etisalat_internet_month_5gb",
                R.string.etisalat_internet_month_5gb_title,
                R.string.etisalat_internet_month_5gb_desc,
                R.drawable.etisalat_heading
        ));

        items.add(new BundleModel(
                "3378",
                "7gb",
                "pu 7gb",
                "EtisalatStatistics",
                "etisalat_internet_month_7gb",
                R.string.etisalat_internet_month_7gb_title,
                R.string.etisalat_internet_month_7gb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
                "3378",
                "10gb",
                "pu 10gb",
                "EtisalatStatistics",
                "etisalat_internet_month_10gb",
                R.string.etisalat_internet_month_10gb_title,
                R.string.etisalat_internet_month_10gb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
                "3378",
                "20gb",
                "pu 20gb",
                "EtisalatStatistics",
                "etisalat_internet_month_20gb",
                R.string.etisalat_internet_month_20gb_title,
                R.string.etisalat_internet_month_20gb_desc,
                R.drawable.etisalat_heading
        ));

        // The activity, list, inflater and both pending intents go to the adapter, so broadcasts
        // fired through sentPI or deliveredPI come back to the receivers registered in onResume.
        BundlesAdapter adapter = new BundlesAdapter(getActivity(), recyclerView, items, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The receivers are anonymous inner classes that hold this fragment and call getActivity()
        // to show toasts.
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The result code is set on the broadcast fired through sentPI. RESULT_OK shows
                // the sent message, and generic failure, no service and radio off all show one
                // shared failure message. Any other code, such as a null-PDU error, shows nothing.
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
                // Only RESULT_OK and RESULT_CANCELED show a toast; any other code falls through
                // the switch without one.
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
        // The receivers are registered on the host activity, so onPause must unregister them from
        // that same activity. The two methods must stay paired, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        getActivity().registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }


    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(smsDeliveredReceiver);
        getActivity().unregisterReceiver(smsSentReceiver);

    }

}
