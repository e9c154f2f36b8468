/*
 * Shows internet bundles in five tabs by wiring a TabLayout to a ViewPager fed by
 * TabsPagerAdapter, and the up arrow finishes the activity.
 */
package afghan.emra;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import valdalin.newemras.R;

public class afghanInternet extends AppCompatActivity {
        private TabsPagerAdapter tabsPagerAdapter;
        private TabLayout tabLayout;
        private ViewPager viewPager;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.afghan_bundles);
       Toolbar toolbar = findViewById(R.id.frags_toolbar);
       toolbar.setTitle(R.string.internet);
       setSupportActionBar(toolbar);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       // The support fragment manager is handed over so the pages are managed as fragments of this
       // activity.
       tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 5, "internet",
               "afghan", this);
       tabLayout = findViewById(R.id.tab_layout);
       viewPager = findViewById(R.id.afghan_tabs_pager);
       viewPager.setAdapter(tabsPagerAdapter);
       tabLayout.setupWithViewPager(viewPager);
   }

    @Override
    public boolean onSupportNavigateUp() {
        // finish returns to the previous screen, and returning true marks the up event as handled.
        finish();
        return true;
    }
}
