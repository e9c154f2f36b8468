/*
 * Shows the carrier's service menu. Each tile either runs a USSD code through
 * ServicesHelper.dialNumber, opens a small custom dialog that builds such a code from typed input,
 * or shows a message. The transfer and top-up dialogs store their input views in the shared number
 * and money fields. Their send handlers read those fields when tapped and check only the character
 * count before dialing. The call icon opens the dialer with 152, and the settings tile only
 * displays fixed APN values.
 */
package afghan.emra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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

public class afghanServices extends AppCompatActivity {
    TextView title, sendMb;
    TextView apn, apnName;
    /**
     * Reassigned each time the transfer or top-up dialog opens, so they point at the views of
     * whichever dialog was opened last.
     */
    EditText money, number;
    TextView star;
    TextView intro;
    TextView header;
    CircleImageView bannerImg;
    LinearLayout balance, loan, transfer, settings, addMoney, internet;
    TextView checkBalance, reqLoad, sendMoney, addCredit, apnSetting, active3g;
    TextView leader;
    private static final int MY_REQUEST_PERMISSION_CALL_PHONE = 0;

    private RelativeLayout mainToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_service_activity);

        bannerImg = findViewById(R.id.banner);
        header = findViewById(R.id.service_header);
        mainToolbar = findViewById(R.id.service_main_toolbar);
        balance = findViewById(R.id.balance);
        loan = findViewById(R.id.loan);
        transfer = findViewById(R.id.transfer);
        settings = findViewById(R.id.settings);
        addMoney = findViewById(R.id.addmoney);
        internet = findViewById(R.id.internetActivate);
        checkBalance = findViewById(R.id.check_balance);
        sendMb = findViewById(R.id.send_internet);
        reqLoad = findViewById(R.id.req_loan);
        addCredit = findViewById(R.id.add_credit);
        sendMoney = findViewById(R.id.send_money);
        apnSetting = findViewById(R.id.inter_setting);
        active3g = findViewById(R.id.active_3g);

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
            public void onClick(View view) {
                // ACTION_DIAL only fills in the dialer and waits for the user to press call, so
                // this path needs no CALL_PHONE permission.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode("152")));
                startActivity(call);
            }
        });
        bannerImg.setImageResource(R.drawable.afghan_wireless);
        header.setText(R.string.afghan);
        header.setTextColor(Color.WHITE);
        // The banner, header and blue toolbar colour are set in code, so the new_service_activity
        // layout takes on this carrier's branding here.
        mainToolbar.setBackgroundColor(getResources().getColor(R.color.blue));
        // Kept in a local so the anonymous listeners below can capture it; Java allows this
        // because it is effectively final.
        Activity activity = afghanServices.this;
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance code takes no input, so it dials at once without a dialog.
                ServicesHelper.dialNumber(activity, "*123#");
            }
        });
        loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loan tile does not dial; it only shows a message from resources.
                Toast.makeText(afghanServices.this, R.string.afghan_loan, Toast.LENGTH_SHORT).show();
            }
        });
        transfer.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(afghanServices.this);
                // Inflated with a null parent, so the root's layout params are dropped and the
                // dialog decides the size.
                View transferView = getLayoutInflater().inflate(R.layout.afgham_custom_dialog, null);
                alertBuilder.setView(transferView);

                AlertDialog transferAlert = alertBuilder.create();

                //setting background to transparent
                transferAlert.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                transferAlert.show();

                // These lookups run after show, but the views already exist because inflation
                // happened before setView.
                Button sendBtn = transferView.findViewById(R.id.send);
                number = transferView.findViewById(R.id.number);
                money = transferView.findViewById(R.id.money);

                sendBtn.setText(R.string.send_btn);

                number.setHint(R.string.number_hint);
                money.setHint(R.string.amount_hint);
                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only lengths are checked: the number must be exactly 10 characters and
                        // the amount must not be empty. For example, 1234567890 and 50 give
                        // *444*1*1234567890*50#, while a 9-character number shows the toast
                        // instead.
                        if (number.length() == 10 && money.length() > 0) {
                            ServicesHelper.dialNumber(activity, "*444*1*" + number.getText()
                                    .toString() + "*" + money.getText().toString() + "#");
                        } else {
                            Toast.makeText(afghanServices.this, R.string.toast_message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }


        });
        addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(afghanServices.this);
                // Reuses the custom_dialog layout with the star separator and amount field hidden,
                // so only one entry remains.
                View moneyView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
                alertBuilder.setView(moneyView);

                intro = moneyView.findViewById(R.id.intro);
                star = moneyView.findViewById(R.id.star);
                money = moneyView.findViewById(R.id.money);

                // The literal prefix shown beside the entry matches the prefix dialed below.
                intro.setText("*124*");
                star.setVisibility(View.GONE);
                money.setVisibility(View.GONE);

                AlertDialog moneyAlert = alertBuilder.create();
                //  setting background transparent
                moneyAlert.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                moneyAlert.show();

                Button sendBtn = moneyView.findViewById(R.id.send);
                // This overwrites number even if the transfer dialog set it earlier, while money
                // now points at this dialog's hidden field.
                number = moneyView.findViewById(R.id.number);

                sendBtn.setText(R.string.send_btn);
                number.setHint(R.string.amount_hint);
                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly 14 characters are required. An entry of 12345678901234 dials
                        // *124*12345678901234#, and 13 or 15 characters show the toast.
                        if (number.length() == 14) {
                            ServicesHelper.dialNumber(activity, "*124*"
                                    + number.getText().toString() + "#");
                        } else {
                            Toast.makeText(afghanServices.this, R.string.toast_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(afghanServices.this);
                View apnView = getLayoutInflater().inflate(R.layout.apn_setting_dialog, null);
                title = apnView.findViewById(R.id.mtitle);
                apnName = apnView.findViewById(R.id.apnName);
                apn = apnView.findViewById(R.id.apn);

                title.setText(R.string.apn_set);
                // These values are fixed text rather than resources, so they stay the same in
                // every language.
                apnName.setText("Name : AWCC");
                apn.setText("APN : Internet");
                alertBuilder.setView(apnView);

                AlertDialog apnAlert = alertBuilder.create();
                apnAlert.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // This dialog has no buttons or listeners; it only shows text and is closed with
                // back or by tapping outside it.
                apnAlert.show();
            }
        });
        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activating data dials no code here; it only shows a long message.
                Toast.makeText(afghanServices.this, R.string.afghan_default_net,
                        Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // finish returns to the previous screen, and returning true marks up navigation as
        // handled.
        finish();
        return true;
    }
}
