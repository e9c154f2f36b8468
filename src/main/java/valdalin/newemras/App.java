/*
 * Application class built on MultiDexApplication so the app can span multiple dex files; onCreate
 * adds nothing.
 */
package valdalin.newemras;

import android.support.multidex.MultiDexApplication;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
