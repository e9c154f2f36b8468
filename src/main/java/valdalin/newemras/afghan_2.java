/*
 * Menu screen for one operator: it shows five cards, for services, internet, messages, voice and
 * international, and each card opens its own activity. It applies the stored locale before
 * inflating, sets a toolbar with an up arrow, and loads a single interstitial ad in onCreate.
 * Every card except messages shows that interstitial first if it has finished loading, and the
 * matching activity starts in either case.
 */
package valdalin.newemras;

import afghan.emra.afgInternational;
import afghan.emra.afgMessage;
import afghan.emra.afgVoice;
import afghan.emra.afghanInternet;
import afghan.emra.afghanServices;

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

public class afghan_2 extends AppCompatActivity {

    private CardView services;
    private CardView internet ;
    private CardView message ;
    private CardView voice ;
    private CardView international ;

    private ImageView icon ;

    private TextView voicesText, internetText, interText, messageText, serviceText ;

    private InterstitialAd mInterstitial ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalSetup setup = new LocalSetup(afghan_2.this) ;
        // Runs before setContentView, so whatever LocalSetup configures is already in place when
        // the layout and its strings load.
        setup.loadLocal();
        setContentView(R.layout.custom_design);



        Toolbar toolbar = findViewById(R.id.activity_toolbar) ;
        toolbar.setTitle(R.string.afghan);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The interstitial is loaded only here, once per onCreate; no new load is requested after
        // it is shown.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);



        icon = findViewById(R.id.section_icon) ;

        icon.setImageResource(R.drawable.afgb);

        services = findViewById(R.id.servicesCard) ;
        internet = findViewById(R.id.internetCard) ;
        message = findViewById(R.id.messageCard) ;
        voice = findViewById(R.id.callCard) ;
        international = findViewById(R.id.internationalCard) ;



        serviceText = findViewById(R.id.services);
        internetText = findViewById(R.id.internets);
        messageText = findViewById(R.id.messages);
        voicesText = findViewById(R.id.voices);
        interText = findViewById(R.id.onterText);


        serviceText.setText(R.string.service);
        internetText.setText(R.string.internet);
        messageText.setText(R.string.messages);
        voicesText.setText(R.string.voice);
        interText.setText(R.string.inter);

        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is shown only when loaded; if it isn't ready, the click goes straight to
                // the next activity without waiting.
                if(mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
                startActivity(new Intent(afghan_2.this, afghanServices.class));
            }
        });

        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mInterstitial.isLoaded()){
                    mInterstitial.show();

                }
                startActivity(new Intent(afghan_2.this, afghanInternet.class));

            }
        });

        // This card opens its activity without the interstitial check.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(afghan_2.this, afgMessage.class));
            }
        });

        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mInterstitial.isLoaded()){
                    mInterstitial.show();

                }
                startActivity(new Intent(afghan_2.this, afgVoice.class));
            }
        });


        international.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mInterstitial.isLoaded()){
                    mInterstitial.show();

                }
                startActivity(new Intent(afghan_2.this, afgInternational.class));
            }
        });



    }



    @Override
    public boolean onSupportNavigateUp(){
        // From API 21, finishAfterTransition lets exit transitions run before closing; below that
        // the activity just finishes, and true marks the event handled.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            finishAfterTransition() ;
        }else{
            this.finish();
        }

        return true;
    }


}
