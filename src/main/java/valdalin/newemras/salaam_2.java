/*
 * Shows a menu of five cards, each opening its own activity, under a toolbar whose up arrow closes
 * the screen. One interstitial ad is requested in onCreate. The services, internet and voice cards
 * show it just before starting their screen, but only if it has finished loading. The message and
 * unlimited cards start their screens without it. The shared custom_design layout is filled with
 * this screen's icon and card labels.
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

import salaam.emra.salaamInfinity;
import salaam.emra.salaamInternet;
import salaam.emra.salaamMessage;
import salaam.emra.salaamServices;
import salaam.emra.salaamVoice;

import utills.LocalSetup;

public class salaam_2 extends AppCompatActivity {
    private ImageView icon;
    private CardView services, internet, message, voice, international;
    private TextView serviceText, internetText, messageText, voicesText, interText;
    /**
     * Loaded once per activity instance. The click handlers only test isLoaded, so a card tapped
     * before loading finishes opens its screen with no ad.
     */
    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever loadLocal sets up is already in place when the
        // layout and its strings are inflated.
        new LocalSetup(this).loadLocal();
        setContentView(R.layout.custom_design);
        Toolbar toolbar = findViewById(R.id.activity_toolbar);
        toolbar.setTitle(R.string.salaam);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);

        // These lookups need the layout set by setContentView above. The fifth label is found
        // under the id onterText.
        interText = findViewById(R.id.onterText);
        icon = findViewById(R.id.section_icon);
        services = findViewById(R.id.servicesCard);
        internet = findViewById(R.id.internetCard);
        message = findViewById(R.id.messageCard);
        voice = findViewById(R.id.callCard);
        international = findViewById(R.id.internationalCard);
        serviceText = findViewById(R.id.services);
        internetText = findViewById(R.id.internets);
        messageText = findViewById(R.id.messages);
        voicesText = findViewById(R.id.voices);

        icon.setImageResource(R.drawable.logos);
        serviceText.setText(R.string.service);
        internetText.setText(R.string.internet);
        messageText.setText(R.string.messages);
        voicesText.setText(R.string.voice);
        interText.setText(R.string.unlimited);

        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is skipped rather than waited for when it has not loaded, so the new
                // screen always starts.
                if(mInterstitial.isLoaded()) {mInterstitial.show();}
                startActivity(new Intent(salaam_2.this, salaamServices.class));
            }
        });

        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterstitial.isLoaded()) {mInterstitial.show();}
                startActivity(new Intent(salaam_2.this, salaamInternet.class));
            }
        });

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(salaam_2.this, salaamMessage.class));
            }
        });

        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterstitial.isLoaded()) {mInterstitial.show();}
                startActivity(new Intent(salaam_2.this, salaamVoice.class));
            }
        });

        international.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(salaam_2.this, salaamInfinity.class));
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // finishAfterTransition exists only from API 21, so older devices fall back to a plain
        // finish.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }else {
            finish();
        }
        // Returning true tells the support library that up navigation was handled.
        return true;
    }


}
