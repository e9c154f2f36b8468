/*
 * Shows one randomly chosen ad from the Firebase "ads" node in a given image view, and records
 * views and clicks under "adsCounter". After construction, init reads the ad count from
 * "count/int" and picks a key from 1 to that count. It then loads that ad's GIF, logs a view and
 * attaches a click handler. The click handler branches on the ad's "type": "app" offers a
 * download, "website" opens the browser, "custom" and "product" offer a phone call, and "inCase"
 * opens a swipeable image slider. Each log entry is a pushed child that holds a millisecond
 * timestamp under "ad".
 */
package valdalin.newemras;

import adapter.AdSliderAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class AdService {
    LinearLayout adLayout;
    ImageView adImage;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    /**
     * These slider fields are rebuilt by every adTypeInCase call, and the page listener reads them
     * rather than locals. So the listener works on whatever the most recent slider dialog created.
     */
    private ImageView[] dots;
    int dotsCount;
    /**
     * Holds the ad count parsed in init; it is the upper bound of the random key.
     */
    private int adsSize;
    private Context c;
    /**
     * Assigned only when the user confirms an app download.
     */
    private DownloadManager downloadManger;

    /**
     * Request code sent with the CALL_PHONE permission request; the Activity's permission-result
     * callback receives it.
     */
    private static final int MY_REQUEST_PERMISSION_CALL_PHONE = 1;

    private DatabaseReference mDatabase;
    /**
     * Reassigned on every init call to point at the chosen ad's node.
     */
    private DatabaseReference mRef;
    private DatabaseReference mRefSize;
    private DatabaseReference countRef;

    private Random random;

    /**
     * The context must be an Activity, because makeCall casts it to one to request the call
     * permission.
     */
    public AdService(Context context, LinearLayout adLayout, ImageView adImage) {
        c = context;
        this.adLayout = adLayout;
        this.adImage = adImage;
        mDatabase = FirebaseDatabase.getInstance().getReference().child("ads");
        mRefSize = FirebaseDatabase.getInstance().getReference().child("count");
        countRef = FirebaseDatabase.getInstance().getReference().child("adsCounter");
        // Keeps the "ads" node synced locally, so its data stays cached on the device.
        mDatabase.keepSynced(true);
        random = new Random();
    }

    public void init() {
        // Read once: a listener that stayed would pick another ad on every count change and keep
        // the closed screen alive.
        mRefSize.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The count must be stored as a string holding a positive integer. The cast
                // rejects a stored number, and nextInt below rejects zero or less.
                String count = (String) dataSnapshot.child("int").getValue();
                adsSize = Integer.parseInt(count);
                // nextInt(n) returns 0 to n-1, and the +1 shifts that to 1 to n. For example, a
                // count of "3" selects key "1", "2" or "3", which must exist as children of "ads".
                String adNumber = String.valueOf(random.nextInt(adsSize) + 1);
                mRef = mDatabase.child(adNumber);

                // Read once, so each shown ad logs one view.
                mRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                        adLayout.setVisibility(LinearLayout.VISIBLE);
                        String image = (String) dataSnapshot.child("image").getValue();
                        final String adType = (String) dataSnapshot.child("type").getValue();
                        final String name = (String) dataSnapshot.child("name").getValue();
                        final String timeMillis = String.valueOf(System.currentTimeMillis());
                        // push() creates a unique key per view, so simultaneous views from many
                        // devices add entries instead of overwriting one value.
                        countRef.child(adType).child(name).child("ViewCounts").push().child("ad").setValue(timeMillis);
                        Glide.with(c).asGif().load(image).into(adImage);
                        // The handler captures this snapshot and timeMillis, so a click uses the
                        // data and view timestamp of the shown ad.
                        adImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null type, or any type not matched below, leaves the click
                                // doing nothing.
                                if (adType != null) {
                                    if (adType.equals("app")) {
                                        String appLinkUrl = (String) dataSnapshot.child("link").getValue();
                                        String appName = (String) dataSnapshot.child("appName").getValue();
                                        String name = (String) dataSnapshot.child("name").getValue();
                                        adTypeApp(appLinkUrl, appName, name);
                                    } else if (adType.equals("website")) {
                                        String url = (String) dataSnapshot.child("link").getValue();
                                        String name = (String) dataSnapshot.child("name").getValue();
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                        browserIntent.setData(Uri.parse(url));
                                        c.startActivity(browserIntent);
                                        // The click is logged after the browser is started, using
                                        // the timestamp taken when the ad was shown.
                                        countRef.child("website").child(name).child("clickCounts").push().child("ad").setValue(timeMillis);
                                    } else if (adType.equals("custom")) {
                                        String phoneNumber = "0093700000000";
                                        // Passes the name read when the ad was shown, since this
                                        // branch declares no name of its own.
                                        makeCall("custom", phoneNumber, name, timeMillis);

                                    } else if (adType.equals("inCase")) {
                                        // The four image URLs are added in a fixed order. A
                                        // missing key adds null, so the list always has four
                                        // entries.
                                        ArrayList<String> strings = new ArrayList<>();
                                        String name = (String) dataSnapshot.child("name").getValue();
                                        String imageOne = (String) dataSnapshot.child("imageOne").getValue();
                                        String imageTwo = (String) dataSnapshot.child("imageTwo").getValue();
                                        String imageThree = (String) dataSnapshot.child("imageThree").getValue();
                                        String imageFour = (String) dataSnapshot.child("imageFour").getValue();
                                        strings.add(imageOne);
                                        strings.add(imageTwo);
                                        strings.add(imageThree);
                                        strings.add(imageFour);
                                        adTypeInCase(strings);
                                        countRef.child("product").child(name).child("clickCounts").push().child("ad").setValue(timeMillis);
                                    } else if (adType.equals("product")) {
                                        // The number to call comes from the ad's "productNumber"
                                        // field.
                                        String phoneNumber = (String) dataSnapshot.child("productNumber").getValue();
                                        String name = (String) dataSnapshot.child("name").getValue();
                                        makeCall("product", phoneNumber, name, timeMillis);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Shown when reading the chosen ad fails; the bare prefix separates it
                        // from the count-read error below.
                        Toast.makeText(c, " " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Shown when reading "count" fails, in which case no ad is picked or shown.
                Toast.makeText(c, "data " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Shows a confirm dialog whose positive button places a direct call to number.
     */
    private void makeCall(final String type, final String number, final String name, final String timeMillis) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage("تماس با ما!");
        builder.setPositiveButton("تماس", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + number));
                //request permission from user if the app doesn't has it
                if (ActivityCompat.checkSelfPermission(c,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, this tap only asks for it and places no call, so the
                    // user must tap again after granting it.
                    ActivityCompat.requestPermissions((Activity) c,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_REQUEST_PERMISSION_CALL_PHONE);
                } else {
                    c.startActivity(callIntent);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Runs as soon as the dialog is shown, so a click is logged whether or not the user goes
        // on to call.
        countRef.child(type).child(name).child("clickCounts").push().child("ad").setValue(timeMillis);
    }

    /**
     * Builds the slider dialog from the given image URLs, with one indicator dot per adapter page.
     */
    private void adTypeInCase(ArrayList<String> strings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_product_ad, null);
        builder.setView(v);
        viewPager = v.findViewById(R.id.ad_viewpager);
        dotsLayout = v.findViewById(R.id.dots_layout);
        AdSliderAdapter adSliderAdapter = new AdSliderAdapter(strings, c);
        // The dot count follows the adapter's page count.
        dotsCount = adSliderAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(c);
            dots[i].setImageDrawable(ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.deactive_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margin values are in pixels.
            params.setMargins(8, 2, 8, 4);

            dotsLayout.addView(dots[i], params);
        }
        viewPager.setAdapter(adSliderAdapter);
        // Marks page 0 as current. This needs at least one page, because dots[0] is accessed
        // unconditionally.
        dots[0].setImageDrawable(ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot before marking the selected one. For example, swiping to page 2
                // leaves only dots[2] active.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.deactive_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Offers to download the app file at url, and logs the click only if the user confirms.
     */
    private void adTypeApp(final String url, final String appName, final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage("دانلود " + appName);
        builder.setPositiveButton("دانلود", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadManger = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // getName() keeps only the last path segment of appName, so "tools/Demo" is saved
                // as "Demo" in the app's external Downloads folder.
                request.setDestinationInExternalFilesDir(c, Environment.DIRECTORY_DOWNLOADS, new File(appName).getName());
                downloadManger.enqueue(request);
                // Unlike the other click logs, this one takes a fresh timestamp at the moment of
                // confirmation.
                String timeMillis = String.valueOf(System.currentTimeMillis());
                countRef.child("app").child(name).child("clickCounts").push().child("ad").setValue(timeMillis);
                Toast.makeText(c, "در حال دانلود ...", Toast.LENGTH_SHORT).show();
            }
        });
        // A null listener makes the cancel button only dismiss the dialog.
        builder.setNegativeButton("لغو", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
