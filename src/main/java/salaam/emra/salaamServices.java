/*
 * Builds the service screen. onCreate binds the tiles of the service layout, sets their labels,
 * the banner, the header and the toolbar colour in code, and gives each tile its own click
 * listener. Balance and loan pass fixed codes to ServicesHelper.dialNumber, loan only after a Yes.
 * Transfer and add credit open a custom dialog whose send button checks the lengths of what was
 * typed and builds the code. Settings shows a dialog that only displays text, and internet asks
 * for confirmation and then sends through SendCodeAdapter.
 */
package salaam.emra;

import adapter.SendCodeAdapter;

import android.app.Activity;
import android.content.DialogInterface;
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

/**
 * Service tiles for Salaam. Balance and loan dial a code, transfer and add credit build one from
 * typed input, and internet activation sends a code by SMS.
 */
public class salaamServices extends AppCompatActivity {
    CircleImageView bannerImg;
    TextView checkBalance, sendMb, reqLoad, addCredit, sendMoney, apnSetting, active3g, header;
    private RelativeLayout mainToolbar;
    LinearLayout balance, loan, transfer, settings, addMoney, internet;
    /**
     * These fields, with number and money, are rebound to freshly inflated views each time a
     * dialog opens. A send listener therefore always reads the most recently opened dialog, and
     * the fields stay null until the first dialog opens.
     */
    TextView intro, star, title, apnName, apn;
    EditText number, money;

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
            public void onClick(View v) {
                // Only fills in the dialer, so no call permission is needed.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode("700")));
                startActivity(call);
            }
        });

        bannerImg.setImageResource(R.drawable.logos);
        header.setText(R.string.salaam);
        header.setTextColor(Color.WHITE);
        mainToolbar.setBackgroundColor(getResources().getColor(R.color.salaam));

        // A final local, so that the anonymous listener classes below can capture it and pass it
        // to ServicesHelper and SendCodeAdapter.
        final Activity activity = salaamServices.this;
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed code goes straight through on every tap, with no confirmation step,
                // unlike loan.
                ServicesHelper.dialNumber(activity, "*707#");
            }
        });

        loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only after Yes; No just closes the dialog.
                AlertDialog.Builder loanAlert = new AlertDialog.Builder(salaamServices.this);
                loanAlert.setMessage(R.string.are_sure)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ServicesHelper.dialNumber(activity, "*708#");
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        });

        transfer.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(salaamServices.this);
                // Inflated with a null parent, and a fresh view tree is made on each tap, so text
                // typed in an earlier dialog does not carry over.
                View diaView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
                builder.setView(diaView);

                AlertDialog dialog = builder.create();
                // getWindow is usable once create() has run. The transparent background replaces
                // the default dialog frame, so only the inflated layout is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // It is shown before the send listener is wired. No tap can arrive before this
                // click handler returns, so the order causes no gap.
                dialog.show();

                Button send = diaView.findViewById(R.id.send);
                // Fields shared with the add-credit dialog, read when send is clicked.
                number = diaView.findViewById(R.id.number);
                money = diaView.findViewById(R.id.money);
                intro = diaView.findViewById(R.id.intro);
                intro.setText("*709*");

                send.setText(R.string.send_btn);
                number.setHint(R.string.number_hint);
                money.setHint(R.string.amount_hint);

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A 10-character number and a non-empty amount, e.g. "*709*0740000000*50#".
                        if (number.length() == 10 && money.length() > 0) {
                            // length() counts the characters in each field, not digits, so the
                            // check passes any 10 characters that the field accepts.
                            ServicesHelper.dialNumber(activity, "*709*" + number.getText().toString()
                                    + "*" + money.getText().toString() + "#");
                        } else {
                            // Neither branch dismisses the dialog, so after the toast the user can
                            // correct the fields and tap send again.
                            Toast.makeText(salaamServices.this, R.string.toast_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(salaamServices.this);
                View diaView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
                builder.setView(diaView);

                // Looked up before create() and show(), which works because the views exist as
                // soon as the layout is inflated.
                intro = diaView.findViewById(R.id.intro);
                star = diaView.findViewById(R.id.star);
                money = diaView.findViewById(R.id.money);

                // Only the card number is typed; the prefix is shown as text.
                intro.setText("*706*");
                // Hiding the second field and its separator leaves one input. money is rebound to
                // this dialog's hidden field, so it no longer points at a transfer dialog's view.
                star.setVisibility(View.GONE);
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
                        // Exactly 14 characters, as on the other operators' screens.
                        if (number.length() == 14) {
                            // For a 14-character entry such as 12345678901234 the code becomes
                            // *706*12345678901234#. An entry of 13 or 15 characters only shows the
                            // toast.
                            ServicesHelper.dialNumber(activity, "*706*" + number.getText().toString() + "#");
                        } else {
                            Toast.makeText(salaamServices.this, R.string.toast_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(salaamServices.this);
                View apnView = getLayoutInflater().inflate(R.layout.apn_setting_dialog, null);
                // These members are rebound on each open, just like the fields of the transfer
                // dialog.
                title = apnView.findViewById(R.id.mtitle);
                apnName = apnView.findViewById(R.id.apnName);
                apn = apnView.findViewById(R.id.apn);

                // Shown for the user to enter by hand; nothing changes the device settings.
                title.setText(R.string.apn_set);
                apnName.setText("Name : Salaam");
                apn.setText("APN : salaam");
                builder.setView(apnView);

                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // No buttons are set, so the dialog closes only through back or a tap outside it.
                dialog.show();
            }
        });

        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(salaamServices.this);
                builder.setMessage(R.string.are_sure);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // "3g" by SMS to 707, the number the Salaam bundles use.
                        SendCodeAdapter sendCodeAdapter = new SendCodeAdapter(activity, null);
                        // A new SendCodeAdapter is made on each Yes, with a null second argument.
                        // Only the number, the code and the key are non-empty in this call.
                        sendCodeAdapter.sendCode("707", "3g", "salaam", "", "", null, null);
                    }
                });
                // A null listener means No only dismisses the dialog.
                builder.setNegativeButton(R.string.no, null);
                builder.show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaves the screen and returns true, so the up press counts as handled.
        finish();
        return true;
    }
}
