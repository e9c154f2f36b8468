/*
 * Fills a vertical RecyclerView with bundle cards, one row per AfghanBundleModel, except position
 * 1, which shows an ad row instead. Each card has activate, deactivate and check buttons. Every
 * button opens a confirmation dialog before doing anything. When the model's isCallOrNot flag is
 * set, confirming opens the phone dialer with the model's code. Otherwise the number, code and SIM
 * go to a SendCodeAdapter together with the sent/delivered PendingIntents held by the adapter. The
 * last bundle row gets a larger bottom margin than the others.
 */
package adapter;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import models.AfghanBundleModel;

public class AfghanBundlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_BUNDLE and TYPE_AD are the two view types returned by getItemViewType and checked in
     * onCreateViewHolder and onBindViewHolder.
     */
    private final int TYPE_BUNDLE = 0;
    private final int TYPE_AD = 1;
    private Context context;
    private LayoutInflater inflater;

    private static final int MY_REQUEST_PERMISSION_CALL_PHONE = 46;

    private SendCodeAdapter sendCodeAdapter;
    private PendingIntent sentPI, deliveredPI;
    private String isCallOrCode;
    private List<AfghanBundleModel> bundleModelList;
    private RecyclerView recyclerView;
    /**
     * The value "no" hides the deactivate button on every bundle row. This field is fixed for the
     * adapter's life, so all rows share the same visibility.
     */
    private String isDeactive;


    /**
     * Besides storing its arguments, it builds the SendCodeAdapter used by the non-dialing
     * buttons. It also attaches a LinearLayoutManager to the given RecyclerView, so callers need
     * not set one.
     */
    public AfghanBundlesAdapter(Context context, String isDeactive, RecyclerView recyclerView, List<AfghanBundleModel> bundleModelList, LayoutInflater inflater) {
        this.context = context;
        this.isDeactive = isDeactive;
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
     * Same setup as the other constructor, but with the sent and delivered PendingIntents
     * supplied. These are passed unchanged into every sendCode call.
     */
    public AfghanBundlesAdapter(Context context, String isDeactive, RecyclerView recyclerView, List<AfghanBundleModel> bundleModelList, LayoutInflater inflater, PendingIntent sentPI, PendingIntent deliveredPI) {
        this.context = context;
        this.isDeactive = isDeactive;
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
     * The view type from getItemViewType picks the layout: ad_layout with an AADHolder for
     * TYPE_AD, and bundles_model with an ABundleHolder for everything else.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, null);
            holder = new AADHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundles_model, null);
            holder = new ABundleHolder(view);
        }
        return holder;
    }

    /**
     * The position is captured as final by every listener below. Each dialog therefore reads the
     * model at the index the row had when it was bound.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // This branch re-asks getItemViewType rather than checking the holder class. The cast
        // below relies on onCreateViewHolder having produced an ABundleHolder for the same type.
        if (getItemViewType(position) == TYPE_BUNDLE) {
            final ABundleHolder bundleHolder = (ABundleHolder) holder;

            // Title, background and description are resource ids from the model, passed to the
            // holder's setText and setBackgroundResource calls.
            bundleHolder.setTitle(bundleModelList.get(position).getTitle(), bundleModelList.get(position).getBackground());
            bundleHolder.setDesc(bundleModelList.get(position).getDesc());

            final boolean callOrNot = bundleModelList.get(position).isCallOrNot();

            // Text and colours are reapplied on every bind, so a recycled holder always shows the
            // standard labels.
            bundleHolder.active.setText(R.string.active);
            bundleHolder.deactive.setText(R.string.deactive);
            bundleHolder.check.setText(R.string.check);

            bundleHolder.active.setButtonColor(context.getResources().getColor(R.color.active_button));
            bundleHolder.check.setButtonColor(context.getResources().getColor(R.color.check_button));
            bundleHolder.deactive.setButtonColor(context.getResources().getColor(R.color.deactive_button));

            // Only hides the button and never sets it visible again. This stays consistent only
            // because isDeactive is the same for every row.
            if (isDeactive.equals("no")) {
                bundleHolder.deactive.setVisibility(View.GONE);
            }

            // True means the action codes are dialed through the phone app. False means they are
            // handed to SendCodeAdapter along with the phone number and SIM.
            if (callOrNot) {
                bundleHolder.active.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A single "are you sure" dialog guards each action. Nothing happens until
                        // the positive button is pressed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.are_sure);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String actCode = bundleModelList.get(position).getActiveCode();

                                dialCode(actCode);

                            }
                        });
                        // A null listener on the negative button just dismisses the dialog,
                        // leaving the code undialed.
                        builder.setNegativeButton(R.string.no, null);
                        builder.show();
                    }
                });

                bundleHolder.deactive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.are_sure);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String ded_code = bundleModelList.get(position).getDeactiveCode();

                                dialCode(ded_code);

                            }
                        });
                        builder.setNegativeButton(R.string.no, null);
                        builder.show();


                    }
                });

                // The check button always uses the generic confirmation text, unlike activate and
                // deactivate in the other branch.
                bundleHolder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.are_sure);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String sCode = bundleModelList.get(position).getCheckCode();
                                dialCode(sCode);

                            }
                        });
                        builder.setNegativeButton(R.string.no, null);
                        builder.show();

                    }
                });
            } else {
                // In this branch the activate and deactivate dialogs use action-specific messages,
                // and the "active" or "deactive" tag tells sendCode which action was confirmed.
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
                                // Passes the model's number, code, SIM and bundle name together
                                // with this adapter's PendingIntents. It is the only route by
                                // which this row reaches SendCodeAdapter.
                                sendCodeAdapter.sendCode(number, code, sim, bundleName, "active", sentPI, deliveredPI);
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

                bundleHolder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.are_sure);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String number = bundleModelList.get(position).getNumber();
                                String sCode = bundleModelList.get(position).getCheckCode();
                                // The check action sends no SIM and no bundle name, only the
                                // number and check code, tagged "check".
                                sendCodeAdapter.sendCode(number, sCode, "", "", "check", sentPI, deliveredPI);

                            }
                        });
                        builder.setNegativeButton(R.string.no, null);
                        builder.show();

                    }
                });
            }

            // The row at the last list index gets extra space below it. If that index is 1, it is
            // the ad row and this branch is not reached.
            if (position == bundleModelList.size() - 1) {
                // Last
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bundleHolder.bundleCard.getLayoutParams();
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // densityDpi / 160 converts dp to pixels. At densityDpi 480 the factor is 3, so
                // the bottom margin is 150 px and the other margins are 6 px.
                float dpHeight = metrics.densityDpi / 160f * 50;
                int margin = (int) (metrics.densityDpi / 160f * 2);
                params.setMargins(margin, margin, margin, (int) dpHeight);
                bundleHolder.bundleCard.setLayoutParams(params);
            } else {
                // A recycled holder may have been the last row, so its margins are set back.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bundleHolder.bundleCard.getLayoutParams();
                // Same 2 dp conversion as above, applied to all four sides. For example, at
                // densityDpi 240 this gives 3 px.
                int margin = (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * 2);
                params.setMargins(margin, margin, margin, margin);
                bundleHolder.bundleCard.setLayoutParams(params);
            }
        } else if (getItemViewType(position) == TYPE_AD) {
            final AADHolder adHolder = (AADHolder) holder;
            // A LinearLayout.LayoutParams of full width and wrapped height is set on the ad row's
            // root on each bind.
            adHolder.myView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A new AdService is created and initialised on every bind of the ad row, so scrolling
            // it back into view starts a fresh init.
            AdService adService = new AdService(context, adHolder.adLayout, adHolder.adImage);
            adService.init();
        }
    }

    /**
     * Only opens the dialer with the code filled in; the user still has to place the call.
     * Uri.encode percent-escapes characters such as '#', which would otherwise start a URI
     * fragment and cut the code short.
     */
    private void dialCode(String message) {
        Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(message)));
        context.startActivity(in);
    }


    /**
     * Counts every model, including the one at index 1 whose slot the ad row occupies. That model
     * is therefore never shown as a bundle.
     */
    @Override
    public int getItemCount() {
        return bundleModelList.size();
    }

    /**
     * Fixed layout rule: with two or more items, position 1 is always the ad. A list of one item
     * shows no ad row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 1) {
            return TYPE_AD;
        }
        return TYPE_BUNDLE;
    }

    /**
     * Holds the bundle card's buttons and card view so onBindViewHolder can reset texts, colours,
     * listeners and margins on each bind.
     */
    public class ABundleHolder extends RecyclerView.ViewHolder {
        View mView;
        FButton active, deactive, check;
        CardView bundleCard;

        public ABundleHolder(View itemView) {
            super(itemView);

            mView = itemView;
            active = mView.findViewById(R.id.bundle_active_btn);
            deactive = mView.findViewById(R.id.bundle_deactive_btn);
            check = mView.findViewById(R.id.bundle_check);
            // The check button is forced visible here, once per holder, since this adapter always
            // uses it.
            check.setVisibility(View.VISIBLE);
            bundleCard = mView.findViewById(R.id.bundle_card);


        }

        /**
         * Looks the title view up on each call rather than caching it; both arguments are resource
         * ids.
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

    /**
     * Exposes the ad container and image views that onBindViewHolder hands to AdService.
     */
    public class AADHolder extends RecyclerView.ViewHolder {
        View myView;
        LinearLayout adLayout;
        ImageView adImage;

        public AADHolder(View itemView) {
            super(itemView);
            myView = itemView;

            adLayout = myView.findViewById(R.id.ad_layout);
            adImage = myView.findViewById(R.id.ad_image);
        }


    }
}
