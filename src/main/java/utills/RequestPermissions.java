/*
 * Checks CALL_PHONE and, when it is not granted, shows the system request; the answer reaches the
 * activity's onRequestPermissionsResult with request code 1.
 */
package utills;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions the service screens need.
 */
public class RequestPermissions {
    /**
     * Private, so a result handler has to compare against the literal value 1.
     */
    private static final int MY_REQUEST_PERMISSION_CALL_PHONE = 1;

    /**
     * Requests CALL_PHONE unless it is already granted; the answer is not waited for.
     */
    public static void callPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_REQUEST_PERMISSION_CALL_PHONE);
        }
    }
}
