/*
 * Main screen showing five tappable cards, each of which opens its own screen after showing the
 * preloaded interstitial ad if one is ready. The stored language code is applied before the layout
 * is inflated. The options menu lets the user pick English, Farsi or Pashto; the choice is saved
 * and the activity is restarted. A live listener on the Firebase "version" node compares the
 * server value with the installed version name and offers a store update when they differ, and
 * onDestroy detaches that listener. A one-time showcase hint points at the language menu item.
 */
package valdalin.newemras;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private CardView etisalat, mtn, roshan, afghan, salaam;
    private TextView etisalatTitle, roshanTitle, mtnTitle, afghanTitle, salaamTitle;
    private Toolbar toolbar;

    private InterstitialAd mInterstitial;

    private SharedPreferences preferences;

    private ShowcaseView.Builder showcaseView;
    /**
     * singleShot uses this id to remember that the hint was shown, so it appears only once per
     * install; changing the id would show it again.
     */
    private final int SHOWCASE_ID = 39;

    DatabaseReference mDatabase;
    /**
     * Kept so onDestroy can remove this same listener.
     */
    ValueEventListener versionListener;
    /**
     * The raw "version" value from the server, which checkCode compares as a string.
     */
    String current_version_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, otherwise Android throws, so this
        // comes before setContentView.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Lollipop V 21
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        // Applies the saved locale before the layout and its strings are inflated, so the screen
        // comes up in the stored language.
        loadLocal();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.main_toolbar);

        etisalat = findViewById(R.id.etisalat);
        mtn = findViewById(R.id.mtn);
        roshan = findViewById(R.id.roshan);
        afghan = findViewById(R.id.afghan);
        salaam = findViewById(R.id.salaam);

        etisalatTitle = findViewById(R.id.etisalat_title);
        roshanTitle = findViewById(R.id.roshan_title);
        afghanTitle = findViewById(R.id.afghan_title);
        mtnTitle = findViewById(R.id.mtn_title);
        salaamTitle = findViewById(R.id.salam_title);

        etisalatTitle.setText(R.string.etisalat);
        roshanTitle.setText(R.string.roshan);
        mtnTitle.setText(R.string.mtn);
        afghanTitle.setText(R.string.afghan);
        salaamTitle.setText(R.string.salaam);

        // The menu goes into the toolbar first, because showShowcaseView looks up the language
        // item inside the toolbar.
        toolbar.inflateMenu(R.menu.mymenu);
        setSupportActionBar(toolbar);

        showShowcaseView();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("version");

        // A persistent listener, so every server-side change to "version" re-runs the check and
        // can show the dialog again, until onDestroy removes it.
        versionListener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The "version" node must hold a value, because getValue() on an empty node
                // returns null and toString() then throws.
                current_version_code = dataSnapshot.getValue().toString();
                checkCode();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(MainActivity.this, " " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Initialize Interstitial Unit ID
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Only one ad is requested, here in onCreate.
        mInterstitial.loadAd(adRequest);

        etisalat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is shown only if it has finished loading, and the next screen starts
                // either way, so the ad never blocks navigation.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                Intent intent = new Intent(MainActivity.this, etisalat_2.class);
                startActivity(intent);
            }
        });
        mtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                Intent intent = new Intent(MainActivity.this, mtn_2.class);
                startActivity(intent);
            }
        });
        roshan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                Intent intent = new Intent(MainActivity.this, roshan.class);
                startActivity(intent);
            }
        });
        afghan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                Intent intent = new Intent(MainActivity.this, afghan_2.class);
                startActivity(intent);
            }
        });
        salaam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                Intent intent = new Intent(MainActivity.this, salaam_2.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Any difference triggers the dialog, including a server value older than the app, because the
     * comparison is an exact string match. For example, local "2.1-beta" becomes "2.1", so a
     * server value of "2.2" shows the dialog while "2.1" does not.
     */
    public void checkCode() {
        String version_code = getAppVersion(MainActivity.this);
        //check if the version code on server not equal with version code of this app show dialog
        if (!TextUtils.equals(current_version_code, version_code)) {
            updateThread(MainActivity.this);
        }
    }

    /**
     * Returns the installed versionName with ASCII letters and hyphens removed, for example
     * "1.0.3-rc" becomes "1.0.3". It returns an empty string if the package info cannot be found.
     */
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The message repeats the update text and adds the server's version value. The positive button
     * opens this package's store listing through ACTION_VIEW.
     */
    public void updateThread(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.new_update)
                .setMessage(context.getResources().getString(R.string.new_update) + "\n" + current_version_code)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=valdalin.newemras&hl=en");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The about item's title is set from a string resource here, so it follows the locale
        // applied in onCreate.
        getMenuInflater().inflate(R.menu.mymenu, menu);

        MenuItem aboutItem = menu.findItem(R.id.about);
        aboutItem.setTitle(R.string.about_us);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three checks are independent ifs, and every selection still goes on to the
        // superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.about) {
            Intent aboutIntent = new Intent(MainActivity.this, about.class);
            startActivity(aboutIntent);
        }
        if (item.getItemId() == R.id.language) {
            onLangClick();
        }
        return super.onOptionsItemSelected(item);
    }

    void onLangClick() {
        // The array index must match the case numbers below: 0 is "en", 1 is "fa" and 2 is "ps".
        final String items[] = {"English", "فارسی", "پشتو"};
        android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(this);
        ab.setTitle("Language/زبان/ژبه");
        // With no stored "lang", choice stays -1 and nothing is preselected.
        SharedPreferences localStorage = getSharedPreferences("settings", MODE_PRIVATE);
        String lang = localStorage.getString("lang", "");
        int choice = -1;
        if (lang.equals("en")) {
            choice = 0;
        } else if (lang.equals("fa")) {
            choice = 1;
        } else if (lang.equals("ps")) {
            choice = 2;
        }
        // A choice saves the code, then finishes the activity and restarts it with its own intent,
        // so every view is inflated again in the new language.
        ab.setSingleChoiceItems(items, choice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        setLocal("en");
                        finish();
                        startActivity(getIntent());
                        break;
                    case 1:
                        setLocal("fa");
                        finish();
                        startActivity(getIntent());
                        break;
                    case 2:
                        setLocal("ps");
                        finish();
                        startActivity(getIntent());
                        break;
                }
            }
        });
        android.app.AlertDialog dialog = ab.create();
        dialog.show();
    }

    /**
     * Sets the process default locale, pushes it into the base context's resources, and saves the
     * code under "lang" in the "settings" preferences.
     */
    private void setLocal(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putString("lang", lang);
        editor.apply();
    }

    private void loadLocal() {
        SharedPreferences localStorage = getSharedPreferences("settings", MODE_PRIVATE);
        // Falls back to "fa" when nothing is stored, so a first launch shows Farsi. The language
        // picker, however, defaults to "" and so shows no selection.
        String lang = localStorage.getString("lang", "fa");
        setLocal(lang);
    }


    private void showShowcaseView() {
        // Targets the language menu view that was inflated into the toolbar in onCreate.
        ViewTarget target = new ViewTarget(toolbar.findViewById(R.id.language));

        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentTitle(R.string.select_lang)
                .setStyle(R.style.ShowCaseViewStyle)
                .singleShot(SHOWCASE_ID)
                .withHoloShowcase()
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                    }
                });
        showcaseView.build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the stored locale each time the activity becomes visible, for example when
        // returning from another screen.
        loadLocal();
    }

    @Override
    protected void onDestroy() {
        // Stops version callbacks, which would otherwise try to show a dialog on a destroyed
        // activity.
        mDatabase.removeEventListener(versionListener);
        super.onDestroy();
    }

}
