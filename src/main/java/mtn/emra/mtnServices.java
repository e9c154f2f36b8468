/*
 * Builds a panel of service tiles whose clicks either hand a fixed or user-completed code string
 * to ServicesHelper.dialNumber, or open confirmation and information dialogs. onCreate binds the
 * views and attaches every click handler. The transfer and top-up dialogs store their input views
 * in the shared number and money fields, which their own send handlers read at click time.
 * onResume creates and registers two receivers that turn SMS sent and delivered results into
 * toasts, and onPause unregisters them, so the two methods must stay paired.
 */
package mtn.emra;

import adapter.SendCodeAdapter;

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

import valdalin.newemras.R;

import utills.ServicesHelper;

public class mtnServices extends AppCompatActivity {

    CircleImageView bannerImg;
    TextView checkBalance, sendMb, reqLoad, addCredit, sendMoney, apnSetting,
             active3g, header;
    private RelativeLayout mainToolbar;
    LinearLayout balance, loan, transfer, settings, addMoney, internet;
    TextView intro, star, title, apnName, apn, leader;
    /**
     * Reassigned each time the transfer or top-up dialog is inflated, so they point at the views
     * of the most recently opened dialog; the send handlers read them only when clicked.
     */
    EditText number, money;

    PendingIntent sentPI, deliveredPI, receivedPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver, smsReceiver;
    IntentFilter intentFilter;
    /**
     * Action strings shared by the IntentFilters in onResume; a broadcast reaches a receiver only
     * if its action matches one of these.
     */
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String RECEIVED = "SMS_RECEIVED";
    private static final int MY_REQUEST_PERMISSION_CALL_PHONE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById below, otherwise those lookups find no views and return
        // null.
        setContentView(R.layout.new_service_activity);

        bannerImg = findViewById(R.id.banner);
        balance = findViewById(R.id.balance);
        loan = findViewById(R.id.loan);
        transfer = findViewById(R.id.transfer);
        settings = findViewById(R.id.settings);
        addMoney = findViewById(R.id.addmoney);
        internet = findViewById(R.id.internetActivate);

        sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
        deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        checkBalance = findViewById(R.id.check_balance);
        header = findViewById(R.id.service_header);
        mainToolbar = findViewById(R.id.service_main_toolbar);

        sendMb = findViewById(R.id.send_internet);
        reqLoad = findViewById(R.id.req_loan);
        addCredit = findViewById(R.id.add_credit);
        sendMoney = findViewById(R.id.send_money);
        apnSetting = findViewById(R.id.inter_setting);
        active3g = findViewById(R.id.active_3g);

        // Tile labels come from string resources set here, so these calls override any text given
        // in the layout.
        checkBalance.setText(R.string.check_balance);
        sendMb.setText(R.string.send_mb);
        reqLoad.setText(R.string.req_loan);
        addCredit.setText(R.string.add_credit);
        sendMoney.setText(R.string.send_credit);
        apnSetting.setText(R.string.apn_set);
        active3g.setText(R.string.active_3g);

        ImageView callBtn = findViewById(R.id.call_service);

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in; nothing is called
                // without the user, and no call permission is needed for it. Uri.encode leaves
                // plain digits unchanged.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode("779")));
                startActivity(intent);
            }
        });

        bannerImg.setImageResource(R.drawable.n);
        header.setText(R.string.mtn);
        header.setTextColor(Color.WHITE);

        mainToolbar.setBackgroundColor(getResources().getColor(R.color.yello));

        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fixed code goes to ServicesHelper.dialNumber with this activity as the
                // context; no input or confirmation is involved.
                ServicesHelper.dialNumber(mtnServices.this, "*789#");
            }
        });

        loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is passed on only from the positive button; the negative button has a
                // null listener, so it just dismisses the dialog.
                final AlertDialog.Builder loanAlert = new AlertDialog.Builder(mtnServices.this);
                loanAlert.setMessage(R.string.are_sure)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                ServicesHelper.dialNumber(mtnServices.this, "*404#");
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        });

        transfer.setOnClickListener(new View.OnClickListener() {
            // The annotation only informs lint of the API level; it does not guard the call at
            // runtime.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mtnServices.this);
                LayoutInflater inflate = getLayoutInflater();

                View diaView = inflate.inflate(R.layout.mtn_custom_dialog, null);
                builder.setView(diaView);
                AlertDialog dialog = builder.create();
                // The window exists once create() returns, so its background can be set before
                // show(); making it transparent lets only the inflated layout's own shape show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                Button send = diaView.findViewById(R.id.send);
                // Overwrites the shared fields so the send handler below reads this dialog's
                // inputs.
                number = diaView.findViewById(R.id.number);
                money = diaView.findViewById(R.id.money);

                send.setText(R.string.send_btn);
                number.setHint(R.string.number_hint);
                money.setHint(R.string.amount_hint);

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Requires exactly 10 characters in the number field and at least one in
                        // the amount field; anything else only shows the toast and keeps the
                        // dialog open.
                        if(number.length() == 10 && money.length() > 0){

                            // For an amount of 50 and a number of 1234567890, the string becomes
                            // *776*2*50*1234567890#.
                            ServicesHelper.dialNumber(mtnServices.this, "*776*2*" + money.getText().toString() + "*" + number.getText().toString() + "#");
                        }
                        else {
                            Toast.makeText(mtnServices.this, R.string.toast_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mtnServices.this);
                LayoutInflater inflate = getLayoutInflater();

                View diaView = inflate.inflate(R.layout.custom_dialog, null);
                builder.setView(diaView);
                intro = diaView.findViewById(R.id.intro);
                star = diaView.findViewById(R.id.star);
                money = diaView.findViewById(R.id.money);

                // The label shows the same prefix that the send handler prepends to the entered
                // number.
                intro.setText("*788*");
                // Hides the amount input; the shared money field now points at this hidden view,
                // which the handler below never reads.
                money.setVisibility(View.GONE);

                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                Button send = diaView.findViewById(R.id.send);
                number = diaView.findViewById(R.id.number);

                send.setText(R.string.send_btn);
                number.setHint(R.string.number_hint);

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only an entry of exactly 14 characters is accepted; for 12345678901234
                        // the code becomes *788*12345678901234#, while 13 or 15 characters show
                        // the toast.
                        if(number.length() == 14){

                            ServicesHelper.dialNumber(mtnServices.this, "*788*" + number.getText().toString() + "#");
                        }
                        else {
                            Toast.makeText(mtnServices.this, R.string.toast_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // Information only: the dialog shows fixed name and APN text and passes nothing to
        // ServicesHelper or SendCodeAdapter.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mtnServices.this);
                LayoutInflater inflate = getLayoutInflater();

                View diaView = inflate.inflate(R.layout.apn_setting_dialog, null);
                title = diaView.findViewById(R.id.mtitle);
                apnName = diaView.findViewById(R.id.apnName);
                apn = diaView.findViewById(R.id.apn);

                title.setText(R.string.apn_set);
                apnName.setText("Name : MTN AF");
                apn.setText("APN : Internet.mtn.com.af");
                builder.setView(diaView);

                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mtnServices.this);
                builder.setMessage(R.string.are_sure);

                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Runs only after the user confirms. A blank text goes to the number "667"
                        // through SendCodeAdapter, and the remaining arguments are passed blank or
                        // null.
                        SendCodeAdapter sendCodeAdapter = new SendCodeAdapter(mtnServices.this, null);
                        String number = "667";

                        sendCodeAdapter.sendCode(number, " ", "", "",
                                "", null, null);
                    }
                });

                // A null listener means the negative button only closes the dialog.
                builder.setNegativeButton(R.string.no, null);
                builder.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fresh receiver objects are made on every resume, so the instances onPause unregisters
        // are exactly the ones registered in this call.
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultCode returns the code set by whoever sent the broadcast; only the
                // listed codes show a toast, and any other code is ignored silently.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(mtnServices.this, R.string.message_sent, Toast.LENGTH_SHORT).show();
                        break;

                    // The three failure codes below all share one failure message.
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(mtnServices.this, R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;

                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(mtnServices.this, R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;

                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(mtnServices.this, R.string.message_sent_field, Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        };

        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(mtnServices.this, R.string.message_delivered, Toast.LENGTH_SHORT).show();
                        break;

                    // A canceled result is the only delivery failure handled; other codes show
                    // nothing.
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(mtnServices.this, R.string.message_delivered_field, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // Each receiver hears only its own action, so sent and delivered results never reach the
        // wrong handler.
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must stay matched with the registrations in onResume.
        unregisterReceiver(smsDeliveredReceiver);
        unregisterReceiver(smsSentReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this activity when the toolbar's up arrow is pressed; returning true marks the
        // navigation as handled.
        finish();
        return true;
    }
}
