/*
 * Shows the menu screen for the etisalat section: five cards, each of which opens one of the
 * etisalat.emra activities. onCreate applies the LocalSetup locale step, then inflates the
 * custom_design layout that mtn_2 and roshan also use. It fills in the toolbar title, banner icon
 * and card captions, makes one interstitial ad request, and attaches a click listener to every
 * card. Four listeners show the interstitial first, but only if it has finished loading. The
 * message card opens its screen directly, and the toolbar's up arrow closes this activity.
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

import etisalat.emra.etisalatInternational;
import etisalat.emra.etisalatInternet;
import etisalat.emra.etisalatMessage;
import etisalat.emra.etisalatServices;
import etisalat.emra.etisalatVoice;

import utills.LocalSetup;

public class etisalat_2 extends AppCompatActivity {
    /**
     * These are the tappable card containers. Their ids are looked up in the shared custom_design
     * layout, so renaming an id there breaks this class and the two sibling menus at once.
     */
    private CardView services, internet, message, voice, international;
    /**
     * These are the caption views inside the cards. They are filled from string resources in
     * onCreate, after the layout has been inflated.
     */
    private TextView serviceText, internetText, messageText, voicesText, interText;
    private ImageView icon;

    /**
     * One interstitial instance is shared by every card listener below. It is created and given a
     * single load request in onCreate.
     */
    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadLocal is called before setContentView, so whatever it sets is already in place when
        // the layout is inflated and the string resources below are resolved.
        LocalSetup localSetup = new LocalSetup(this);
        localSetup.loadLocal();

        setContentView(R.layout.custom_design);
        Toolbar toolbar = findViewById(R.id.activity_toolbar);
        toolbar.setTitle(R.string.etisalat);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just
        // before. Enabling the up arrow routes its taps to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_ETISALAT_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd is asynchronous, so isLoaded stays false until the ad arrives. A card tapped
        // before then simply skips the ad.
        mInterstitial.loadAd(adRequest);

        icon = findViewById(R.id.section_icon);
        icon.setImageResource(R.drawable.etisalatbanner);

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

        // The captions must be set after the findViewById calls above; before them these fields
        // are still null.
        serviceText.setText(R.string.service);
        internetText.setText(R.string.internet);
        messageText.setText(R.string.messages);
        voicesText.setText(R.string.voice);
        interText.setText(R.string.inter);


        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is shown only once loaded. startActivity below runs in either case, so
                // navigation never waits on the ad.
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(etisalat_2.this, etisalatServices.class));
            }
        });
        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(etisalat_2.this, etisalatInternet.class));
            }
        });
        // This listener has no ad check: tapping the message card always opens etisalatMessage
        // straight away.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(etisalat_2.this, etisalatMessage.class));
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(etisalat_2.this, etisalatVoice.class));
            }
        });
        international.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(etisalat_2.this, etisalatInternational.class));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finishAfterTransition is only available from API 21 (LOLLIPOP), where it lets an
        // activity transition play in reverse before closing. Older devices fall back to a plain
        // finish.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            finishAfterTransition();
        }else {
            finish();
        }
        // Returning true marks the up event as handled.
        return true;
    }
}
