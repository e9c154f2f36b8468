/*
 * Places a call for a code with ACTION_CALL, which needs CALL_PHONE, so a missing grant goes to
 * RequestPermissions instead. The intent starts the call directly rather than opening the dialer.
 */
package utills;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

/**
 * Places USSD calls for the service screens.
 */
public class ServicesHelper {

    /**
     * Calls the code when CALL_PHONE is granted; otherwise asks for it and dials nothing. Uri.encode
     * keeps '#' from cutting the tel: URI short.
     */
    public static void dialNumber(Activity activity, String code) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            RequestPermissions.callPermission(activity);
            // Nothing here retries once the grant arrives, so dialNumber has to be triggered
            // again.
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code)));
        activity.startActivity(callIntent);
    }
}
