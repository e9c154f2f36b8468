/*
 * Builds a carrier service screen of tappable rows that turn into phone codes. Some rows dial a
 * fixed USSD string through ServicesHelper.dialNumber. Others open a dialog that collects a number
 * and amount and builds the string from them. Two rows ask for confirmation, then pass a keyword
 * and destination to SendCodeAdapter.sendCode. A call icon opens the dialer on a fixed short
 * number, and the APN row only displays fixed text. While the activity is resumed, two broadcast
 * receivers turn SMS_SENT and SMS_DELIVERED results into toasts. They are registered in onResume
 * and removed in onPause, so results arriving while paused show nothing.
 */
package valdalin.newemras;

import adapter.SendCodeAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import utills.ServicesHelper;

public class servicesActivity extends AppCompatActivity {

    private static final int MY_REQUEST_PERMISSION_CALL_PHONE   = 1 ;
    CircleImageView bannerImg ;
    RelativeLayout mainToolbar ;
    TextView header , title , intro , star , apnName , apn , leader;
    LinearLayout balance , loan , transfer , settings , addMoney , internet , sendInternet , loadData;
    /**
     * Fields rather than locals because the transfer and addMoney dialogs both assign them. Each
     * send handler reads the fields, so they point at the views of whichever of those dialogs was
     * opened last.
     */
    EditText number , money ;
    TextView checkBalance , reqLoad , sendMb , addCredit , sendMoney , apnSetting , active3g;

    /**
     * These action strings are shared by the PendingIntents built in onCreate and the
     * IntentFilters registered in onResume. A broadcast reaches a receiver only if the two match
     * exactly.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";

    PendingIntent sentPI , deliveredPI , receivedPI;
    BroadcastReceiver smsSentReceiver ;
    BroadcastReceiver smsDeliveredReceiver ;
    BroadcastReceiver smsReceiver ;
    IntentFilter intentFilter ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_service_activity);

        bannerImg   = findViewById(R.id.banner);
        mainToolbar = findViewById(R.id.service_main_toolbar);
        balance     = findViewById(R.id.balance);
        loan        = findViewById(R.id.loan);
        transfer    = findViewById(R.id.transfer);
        settings    = findViewById(R.id.settings);
        addMoney    = findViewById(R.id.addmoney);
        internet    = findViewById(R.id.internetActivate);
        sendInternet = findViewById(R.id.send_mb);
        header      = findViewById(R.id.service_header);
        loadData    = findViewById(R.id.loan_data);

        checkBalance = findViewById(R.id.check_balance);
        sendMb       = findViewById(R.id.send_internet);
        reqLoad      = findViewById(R.id.req_loan);
        addCredit    = findViewById(R.id.add_credit);
        sendMoney    = findViewById(R.id.send_money);
        apnSetting   = findViewById(R.id.inter_setting);
        active3g     = findViewById(R.id.active_3g);
        checkBalance.setText(R.string.check_balance);
        sendMb.setText(R.string.send_mb);
        reqLoad.setText(R.string.req_loan);
        addCredit.setText(R.string.add_credit);
        sendMoney.setText(R.string.send_credit);
        apnSetting.setText(R.string.apn_set);
        active3g.setText(R.string.active_3g);

        ImageView call = findViewById(R.id.call_service);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the number in the dialer and does not place the call,
                // so no call permission is needed.
                callIntent.setData(Uri.parse("tel:"+ Uri.encode("333")));
                startActivity(callIntent);
            }
        });

        // Request code 0 with no flags makes getBroadcast return the existing PendingIntent for
        // the same action if one already exists, so repeated onCreate calls reuse it.
        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        // Fills the shared layout with this carrier's banner, header text and red toolbar, and
        // makes the send-data and data-loan rows visible.
        bannerImg.setImageResource(R.drawable.roshan);
        header.setText(R.string.roshan);
        header.setTextColor(Color.WHITE);
        mainToolbar.setBackgroundColor(getResources().getColor(R.color.red_800));
        sendInternet.setVisibility(View.VISIBLE);
        loadData.setVisibility(View.VISIBLE);

        // Held as a final local so the anonymous listeners below can pass it to ServicesHelper and
        // SendCodeAdapter.
        final Activity activity = servicesActivity.this;

        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServicesHelper.dialNumber(activity,"*444#");
            }
        });
        loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(servicesActivity.this);
                // Dialling happens only on Yes. No just dismisses the dialog.
                builder.setMessage(R.string.are_sure).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ServicesHelper.dialNumber(activity,"*122#");
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        sendInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(servicesActivity.this);
                LayoutInflater inflater = servicesActivity.this.getLayoutInflater();
                // Inflated with no parent because AlertDialog supplies the container. The lint
                // warning about lost root layout params is suppressed for that reason.
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.send_internet_dialog,null);
                builder.setView(dialogView);
                final EditText mb = dialogView.findViewById(R.id.mbs);
                final EditText mbNumber = dialogView.findViewById(R.id.mb_number);
                Button send = dialogView.findViewById(R.id.mb_send_btn);

                mb.setHint(R.string.amount_hint);
                mbNumber.setHint(R.string.number_hint);
                send.setText(R.string.send_btn);

                // The dialog is shown before the send listener is attached. Nothing here dismisses
                // it, so it stays open after a code is dialled.
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejects a number shorter than 10 characters or an empty amount, while
                        // longer numbers pass. For example, amount 50 and a 10-digit number N give
                        // *500*50*N#.
                        if(mbNumber.length() < 10 || mb.length() <= 0){
                            Toast.makeText(servicesActivity.this,R.string.toast_message,Toast.LENGTH_SHORT).show();
                        }else {
                            // USSD: *500*<amount>*<number>#
                            ServicesHelper.dialNumber(activity,"*500*"+ mb.getText().toString()
                                    + "*"+ mbNumber.getText().toString()+"#");
                        }
                    }
                });

            }
        });

        transfer.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(servicesActivity.this);
                LayoutInflater inflater = servicesActivity.this.getLayoutInflater();
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_dialog,null);
                builder.setView(dialogView);

                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                Button send = dialogView.findViewById(R.id.send);

                number = dialogView.findViewById(R.id.number);
                money = dialogView.findViewById(R.id.money);
                money.setHint(R.string.amount_hint);
                number.setHint(R.string.number_hint);
                send.setText(R.string.send_btn);

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the data dialog, the number must be exactly 10 characters and
                        // comes before the amount. For example, number N and amount 50 give
                        // *123*N*50#.
                        if(number.length() == 10 && money.length() > 0) {
                            ServicesHelper.dialNumber(activity,"*123*"+ number.getText().toString()+
                                    "*"+ money.getText().toString()+"#");
                        }else {
                            Toast.makeText(servicesActivity.this,R.string.toast_message,Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });

        addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(servicesActivity.this);
                LayoutInflater inflater = servicesActivity.this.getLayoutInflater();
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_dialog,null);
                builder.setView(dialogView);

                // Reuses the transfer dialog layout. The prefix label is set to *222*, and the
                // separator and amount field are hidden, leaving only the number field.
                intro  = dialogView.findViewById(R.id.intro);
                star = dialogView.findViewById(R.id.star);
                money = dialogView.findViewById(R.id.money);
                number = dialogView.findViewById(R.id.number);
                intro.setText("*222*");
                star.setVisibility(View.GONE);
                money.setVisibility(View.GONE);

                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                Button send = dialogView.findViewById(R.id.send);

                number.setHint(R.string.number_hint);
                send.setText(R.string.send_btn);

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires exactly 14 characters. Input C dials *222*C#, and any other
                        // length only shows the toast.
                        if(number.length() == 14) {
                            ServicesHelper.dialNumber(activity,"*222*"+ number.getText().toString()+"#");
                        }else {
                            Toast.makeText(servicesActivity.this,R.string.toast_message,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is fixed. The dialog has no buttons, so it closes only by back or by
                // tapping outside.
                String name , apnText;
                AlertDialog.Builder builder = new AlertDialog.Builder(servicesActivity.this);
                LayoutInflater inflater = servicesActivity.this.getLayoutInflater();
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.apn_setting_dialog,null);
                title    = dialogView.findViewById(R.id.mtitle);
                apnName = dialogView.findViewById(R.id.apnName);
                apn = dialogView.findViewById(R.id.apn);

                dialogView.setBackgroundColor(Color.rgb(171,62,91));
                title.setText(R.string.apn_set);
                name = "Name : roshan";
                apnText = "APN : roshan";

                apnName.setText(name);
                apn.setText(apnText);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(servicesActivity.this);
                builder.setMessage(R.string.are_sure);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after Yes. The adapter gets null as its second argument and
                        // sendCode gets nulls for its last two, with the 3g keyword going to 555.
                        SendCodeAdapter sendCodeAdapter = new SendCodeAdapter(activity,null);
                        sendCodeAdapter.sendCode("555","3g","roshan","","",null,null);
                    }
                });

                // A null listener still closes the dialog on No, with nothing else done.
                builder.setNegativeButton(R.string.no,null);
                builder.show();
            }
        });

        loadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loanInternet();
            }
        });
    }

    /**
     * Asks for confirmation, then has SendCodeAdapter send "L 100" to 200. No is given a null
     * listener, so it only closes the dialog.
     */
    private void loanInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.loan_data_txt);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new adapter is built inside each confirmation click, so no adapter outlives
                // one send.
                SendCodeAdapter sendCodeAdapter = new SendCodeAdapter(servicesActivity.this,null);
                sendCodeAdapter.sendCode("200","L 100","roshan","","",null,null);
            }
        });
        builder.setNegativeButton(R.string.no,null);
        builder.show();
    }

    /**
     * Builds fresh receivers on every resume and registers them. onPause unregisters those same
     * instances, keeping registration and removal paired across each resume and pause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Shows the outcome of sent SMS messages
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the result code attached to the SMS_SENT broadcast. The three failure
                // cases show the same failure text, and any unlisted code shows no toast.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(servicesActivity.this, "پیام فراستاده شد", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(servicesActivity.this, "پیام فرستاده نشد!", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(servicesActivity.this, "پیام فرستاده نشد! ", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(servicesActivity.this, "پیام فرستاده نشد!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // Shows whether sent SMS messages were delivered
        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only RESULT_OK and RESULT_CANCELED produce a toast. Other delivery result codes
                // are ignored.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(servicesActivity.this, "پیام تحویل داده شد", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(servicesActivity.this, "پیام تحویل داده نشد!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes both receivers registered in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, which the onResume/onPause pairing avoids.
        unregisterReceiver(smsDeliveredReceiver);
        unregisterReceiver(smsSentReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply finishes the activity, and returning true marks the navigation handled.
        finish();
        return true;
    }

}
