/*
 * Fragment that shows two MTN voice-and-message bundles through BundlesAdapter. Android calls
 * onCreateView, then onViewCreated, then onActivityCreated. That order means recyclerView is
 * already found before onActivityCreated builds the list and sets the adapter on it. Each run of
 * onActivityCreated makes a fresh list and adapter.
 */
package mtn.emra;

import adapter.BundlesAdapter;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import valdalin.newemras.R;

import models.BundleModel;

/**
 * Lists the voice and message bundles. SMS results are toasted by the longer pages, not here.
 */
public class Mtn_call_messgae extends Fragment {
    PendingIntent sentPI, deliveredPI;

    /**
     * Broadcast actions for the sent and delivered PendingIntents; only a receiver registered for
     * these same strings gets the results.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";

    private RecyclerView recyclerView;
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
        final LayoutInflater inflater = getLayoutInflater();

        // With request code 0, flags 0 and an equal Intent, the system returns the existing
        // PendingIntent, so repeat runs reuse one token per action.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);

        List<BundleModel> models = new ArrayList<>();

        models.add(new BundleModel("667", "71", "off 71", "MtnStatistics", "mtn_call_messgae_100min_100sms", R.string.mtn_call_messgae_100min_100sms_title, R.string.mtn_call_messgae_100min_100sms_desc, R.drawable.mtn_heading));
        // Empty model at index 1, between the two bundles; its getters return null and 0.
        models.add(new BundleModel());
        models.add(new BundleModel("667", "72", "off 72", "MtnStatistics", "mtn_call_messgae_300min_300sms", R.string.mtn_call_messgae_300min_300sms_title, R.string.mtn_call_messgae_300min_300sms_desc, R.drawable.mtn_heading));

        BundlesAdapter bundlesAdapter = new BundlesAdapter(getActivity(), recyclerView, models, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(bundlesAdapter);
    }
}
