/*
 * A fragment that lists bundle entries in a RecyclerView and shows toasts with the outcome of SMS
 * messages sent through pending intents it hands to the list adapter. The layout is inflated in
 * onCreateView, the RecyclerView is looked up in onViewCreated, and onActivityCreated then builds
 * the sent and delivered PendingIntents and the adapter, so it depends on the view lookup having
 * already run. onResume registers two receivers for the same action strings those pending intents
 * broadcast, and onPause removes them, so results that arrive while the fragment is paused show no
 * toast.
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

import java.util.ArrayList;
import java.util.List;

import valdalin.newemras.R;

import models.BundleModel;

public class Etisalat_voice_week extends Fragment {
    int MY_REQUEST_PERMISSION_SEND_SMS = 1 ;
    int MY_REQUEST_PERMISSION_RECEIVE_SMS = 1 ;
    private RecyclerView recyclerView;
    /**
     * These action strings are used both in the Intents wrapped by the PendingIntents and in the
     * IntentFilters registered in onResume; if the two stop matching, no sent or delivered toast
     * appears.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";
    PendingIntent sentPI, deliveredPI, receivedPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver, smsReceiver;
    IntentFilter intentFilter;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public Etisalat_voice_week(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bundles_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because the adapter is attached later, in onActivityCreated.
        recyclerView = view.findViewById(R.id.bundles_recycler);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When a message sent with this PendingIntent is handed off, the SMS stack broadcasts
        // SENT, and smsSentReceiver reads its outcome through getResultCode().
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        LayoutInflater inflater = getLayoutInflater();
        // List order is display order: index 0 and 2 hold full entries, and index 1 is built with
        // the no-argument constructor.
        List<BundleModel> models = new ArrayList<>();
        models.add(new BundleModel("3378", "w75", "pu w75", "EtisalatStatistics", "etisalat_voice_week_250", R.string.etisalat_voice_week_250_title, R.string.etisalat_voice_week_250_desc, R.drawable.etisalat_heading));
        models.add(new BundleModel());
        models.add(new BundleModel("376", "301", "pu 301", "EtisalatStatistics", "etisalat_voice_week_regional", R.string.etisalat_voice_week_regional_title, R.string.etisalat_voice_week_regional_desc, R.drawable.etisalat_heading));
        // Both PendingIntents go to the adapter, so the broadcasts handled below come from sends
        // the adapter starts.
        BundlesAdapter adapter = new BundlesAdapter(getActivity(), recyclerView, models, inflater,sentPI, deliveredPI);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Codes not listed here, for example SmsManager.RESULT_ERROR_NULL_PDU, match no
                // case and show no toast.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getActivity(), R.string.message_sent, Toast.LENGTH_SHORT).show();
                        break;
                    // The three failure codes below share one message, so the user cannot tell
                    // them apart.
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(getActivity(), R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getActivity(), R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getActivity(), R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };


        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Delivery reports arrive as RESULT_OK or RESULT_CANCELED; any other code is
                // ignored.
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

        // A fresh pair of receivers is created and registered on every resume, and onPause removes
        // exactly these objects.
        getActivity().registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        getActivity().registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without these calls, each later onResume would add another pair of receivers, and every
        // broadcast would then show one toast per pair.
        getActivity().unregisterReceiver(smsDeliveredReceiver);
        getActivity().unregisterReceiver(smsSentReceiver);
    }

}
