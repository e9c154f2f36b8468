/*
 * Builds the menu screen for the mtn section. It uses the same custom_design layout as the other
 * operator menus, with its own toolbar title, the bannerm icon and five captioned cards, each of
 * which starts an mtn.emra activity. Locale loading runs first. A single interstitial is requested
 * during onCreate and shared by the card listeners. The services, internet and voice cards show
 * that ad when it has loaded; the message and international cards go straight to their screens.
 */
package valdalin.newemras;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mtn.emra.mtnInternationalBundles;
import mtn.emra.mtnInternet;
import mtn.emra.mtnMessage;
import mtn.emra.mtnServices;
import mtn.emra.mtnVoice;

import utills.LocalSetup;

public class mtn_2 extends AppCompatActivity {

    /**
     * These card containers take the click listeners. Each id must exist in custom_design, because
     * this screen has no layout of its own.
     */
    private CardView services, internet, message, voice, international;
    private TextView serviceText, internetText, messageText, voicesText, interText;
    private ImageView icon;

    /**
     * This interstitial is requested once in onCreate and read by three of the five listeners.
     */
    private InterstitialAd mInterstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LocalSetup.loadLocal is called ahead of setContentView, so the inflated views and
        // toolbar title see its result.
        LocalSetup localSetup = new LocalSetup(this);
        localSetup.loadLocal();

        setContentView(R.layout.custom_design);
        Toolbar toolbar = findViewById(R.id.activity_toolbar);
        toolbar.setTitle(R.string.mtn);
        setSupportActionBar(toolbar);
        // This call depends on setSupportActionBar having run on the line before. The up arrow it
        // enables is handled in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInterstitial = new InterstitialAd(this);
        // The unit id and the request are set up before any card can be tapped. Because loading is
        // asynchronous, early taps find isLoaded false and open their screen without an ad.
        mInterstitial.setAdUnitId("YOUR_MTN_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);

        services = findViewById(R.id.servicesCard);
        internet = findViewById(R.id.internetCard);
        message = findViewById(R.id.messageCard);
        voice = findViewById(R.id.callCard);
        international = findViewById(R.id.internationalCard);
        serviceText = findViewById(R.id.services);
        internetText = findViewById(R.id.internets);
        messageText = findViewById(R.id.messages);
        voicesText = findViewById(R.id.voices);
        interText = findViewById(R.id.onterText);

        // Caption text comes from the same string keys the sibling menus use; only the toolbar
        // title and banner differ per operator.
        serviceText.setText(R.string.service);
        internetText.setText(R.string.internet);
        messageText.setText(R.string.messages);
        voicesText.setText(R.string.voice);
        interText.setText(R.string.inter);

        icon = findViewById(R.id.section_icon);
        icon.setImageResource(R.drawable.bannerm);

        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is shown only if it is ready, and the activity is started regardless, so
                // a failed or slow ad load never blocks navigation.
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(mtn_2.this, mtnServices.class));
            }
        });
        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(mtn_2.this, mtnInternet.class));
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message card opens mtnMessage with no interstitial.
                startActivity(new Intent(mtn_2.this, mtnMessage.class));
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(mtn_2.this, mtnVoice.class));
            }
        });
        international.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this class the international card also skips the ad and goes directly to
                // mtnInternationalBundles.
                startActivity(new Intent(mtn_2.this, mtnInternationalBundles.class));
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // From API 21 (LOLLIPOP), finishAfterTransition gives any shared transition a chance to
        // run backwards; on older versions the activity just finishes.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            finishAfterTransition();
        }else {
            finish();
        }
        // true tells AppCompat the navigate-up request was consumed.
        return true;
    }
}
