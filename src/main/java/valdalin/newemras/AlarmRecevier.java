/*
 * Broadcast receiver that creates a MainActivity object on every broadcast and does nothing more
 * with it.
 */
package valdalin.newemras;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmRecevier extends BroadcastReceiver {
    private static final int MODE_PRIVATE = 0x0001;

    @Override
    public void onReceive(Context context, Intent intent) {
        new MainActivity();
    }

}
