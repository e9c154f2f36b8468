/*
 * Shows two monthly voice bundles in a RecyclerView through a BundlesAdapter. onCreateView
 * inflates the list layout, onViewCreated stores the RecyclerView, and onActivityCreated, which
 * runs after both, makes the sent and delivered PendingIntents, builds the BundleModel list and
 * sets an adapter that receives both intents.
 */
package etisalat.emra;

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
 * Lists the monthly voice bundles.
 */
public class Etisalat_voice_month extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Action names for the two broadcast intents; because they differ, both PendingIntents stay
     * separate though request code 0 is shared.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    PendingIntent sentPI, deliveredPI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundles_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bundles_recycler);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built before the adapter, whose constructor takes them.
        sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(DELIVERED), 0);

        LayoutInflater inflater = getLayoutInflater();
        List<BundleModel> models = new ArrayList<>();
        // 3378 comes first in each entry, and the third argument is the second prefixed with "pu
        // "; the fifth matches the title and description resource names without their suffix.
        models.add(new BundleModel("3378", "v300", "pu v300", "EtisalatStatistics", "etisalat_voice_month_300", R.string.etisalat_voice_month_300_title, R.string.etisalat_voice_month_300_desc, R.drawable.etisalat_heading));
        // The no-argument model between the two bundles puts the second one at position 2.
        models.add(new BundleModel());
        models.add(new BundleModel("3378", "v1000", "pu v1000", "EtisalatStatistics", "etisalat_voice_month_1000", R.string.etisalat_voice_month_1000_title, R.string.etisalat_voice_month_1000_desc, R.drawable.etisalat_heading));
        BundlesAdapter adapter = new BundlesAdapter(getActivity(), recyclerView, models, inflater, sentPI, deliveredPI);
        recyclerView.setAdapter(adapter);
    }
}
