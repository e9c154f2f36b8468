/*
 * Fills a vertical RecyclerView with bundle cards built from BundleModel items, with position 1
 * replaced by an ad row. Each card offers activate and deactivate. Each action asks for
 * confirmation, then passes the model's number, code, SIM and bundle name to a SendCodeAdapter
 * along with the sent/delivered PendingIntents given to the constructor. Ad rows get an AdService
 * initialised on each bind. The last bundle row receives a larger bottom margin.
 */
package adapter;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.hoang8f.widget.FButton;

import java.util.List;

import valdalin.newemras.AdService;
import valdalin.newemras.R;

import models.BundleModel;

public class BundlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_BUNDLE and TYPE_AD link getItemViewType to the holder class chosen in
     * onCreateViewHolder and the cast in onBindViewHolder.
     */
    private final int TYPE_BUNDLE = 0;
    private final int TYPE_AD = 1;
    private Context context;
    private LayoutInflater inflater;

    private SendCodeAdapter sendCodeAdapter;
    private PendingIntent sentPI, deliveredPI;
    private List<BundleModel> bundleModelList;
    private RecyclerView recyclerView;


    /**
     * Also attaches a LinearLayoutManager to the passed RecyclerView and creates the
     * SendCodeAdapter shared by all rows.
     */
    public BundlesAdapter(Context context, RecyclerView recyclerView, List<BundleModel> bundleModelList, LayoutInflater inflater, PendingIntent sentPI, PendingIntent deliveredPI) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.bundleModelList = bundleModelList;
        this.inflater = inflater;
        this.sentPI = sentPI;
        this.deliveredPI = deliveredPI;
        sendCodeAdapter = new SendCodeAdapter(context, inflater);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));



    }


    /**
     * Chooses ad_layout with an ADViewHolder for TYPE_AD, and bundles_model with a
     * BundleViewHolder for every other type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, null);
            holder = new ADViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundles_model, null);
            holder = new BundleViewHolder(view);
        }
        return holder;
    }

    /**
     * The final position is captured by both listeners, so a confirmed dialog reads the model at
     * the index bound here.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_BUNDLE) {

            final BundleViewHolder bundleHolder = (BundleViewHolder) holder;

            bundleHolder.setTitle(bundleModelList.get(position).getTitle(), bundleModelList.get(position).getBackground());
            bundleHolder.setDesc(bundleModelList.get(position).getDesc());

            // Labels and colours are reapplied on each bind so recycled holders never keep stale
            // text or colour.
            bundleHolder.active.setText(R.string.active);
            bundleHolder.deactive.setText(R.string.deactive);

            bundleHolder.active.setButtonColor(context.getResources().getColor(R.color.active_button));
            bundleHolder.deactive.setButtonColor(context.getResources().getColor(R.color.deactive_button));

            // Nothing is sent until the positive button of the confirmation dialog is pressed. The
            // negative button's null listener only dismisses the dialog.
            bundleHolder.active.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.sure_to_active);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String number = bundleModelList.get(position).getNumber();
                            String code = bundleModelList.get(position).getActiveCode();
                            String sim = bundleModelList.get(position).getSim();
                            String bundleName = bundleModelList.get(position).getBundleName();
                            // The "active" tag tells sendCode which of the two actions was
                            // confirmed; the deactivate path below passes "deactive".
                            sendCodeAdapter.sendCode(number, code,sim, bundleName, "active", sentPI, deliveredPI);
                        }
                    });
                    builder.setNegativeButton(R.string.no, null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
            bundleHolder.deactive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.sure_to_deactive);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String number = bundleModelList.get(position).getNumber();
                            String code = bundleModelList.get(position).getDeactiveCode();
                            String sim = bundleModelList.get(position).getSim();
                            String bundleName = bundleModelList.get(position).getBundleName();
                            sendCodeAdapter.sendCode(number, code, sim, bundleName, "deactive", sentPI, deliveredPI);
                        }
                    });
                    builder.setNegativeButton(R.string.no, null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });




            // Adds roughly 50 dp below the final row. If the last index is 1, that row is the ad
            // and this branch is skipped.
            if (position == bundleModelList.size() - 1) {
                // Last
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bundleHolder.bundleCard.getLayoutParams();
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // densityDpi / 160 converts dp to pixels. At densityDpi 320 the factor is 2,
                // giving a 100 px bottom margin and 4 px elsewhere.
                float dpHeight = metrics.densityDpi / 160f * 50;
                int margin = (int) (metrics.densityDpi / 160f * 2);
                params.setMargins(margin, margin, margin, (int) dpHeight);
                bundleHolder.bundleCard.setLayoutParams(params);
            } else {
                // A recycled holder may have been the last row, so its margins are set back.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bundleHolder.bundleCard.getLayoutParams();
                int margin = (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * 2);
                params.setMargins(margin, margin, margin, margin);
                bundleHolder.bundleCard.setLayoutParams(params);
            }
        } else if (getItemViewType(position) == TYPE_AD) {
            ADViewHolder adHolder = (ADViewHolder) holder;

            // The ad row's root is given a full-width, wrap-height LinearLayout.LayoutParams on
            // each bind.
            adHolder.myView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A new AdService is built on every bind of the ad row, wired to that holder's layout
            // and image views.
            AdService adService = new AdService(context, adHolder.adLayout, adHolder.adImage);
            adService.init();

        }
    }


    /**
     * Includes the model at index 1, which is never displayed because the ad row takes its slot.
     */
    @Override
    public int getItemCount() {
        return bundleModelList.size();
    }

    /**
     * Position 1 is always the ad when at least two items exist; shorter lists have no ad row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 1) {
            return TYPE_AD;
        }
        return TYPE_BUNDLE;
    }

    /**
     * Caches the two action buttons and the card whose margins onBindViewHolder adjusts.
     */
    public class BundleViewHolder extends RecyclerView.ViewHolder {
        View mView;
        FButton active, deactive;
        CardView bundleCard;

        public BundleViewHolder(View itemView) {
            super(itemView);

            mView = itemView;
            active = mView.findViewById(R.id.bundle_active_btn);
            deactive = mView.findViewById(R.id.bundle_deactive_btn);
            bundleCard = mView.findViewById(R.id.bundle_card);


        }

        /**
         * Both arguments are resource ids; the title view is looked up on each call.
         */
        public void setTitle(int title, int background) {
            TextView my_view = mView.findViewById(R.id.bundle_title);

            my_view.setText(title);
            my_view.setBackgroundResource(background);
        }

        public void setDesc(int desc) {
            TextView my_view = mView.findViewById(R.id.bundle_desc);
            my_view.setText(desc);
        }


    }

    public class ADViewHolder extends RecyclerView.ViewHolder {
        View myView;
        LinearLayout adLayout;
        ImageView adImage;

        public ADViewHolder(View itemView) {
            super(itemView);
            myView = itemView;

            adLayout = myView.findViewById(R.id.ad_layout);
            adImage = myView.findViewById(R.id.ad_image);
        }


    }
}
