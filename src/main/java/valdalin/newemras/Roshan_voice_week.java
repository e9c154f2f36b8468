/*
 * Lists the single weekly voice bundle offer in a RecyclerView and shows toasts for the result of
 * SMS sends started from it. onViewCreated finds the list, and onActivityCreated then builds the
 * offer and two PendingIntents and passes them to BundlesAdapter. Those PendingIntents fire the
 * "SMS_SENT" and "SMS_DELIVERED" broadcasts, which the receivers registered in onResume and
 * removed in onPause turn into messages.
 */
package valdalin.newemras;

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

import models.BundleModel;

public class Roshan_voice_week extends Fragment {

    IntentFilter intentFilter;
    PendingIntent sentPI, deliveredPI, receivedPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver, smsReceiver;

    int MY_REQUEST_PERMISSION_SEND_SMS = 1 ;
    int MY_REQUEST_PERMISSION_RECEIVE_SMS = 1 ;

    /**
     * Shared by the PendingIntents and the receiver filters; changing one without the other leaves
     * the send results unheard.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED" ;

    /**
     * Assigned in onViewCreated; onActivityCreated sets its adapter and so relies on that call
     * coming first.
     */
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.bundles_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView=view.findViewById(R.id.bundles_recycler);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);




        // Request code 0 with equal Intents means getBroadcast hands back the same PendingIntent
        // on every call.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);


        intentFilter =  new IntentFilter() ;
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");


        LayoutInflater mInflater = getLayoutInflater() ;
        List<BundleModel> models = new ArrayList<>() ;

        // The only entry; its arguments are read by BundleModel and BundlesAdapter.
        models.add(new BundleModel("555", "90", "d90", "RoshanStatistics", "roshan_voice_week_90", R.string.roshan_voice_week_title, R.string.roshan_voice_week_desc, R.drawable.roshan_heading)) ;

        // The adapter gets both PendingIntents, so sends from the row report back through the
        // receivers below.
        BundlesAdapter bundlesAdapter = new BundlesAdapter(getActivity(),recyclerView,models,mInflater,sentPI,deliveredPI);
        recyclerView.setAdapter(bundlesAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();




        // Fresh receiver instances on each resume; onPause removes these same objects.
        smsSentReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Success shows the sent toast; the three listed SmsManager errors share one
                // failure toast, and other codes show nothing.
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
                // Delivery reports map RESULT_OK and RESULT_CANCELED to two toasts; other codes
                // are ignored.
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



        getActivity().registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        getActivity().registerReceiver(smsDeliveredReceiver, new IntentFilter(
                DELIVERED));

    }

    @Override
    public void onPause() {
        super.onPause();


        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this depends on the matching onResume.
        getActivity().unregisterReceiver(smsDeliveredReceiver);
        getActivity().unregisterReceiver(smsSentReceiver);

    }
}
