/*
 * Binds two night entries and one no-argument model to a RecyclerView and loads an AdMob ad.
 * onCreateView inflates bundles_list and onViewCreated stores the AdView and RecyclerView.
 * onActivityCreated, which the fragment lifecycle runs after both, loads the ad, builds the list
 * and sets an AfghanBundlesAdapter on it.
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

public class Afghan_voice_night extends Fragment {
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
        // adView stays package-private rather than private, but it is only read within this class.
        adView = view.findViewById(R.id.adView);
        recyclerView = view.findViewById(R.id.bundles_recycler);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is sent as soon as the activity exists; it needs adView from onViewCreated
        // and R.id.adView in the layout.
        adView.loadAd(adRequest);
        final LayoutInflater inflater = getLayoutInflater();

        List<AfghanBundleModel> bundleList = new ArrayList<>();

        // Both night entries fill the second and third codes from the *212* family and leave the
        // fourth as an empty string.
        bundleList.add(new AfghanBundleModel("", "*212*1*1#", "*212*1*2#", "",
                "sim", "bunleName", R.string.afghan_voice_night_roz_title, R.string.afghan_voice_night_roz_desc, R.drawable.afghan_heading, true));
        // A no-argument model sits at index 1, between the two filled entries at 0 and 2.
        bundleList.add(new AfghanBundleModel());
        bundleList.add(new AfghanBundleModel("", "*212*2*1#", "*212*2*2#", "",
                "sim", "bunleName", R.string.afghan_voice_night_month_title, R.string.afghan_voice_night_month_desc, R.drawable.afghan_heading, true));

        AfghanBundlesAdapter afghanVoiceBundleAdapter = new AfghanBundlesAdapter(getActivity(), "yes", recyclerView, bundleList, inflater);
        recyclerView.setAdapter(afghanVoiceBundleAdapter);
    }
}
