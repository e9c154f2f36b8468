/*
 * Shows the about screen: a toolbar with an up arrow, fixed texts, and three actions. The share
 * button opens a chooser with a plain-text message, the number text places a phone call once
 * CALL_PHONE is granted, and the profile image opens Facebook. openFacebook picks the app or the
 * web page depending on whether the Facebook app is installed. Going up finishes the activity,
 * with a transition where the platform supports it.
 */
package valdalin.newemras;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class about extends AppCompatActivity {

    TextView contactUs, version, shareUs, email, number, developer, appDesc;
    Button sharebtn;
    ImageView facebook;
    Intent intentshare;
    private static final int MY_REQUEST_PERMISSION_CALL_PHONE = 4 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.about_toolbar);
        toolbar.setTitle(R.string.about_us) ;
        // The toolbar becomes the action bar first, so that getSupportActionBar returns it and the
        // up arrow can be enabled.
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        number = findViewById(R.id.number);
        sharebtn = findViewById(R.id.sharebtn);
        appDesc = findViewById(R.id.app_desc) ;
        contactUs = findViewById(R.id.contact_us);
        email = findViewById(R.id.email) ;
        developer = findViewById(R.id.developer) ;
        version = findViewById(R.id.version);
        shareUs = findViewById(R.id.share_us) ;
        facebook = findViewById(R.id.facebook_profile);

        appDesc.setText(R.string.app_desc);
        contactUs.setText(R.string.contact_us);
        number.setText(R.string.number);
        email.setText(R.string.email);
        developer.setText(R.string.developer);
        version.setText(R.string.version);
        shareUs.setText(R.string.share_us);



        sharebtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // ACTION_SEND with "text/plain" lets any app that accepts shared text receive the
                // subject and body.
                intentshare = new Intent(android.content.Intent.ACTION_SEND);
                intentshare.setType("text/plain");
                String shareBody = "آیا میخواهید کدام پیشکش را از شرکت های مخابراتی فعال کنید اما معلومات کافی ندارید. و برای بدست آوردن معلومات وقت زیاد میگیرد . دیگر نگران نباشید با برنامه کم حجم اما پرکاربرد امرای شما به راحتی میتوانید از بسته ها و پیشکش های تمام شبکه های مخابراتی باخبر و به راحتی آنها را فعال یا غیرفعال سازید . پس منتظر چی هستید این برنامه را از گوگل پلی استور دانلود کنید .\n" + "https://play.google.com/store/apps/details?id=valdalin.newemras&hl=en";
                String shareSub = "My App";
                intentshare.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                intentshare.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser asks the user every time, even when a default app is set.
                startActivity(Intent.createChooser(intentshare, "share Via"));

            }
        });

        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent callIntent = new Intent(Intent.ACTION_CALL) ;
                String phone = null;
                try{
                    // URLEncoder declares the checked UnsupportedEncodingException, so the call
                    // needs this try even though UTF-8 is always available.
                    phone = URLEncoder.encode("0093700000000","UTF-8") ;
                }
                catch(UnsupportedEncodingException e){
                    e.printStackTrace();
                }


                callIntent.setData(Uri.parse("tel:" + phone));

                // Without the permission this tap only requests it and does not start the call;
                // the call starts on a tap made after the permission is granted.
                if (ContextCompat.checkSelfPermission(about.this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                       ActivityCompat.requestPermissions(about.this,
                               new String[]{Manifest.permission.CALL_PHONE},
                               MY_REQUEST_PERMISSION_CALL_PHONE);
                } else {
                    startActivity(callIntent);
                }
            }
        });


        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The returned Intent is started directly, whichever target openFacebook chose.
                Intent facebookIntent = openFacebook(about.this);
                startActivity(facebookIntent);

            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when the Facebook package is missing, and the
     * catch turns that failure, or any other exception, into a browser Intent.
     */
    public static Intent openFacebook(Context context) {
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000001")); //Trys to make intent with FB's URI
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.developer/about?lst=100000000000001%3A100000000000001%3A1000000000")); //catches and opens a url to the desired page
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // From API 21, finishAfterTransition lets any exit transition play before closing; older
        // versions simply finish.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            finishAfterTransition() ;
        }else{
            this.finish();
        }

        // Returning true reports the up navigation as handled.
        return true;
    }

}
