/*
 * Shows the single weekly internet bundle in a RecyclerView. The view is inflated in onCreateView,
 * the RecyclerView is stored in onViewCreated, and onActivityCreated, which runs after that,
 * builds a one-item list and sets an AfghanBundlesAdapter on it.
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

/**
 * Lists the weekly internet bundle.
 */
public class Afghan_internet_week extends Fragment {
    private RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bundles_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned here, before onActivityCreated uses the field.
        recyclerView = view.findViewById(R.id.bundles_recycler);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LayoutInflater inflater = getLayoutInflater();

        List<AfghanBundleModel> bundleList = new ArrayList<>();

        // A single entry, so no no-argument model follows; its three code strings share the
        // *371*1* prefix and end in 1, 2 and 4.
        bundleList.add(new AfghanBundleModel("", "*371*1*1#", "*371*1*2#", "*371*1*4#",
                "sim", "bunleName", R.string.afghan_internet_week_2gb_title, R.string.afghan_internet_week_2gb_desc, R.drawable.afghan_heading, true));

        // The activity, the RecyclerView and the inflater go to the adapter together with the
        // list.
        AfghanBundlesAdapter afghanBundlesAdapter = new AfghanBundlesAdapter(getActivity(), "yes", recyclerView, bundleList, inflater);
        recyclerView.setAdapter(afghanBundlesAdapter);
    }
}
