/*
 * Binds a one-entry bundle list to a RecyclerView and shows no ad. onCreateView inflates the
 * shared bundles_list layout and onViewCreated stores the RecyclerView. onActivityCreated runs
 * after that, builds the list and sets an AfghanBundlesAdapter, so it relies on recyclerView
 * already being assigned.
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

import java.util.ArrayList;
import java.util.List;

import valdalin.newemras.R;

import models.AfghanBundleModel;

public class Afghan_message_week extends Fragment {
    private RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bundles_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the RecyclerView is looked up; the layout's adView is left alone and no ad loads.
        recyclerView = view.findViewById(R.id.bundles_recycler);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LayoutInflater inflater = getLayoutInflater();

        List<AfghanBundleModel> bundleList = new ArrayList<>();

        // All three codes use the *368* prefix and differ only in the final digit before #.
        bundleList.add(new AfghanBundleModel("", "*368*1#", "*368*2#", "*368*4#",
                "sim", "bunleName", R.string.afghan_message_week_title, R.string.afghan_message_week_desc, R.drawable.afghan_heading, true));

        AfghanBundlesAdapter afghanBundlesAdapter = new AfghanBundlesAdapter(getActivity(), "yes", recyclerView, bundleList, inflater);
        recyclerView.setAdapter(afghanBundlesAdapter);
    }
}
