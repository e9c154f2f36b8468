/*
 * Displays the ninety-day data bundles as BundleModel rows in a RecyclerView with an ad banner
 * above them, and turns SMS send and delivery broadcasts into toasts. onViewCreated caches the two
 * views, and onActivityCreated requests an ad, creates the sent and delivered PendingIntents and
 * builds the list passed to BundlesAdapter. onResume registers one receiver per action and onPause
 * unregisters both, so receivers exist only between those two calls.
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

public class Etisalat_internet_ninety extends Fragment {
    /**
     * The adapter is given these pending intents; a broadcast fired through one carries SENT or
     * DELIVERED and reaches the matching receiver.
     */
    PendingIntent sentPI, deliveredPI, receivedPI;

    BroadcastReceiver smsReceiver;
    IntentFilter intentFilter;

    private RecyclerView recyclerView;
    int MY_REQUEST_PERMISSION_SEND_SMS = 0x01;
    int MY_REQUEST_PERMISSION_RECEIVE_SMS = 0x01;
    /**
     * SENT and DELIVERED are used both when building the pending intents and when filtering in
     * onResume; a mismatch stops the status toasts.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";

    /**
     * Replaced on every onResume; the fields keep the registered instances so onPause can remove
     * exactly those.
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
     * Caches the ad banner and list views; onActivityCreated calls methods on both, so a missing
     * id in bundles_list ends in a NullPointerException.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adView = view.findViewById(R.id.adView);
        recyclerView = view.findViewById(R.id.bundles_recycler);

    }

    /**
     * The lifecycle calls this after onViewCreated, so the cached views are available here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The two broadcasts share request code 0 but have different actions, so the system keeps
        // two separate PendingIntents instead of returning one for both.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        final LayoutInflater inflater = getLayoutInflater();
        // Entries appear in the order added. In each filled entry the third argument is the second
        // with a leading "pu ", for example "6gb" and "pu 6gb", followed by the title, description
        // and heading resources.
        List<BundleModel> items = new ArrayList<>();
        items.add(new BundleModel(
                "3378",
                "6gb",
                "pu 6gb",
                "EtisalatStatistics",
                "etisalat_internet_ninety_6gb",
                R.string.etisalat_internet_ninty_6gb_title,
                R.string.etisalat_internet_ninty_6gb_desc,
                R.drawable.etisalat_heading
        ));
        items.add(new BundleModel(
        ));
        items.add(new BundleModel(
                "3378",
                "25gb",
                "pu 25gb",
                "EtisalatStatistics",
                "etisalat_internet_ninety_25gb",
                R.string.etisalat_internet_ninty_25gb_title,
                R.string.etisalat_internet_ninty_25gb_desc,
                R.drawable.etisalat_heading
        ));
        // The adapter receives both pending intents, which connects its rows to the sent and
        // delivered receivers.
        BundlesAdapter adapter = new BundlesAdapter(getActivity(), recyclerView, items, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_OK shows the sent message. Generic failure, no service and radio off all
                // map to the same failure message. Any other code produces no toast.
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
                // For delivery, RESULT_OK and RESULT_CANCELED each have a toast; any other result
                // is ignored.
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
        // Registration uses the host activity, so the matching unregister calls in onPause must
        // use the same activity; calling unregister without this registration throws
        // IllegalArgumentException.
        getActivity().registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        getActivity().registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    /**
     * Removes the two receivers added in onResume, so no toast is attempted while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(smsDeliveredReceiver);
        getActivity().unregisterReceiver(smsSentReceiver);

    }

}
