/*
 * Shows one bundle entry and gives its adapter two broadcast PendingIntents, for the SMS_SENT and
 * SMS_DELIVERED actions. onActivityCreated creates the intents and passes them to the
 * AfghanBundlesAdapter overload that takes them. onResume registers two receivers for those
 * actions on the host activity, and onPause unregisters them, so results become toasts only while
 * the fragment is resumed.
 */
package afghan.emra;

import adapter.AfghanBundlesAdapter;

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

import java.util.ArrayList;
import java.util.List;

import valdalin.newemras.R;

import models.AfghanBundleModel;

public class Afghan_voice_week extends Fragment {
    private RecyclerView recyclerView;
    /**
     * The action name is used both by sentPI and by the filter smsSentReceiver is registered with,
     * so both must stay equal.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    PendingIntent sentPI;
    PendingIntent deliveredPI;
    PendingIntent receivedPI;
    BroadcastReceiver smsSentReceiver;
    BroadcastReceiver smsDeliveredReceiver;
    BroadcastReceiver smsReceiver;
    IntentFilter intentFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bundles_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bundles_recycler);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both PendingIntents use request code 0 and flags 0; they stay distinct because their
        // Intents carry different actions.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        final LayoutInflater inflater = getLayoutInflater();

        List<AfghanBundleModel> bundleList = new ArrayList<>();

        // Unlike the other list fragments, this entry sets the first argument to "151" and passes
        // "AfghanStatistics" and "afghan_voice_week_500" instead of "sim" and "bunleName".
        bundleList.add(new AfghanBundleModel("151", "*7", "*d7", "*233*7*4#",
                "AfghanStatistics", "afghan_voice_week_500", R.string.afghan_voice_week_135_title, R.string.afghan_voice_week_135_desc, R.drawable.afghan_heading, true));

        // This constructor overload also takes sentPI and deliveredPI, so both must be created
        // above first.
        AfghanBundlesAdapter afghanVoiceBundleAdapter = new AfghanBundlesAdapter(getActivity(), "yes", recyclerView, bundleList, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(afghanVoiceBundleAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Report the result of sending the SMS
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_OK and three error codes show a toast; RESULT_ERROR_NO_SERVICE, for
                // example, falls through to the shared failure toast, and any other code shows
                // nothing.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getActivity(), R.string.message_sent, Toast.LENGTH_SHORT).show();
                        break;

                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getActivity(), R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // Report whether the SMS was delivered
        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only RESULT_OK and RESULT_CANCELED are matched; any other result code shows no
                // toast.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getActivity(), R.string.message_delivered, Toast.LENGTH_SHORT).show();
                        break;

                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), R.string.message_delivered_field, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // New receivers are created on each resume, and the fields hold the latest ones, which
        // onPause unregisters.
        getActivity().registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        getActivity().registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Both receivers were registered in the preceding onResume; unregistering one that is not
        // registered would throw IllegalArgumentException.
        getActivity().unregisterReceiver(smsDeliveredReceiver);
        getActivity().unregisterReceiver(smsSentReceiver);
    }
}
