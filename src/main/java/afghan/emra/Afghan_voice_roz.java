/*
 * Binds three filled bundle models and one no-argument model to a RecyclerView and loads an AdMob
 * ad. onCreateView inflates the shared bundles_list layout and onViewCreated stores the AdView and
 * RecyclerView. onActivityCreated, which runs after both, loads the ad, builds the list and binds
 * it through AfghanBundlesAdapter, so it depends on both fields being assigned first.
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

public class Afghan_voice_roz extends Fragment {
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
        adView = view.findViewById(R.id.adView);
        recyclerView = view.findViewById(R.id.bundles_recycler);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The default request goes out before the list is built; adView must come from
        // onViewCreated or this call fails.
        adView.loadAd(adRequest);

        final LayoutInflater inflater = getLayoutInflater();

        List<AfghanBundleModel> bundleList = new ArrayList<>();

        bundleList.add(new AfghanBundleModel("", "*233*1*1#", "*233*1*2#", "*233*1*4#",
                "sim", "bunleName", R.string.afghan_voice_roz_25_title, R.string.afghan_voice_roz_25_desc, R.drawable.afghan_heading, true));
        // A no-argument model occupies index 1, so the *233*3* entry sits at index 2 and the
        // *255*1* entry at 3.
        bundleList.add(new AfghanBundleModel());
        bundleList.add(new AfghanBundleModel("", "*233*3*1#", "*233*3*2#", "*233*3*4#",
                "sim", "bunleName", R.string.afghan_voice_roz_10_title, R.string.afghan_voice_roz_10_desc, R.drawable.afghan_heading, true));
        // The bimasal entry passes an empty third code and fills only the first and third codes of
        // the *255*1* family.
        bundleList.add(new AfghanBundleModel("", "*255*1*1#", "", "*255*1*4#",
                "sim", "bunleName", R.string.afghan_voice_roz_bimasal_title, R.string.afghan_voice_roz_bimasal_desc, R.drawable.afghan_heading, true));

        // The adapter receives the activity, the "yes" flag, this RecyclerView, the four-model
        // list and the inflater, with no PendingIntents.
        AfghanBundlesAdapter afghanVoiceBundleAdapter = new AfghanBundlesAdapter(getActivity(), "yes", recyclerView, bundleList, inflater);
        recyclerView.setAdapter(afghanVoiceBundleAdapter);
    }
}
