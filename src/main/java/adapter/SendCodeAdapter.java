/*
 * Opens the user's messaging app with a phone number and message already filled in. sendCode hands
 * the number and code to sendSMS, which builds an intent holding the recipient and text and starts
 * it from the stored context. On KitKat and later the intent is an ACTION_SENDTO addressed to an
 * smsto: URI. Earlier releases use an ACTION_VIEW intent typed for the SMS/MMS directory.
 */
package adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import valdalin.newemras.R;

public class SendCodeAdapter {
    Context context;
    int sim1, sim2;
    boolean oneSim = false;
    LayoutInflater inflater;
    /**
     * The stored context is what sendSMS uses to launch the messaging activity, so it must still
     * be usable whenever sendCode is called.
     */
    public SendCodeAdapter(Context context, LayoutInflater inflater){
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Only number and code reach sendSMS. The SIM, bundle, action and pending-intent arguments are
     * not read here, so no sent or delivered PendingIntent is fired by this call.
     */
    public void sendCode(String number, String code, String sim, String bundleName, String action, PendingIntent sentPI, PendingIntent deliveredPI) {
        sendSMS(code, number);
    }

    private void sendSMS(String message, String phoneNumber)
    {
        // Telephony.Sms.getDefaultSmsPackage exists only from API 19 (KitKat), which is why the
        // default-app lookup sits behind this check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);

            // The recipient goes in the smsto: URI, which SMS apps read, and the text in "sms_body".
            Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            smsIntent.putExtra("sms_body", message);
            // The recipient also goes in the "address" extra, for handlers that read that extra
            // instead of the URI.
            smsIntent.putExtra("address", phoneNumber);
            // getDefaultSmsPackage can return null when no default SMS app is set. In that case
            // the intent is not pinned to a package, so any ACTION_SENDTO handler for smsto: can
            // take it.
            if (defaultSmsPackageName != null)
            {
                smsIntent.setPackage(defaultSmsPackageName);
            }
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent, and nothing in this method catches it.
            context.startActivity(smsIntent);

        } else {
            // Before KitKat there is no default-SMS-app API, so the intent is targeted by the
            // vnd.android-dir/mms-sms type and carries the recipient and text only as extras.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("address", phoneNumber);
            sendIntent.putExtra("sms_body", message);
            context.startActivity(sendIntent);
        }
    }

    private void oldSimSelectMethod() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            View dialogView = inflater.inflate(R.layout.simtests, null);
            alertDialog.setView(dialogView);
            LinearLayout sim_one = dialogView.findViewById(R.id.sim_one);
            LinearLayout sim_two = dialogView.findViewById(R.id.sim_two);
            AlertDialog dialog = alertDialog.create();
            dialog.show();
            sim_one.setOnClickListener(new View.OnClickListener()
            {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
                public void onClick(View v)
                {
                }
            });
            sim_two.setOnClickListener(new View.OnClickListener()
            {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
                public void onClick(View v)
                {
                }
            });
        }
    }

    private void saveData(String minute, String number){
        HashMap item = new HashMap();
        item.put("name", number);

    }

    private void saveDeData(String number, String txt){
        HashMap item = new HashMap();
        item.put("name", txt);

    }
}
