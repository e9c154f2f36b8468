/*
 * Builds a single-entry bundle list, binds it to a RecyclerView and loads an AdMob ad.
 * onCreateView inflates the shared bundles_list layout and onViewCreated stores the list and ad
 * views. onActivityCreated, which the fragment lifecycle runs after both, loads the ad and hands
 * the list to AfghanBundlesAdapter, so both view fields must be set before it reads them.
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

public class Afghan_message_month extends Fragment {
    private RecyclerView recyclerView;
    private AdView adView;
    private static final int MY_REQUEST_PERMISSION_CALL_PHONE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would give the view a parent too early.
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
        final LayoutInflater inflater = getLayoutInflater();

        List<AfghanBundleModel> bundleList = new ArrayList<>();

        //Admobs Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The three code strings share the *369* prefix and differ only in the digit before the
        // closing #; "sim" and "bunleName" are passed as they stand.
        bundleList.add(new AfghanBundleModel("", "*369*1#", "*369*2#", "*369*4#",
                "sim", "bunleName", R.string.afghan_message_month_title,
                R.string.afghan_message_month_desc, R.drawable.afghan_heading, true));

        // The adapter gets the activity, the "yes" flag, the RecyclerView it is set on, the list
        // and the inflater from this fragment.
        AfghanBundlesAdapter afghanBundlesAdapter = new AfghanBundlesAdapter(getActivity(), "yes", recyclerView, bundleList, inflater);
        recyclerView.setAdapter(afghanBundlesAdapter);
    }
}
