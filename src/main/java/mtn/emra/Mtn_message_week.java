/*
 * Fragment that lists the single weekly MTN message bundle. Android's order of onCreateView,
 * onViewCreated and onActivityCreated ensures the RecyclerView is found before the last callback
 * builds the PendingIntents and the one-entry list. It then sets them through a new
 * BundlesAdapter.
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
 * Lists the single weekly message bundle. SMS results are toasted by the longer pages, not here.
 */
public class Mtn_message_week extends Fragment {
    PendingIntent sentPI, deliveredPI;

    /**
     * Broadcast action names; only a receiver registered for these exact strings sees whether a
     * message was sent or delivered.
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

        // An equal Intent with request code 0 and flags 0 returns the existing PendingIntent
        // rather than a new one.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);

        List<BundleModel> models = new ArrayList<>();

        // A single bundle, so the list has no index 1 and needs no empty placeholder.
        models.add(new BundleModel("667", "52", "off 52", "MtnStatistics", "mtn_message_week_500sms", R.string.mtn_message_week_500sms_title, R.string.mtn_message_week_500sms_desc, R.drawable.mtn_heading));

        BundlesAdapter bundlesAdapter = new BundlesAdapter(getActivity(), recyclerView, models, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(bundlesAdapter);
    }
}
