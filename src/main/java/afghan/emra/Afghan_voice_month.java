/*
 * Fills a bundle list with four filled models and one no-argument model, then loads an AdMob ad.
 * onCreateView inflates the shared bundles_list layout and onViewCreated stores the AdView and
 * RecyclerView. onActivityCreated, which runs after both, sends the ad request, builds the list
 * and binds it through AfghanBundlesAdapter, so both fields must already be set.
 */
package afghan.emra;

import adapter.AfghanBundlesAdapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import valdalin.newemras.R;

import models.AfghanBundleModel;

public class Afghan_voice_month extends Fragment {
    private RecyclerView recyclerView;
    AdView adView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bundles_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lookups must happen here, before onActivityCreated calls adView.loadAd and
        // recyclerView.setAdapter.
        adView = view.findViewById(R.id.adView);
        recyclerView = view.findViewById(R.id.bundles_recycler);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The default AdRequest is loaded before the list is built, so the ad request starts even
        // if building the list fails.
        adView.loadAd(adRequest);
        final LayoutInflater inflater = getLayoutInflater();

        List<AfghanBundleModel> bundleList = new ArrayList<>();

        bundleList.add(new AfghanBundleModel("", "*233*2*1#", "*233*2*2#", "*233*2*4#",
                "sim", "bunleName", R.string.afghan_voice_month_499_title, R.string.afghan_voice_month_499_desc, R.drawable.afghan_heading, true));
        // A no-argument model takes position 1, so the second filled entry lands at index 2.
        bundleList.add(new AfghanBundleModel());
        bundleList.add(new AfghanBundleModel("", "*233*4*1#", "*233*4*2#", "*233*4*4#",
                "sim", "bunleName", R.string.afghan_voice_month_300_title, R.string.afghan_voice_month_300_desc, R.drawable.afghan_heading, true));
        // Both bimasal entries pass an empty string as their third code, while the two *233*
        // entries above fill all three.
        bundleList.add(new AfghanBundleModel("", "*255*2*1#", "", "*255*2*4#",
                "sim", "bunleName", R.string.afghan_voice_month_bimasal_first_title, R.string.afghan_voice_month_bimasal_first_desc, R.drawable.afghan_heading, true));
        bundleList.add(new AfghanBundleModel("", "*255*3*1#", "", "*255*3*4#",
                "sim", "bunleName", R.string.afghan_voice_month_bimasal_two_title, R.string.afghan_voice_month_bimasal_two_desc, R.drawable.afghan_heading, true));

        AfghanBundlesAdapter afghanVoiceBundleAdapter = new AfghanBundlesAdapter(getActivity(), "yes", recyclerView, bundleList, inflater);
        recyclerView.setAdapter(afghanVoiceBundleAdapter);
    }
}
