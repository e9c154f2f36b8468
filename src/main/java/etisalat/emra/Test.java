/*
 * An activity that does nothing but set new_service_activity as its content view when it is
 * created.
 */
package etisalat.emra;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import valdalin.newemras.R;

public class Test extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_service_activity);
    }
}
