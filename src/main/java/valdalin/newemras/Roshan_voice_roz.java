/*
 * Shows a list of voice bundle offers in a RecyclerView under a banner ad, and reports the result
 * of SMS sends started from that list. onActivityCreated builds the offer list and two
 * PendingIntents and hands them to BundlesAdapter, which uses them when it sends. Those
 * PendingIntents broadcast the "SMS_SENT" and "SMS_DELIVERED" actions, which the receivers created
 * in onResume turn into toasts. The receivers exist only between onResume and onPause, so results
 * that arrive while the fragment is paused show nothing.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import models.BundleModel;

public class Roshan_voice_roz extends Fragment {

    IntentFilter intentFilter;
    PendingIntent sentPI, deliveredPI, receivedPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver, smsReceiver;

    int MY_REQUEST_PERMISSION_SEND_SMS = 1 ;
    int MY_REQUEST_PERMISSION_RECEIVE_SMS = 1 ;

    /**
     * These actions must match between the PendingIntents and the receivers' IntentFilters, or
     * send results never reach the toasts.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED" ;


    /**
     * Found in onViewCreated and used in onActivityCreated, which relies on that order; adView is
     * handled the same way.
     */
    private RecyclerView recyclerView;
    AdView adView ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.bundles_list, container, false);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adView = view.findViewById(R.id.adView) ;




        recyclerView=view.findViewById(R.id.bundles_recycler);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);




        AdRequest adRequest = new AdRequest.Builder().build() ;
        adView.loadAd(adRequest);

        // With request code 0 and equal Intents, getBroadcast returns the same PendingIntent each
        // time rather than a new one.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);


        intentFilter =  new IntentFilter() ;
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");


        LayoutInflater mInflater = getLayoutInflater() ;
        // Entries reach the adapter in this order; the meaning of each constructor argument is set
        // by BundleModel.
        List<BundleModel> models = new ArrayList<>() ;

        models.add(new BundleModel("555", "21", "d21", "RoshanStatistics", "roshan_voice_roz_99pol", R.string.roshan_voice_roz_99_title, R.string.roshan_voice_roz_99_desc, R.drawable.roshan_heading)) ;
        // Built with the no-argument constructor and kept as the second entry; how it is shown is
        // up to BundlesAdapter.
        models.add(new BundleModel()) ;
        models.add(new BundleModel("555", "199", "d199", "RoshanStatistics", "roshan_voice_roz_199", R.string.roshan_voice_roz_199_title, R.string.roshan_voice_roz_199_desc, R.drawable.roshan_heading)) ;
        models.add(new BundleModel("555", "10", "un10", "RoshanStatistics", "roshan_voice_roz_discount", R.string.roshan_voice_roz_discount_title, R.string.roshan_voice_roz_discount_desc, R.drawable.roshan_heading)) ;
        models.add(new BundleModel("555", "35", "d35", "RoshanStatistics", "roshan_voice_roz_150", R.string.roshan_voice_roz_speak_title, R.string.roshan_voice_roz_speak_desc, R.drawable.roshan_heading)) ;
        models.add(new BundleModel("555", "41", "d41", "RoshanStatistics", "roshan_voice_roz_75/20", R.string.roshan_voice_roz_7020_title, R.string.roshan_voice_roz_7020_desc, R.drawable.roshan_heading)) ;

        // Rows send through the adapter with these PendingIntents, so their outcomes come back
        // through the receivers registered in onResume.
        BundlesAdapter bundlesAdapter = new BundlesAdapter(getActivity(),recyclerView,models,mInflater,sentPI,deliveredPI);
        recyclerView.setAdapter(bundlesAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();






        // A new receiver is made on every resume, and onPause unregisters exactly these instances,
        // keeping each registration paired with one removal.
        smsSentReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_OK gives the success toast, and all three listed SmsManager errors give
                // the same failure toast; any other result code shows nothing.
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
                // Only RESULT_OK and RESULT_CANCELED are handled; other delivery codes show no
                // toast.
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
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this depends on onResume having run first.
        getActivity().unregisterReceiver(smsDeliveredReceiver);
        getActivity().unregisterReceiver(smsSentReceiver);


    }
}
