/*
 * Presents the roshan menu: the shared custom_design layout with the logo banner and five cards.
 * Four of the cards open activities in this same package, including the tabbed roshanInternet and
 * roshanInternational screens. onCreate loads the locale setup, inflates the layout, sets the
 * title and captions, and starts one interstitial request. The services, internet and voice cards
 * show that ad if it has loaded before starting their activity. The message and international
 * cards navigate without it.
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

import utills.LocalSetup;

public class roshan extends AppCompatActivity{

    /**
     * These views are resolved from custom_design, which the other operator menus share. A missing
     * id there would make findViewById return null and crash on setOnClickListener.
     */
    private CardView services, internet, message, voice, international;
    private TextView serviceText, internetText, messageText, voicesText, interText;
    private ImageView icon;

    /**
     * This interstitial is shared by the services, internet and voice listeners.
     */
    private InterstitialAd mInterstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalSetup localSetup = new LocalSetup(this);
        // Locale setup runs before the layout is inflated, so resources resolved afterwards follow
        // whatever loadLocal applied.
        localSetup.loadLocal();

        setContentView(R.layout.custom_design);
        Toolbar toolbar = findViewById(R.id.activity_toolbar);
        toolbar.setTitle(R.string.roshan);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled by onSupportNavigateUp at the end of this class.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ROSHAN_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request completes in the background; until it does, isLoaded is false and taps
        // proceed without an ad.
        mInterstitial.loadAd(adRequest);

        icon = findViewById(R.id.section_icon);
        icon.setImageResource(R.drawable.logo);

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

        // Captions are assigned only after every view above has been found.
        serviceText.setText(R.string.service);
        internetText.setText(R.string.internet);
        messageText.setText(R.string.messages);
        voicesText.setText(R.string.voice);
        interText.setText(R.string.inter);


        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is shown only when it is ready. The startActivity call does not depend on
                // it, so navigation happens either way.
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                // The services card opens servicesActivity, a class from this package rather than
                // an operator-specific one.
                startActivity(new Intent(roshan.this, servicesActivity.class));
            }
        });
        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(roshan.this, roshanInternet.class));
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message card never shows the interstitial.
                startActivity(new Intent(roshan.this, roshanMessage.class));
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(roshan.this, roshanVoice.class));
            }
        });
        international.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roshanInternational is opened without an ad check.
                startActivity(new Intent(roshan.this, roshanInternational.class));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // API 21 (LOLLIPOP) introduced finishAfterTransition, which can reverse an activity
        // transition; below that level a plain finish is used.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            finishAfterTransition();
        }else {
            finish();
        }
        // Returns true to mark up navigation as handled.
        return true;
    }
}
