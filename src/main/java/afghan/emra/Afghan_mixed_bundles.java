/*
 * Fills a bundle list with seven models and loads an ad into the AdView from the shared layout.
 * onCreateView inflates bundles_list and onViewCreated stores the RecyclerView and AdView.
 * onActivityCreated, which the fragment lifecycle runs after both, loads the ad, builds the list
 * and binds it through AfghanBundlesAdapter. The entries use two code families, *477* and *255*,
 * and within each entry the three codes differ only in the digit before the closing #.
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

public class Afghan_mixed_bundles extends Fragment {
    private RecyclerView recyclerView;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bundles_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.bundles_recycler);
        adView = view.findViewById(R.id.adView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<AfghanBundleModel> bundleList = new ArrayList<>();

        // The request uses default builder settings; adView is non-null here only because
        // onViewCreated ran first and the layout contains R.id.adView.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        final LayoutInflater inflater = getLayoutInflater();

        bundleList.add(new AfghanBundleModel("", "*477*198*1#", "*477*198*2#", "*477*198*4#",
                "sim", "bunleName", R.string.afghan_voice_mixed_199_title, R.string.afghan_voice_mixed_199_desc, R.drawable.afghan_heading, true));
        // A no-argument model sits at position 1, between the first filled entry at 0 and the rest
        // from 2 onward, so the list holds six filled entries plus this one.
        bundleList.add(new AfghanBundleModel());
        bundleList.add(new AfghanBundleModel("", "*477*349*1#", "*477*349*2#", "*477*349*4#",
                "sim", "bunleName", R.string.afghan_voice_mixed_349_title, R.string.afghan_voice_mixed_349_desc, R.drawable.afghan_heading, true));
        bundleList.add(new AfghanBundleModel("", "*477*499*1#", "*477*499*2#", "*477*499*4#",
                "sim", "bunleName", R.string.afghan_voice_mixed_499_title, R.string.afghan_voice_mixed_499_desc, R.drawable.afghan_heading, true));
        // From here the codes switch from the *477* family to *255*, keeping the *1#, *2#, *4#
        // endings.
        bundleList.add(new AfghanBundleModel("", "*255*220*1#", "*255*220*2#", "*255*220*4#",
                "sim", "bunleName", R.string.afghan_voice_combo_220_title, R.string.afghan_voice_combo_220_desc, R.drawable.afghan_heading, true));
        bundleList.add(new AfghanBundleModel("", "*255*399*1#", "*255*399*2#", "*255*399*4#",
                "sim", "bunleName", R.string.afghan_voice_combo_399_title, R.string.afghan_voice_combo_399_desc, R.drawable.afghan_heading, true));
        bundleList.add(new AfghanBundleModel("", "*255*15*1#", "*255*15*2#", "*255*15*4#",
                "sim", "bunleName", R.string.afghan_voice_combo_roz_15_title, R.string.afghan_voice_combo_roz_15_desc, R.drawable.afghan_heading, true));
        bundleList.add(new AfghanBundleModel("", "*255*30*1#", "*255*30*2#", "*255*30*4#",
                "sim", "bunleName", R.string.afghan_voice_combo_roz_30_title, R.string.afghan_voice_combo_roz_30_desc, R.drawable.afghan_heading, true));

        // The list is a new local ArrayList on each onActivityCreated call, so a recreated view
        // gets a freshly built list.
        AfghanBundlesAdapter afghanMixedBundleAdapter = new AfghanBundlesAdapter(getActivity(), "yes", recyclerView, bundleList, inflater);
        recyclerView.setAdapter(afghanMixedBundleAdapter);
    }
}
