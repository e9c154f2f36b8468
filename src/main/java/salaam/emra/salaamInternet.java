/*
 * Shows the internet bundles as swipeable tabs. It inflates the tab layout, installs the toolbar
 * with an up arrow, and builds a TabsPagerAdapter from the count 3, the type "internet" and the
 * key "salaam". That adapter feeds the ViewPager, which the TabLayout then follows. Pressing up
 * ends the activity.
 */
package salaam.emra;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import valdalin.newemras.R;

/**
 * Internet bundles shown as swipeable tabs.
 */
public class salaamInternet extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabsPagerAdapter tabsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afghan_bundles);

        Toolbar toolbar = findViewById(R.id.frags_toolbar);
        toolbar.setTitle(R.string.internet);
        setSupportActionBar(toolbar);
        // Requires setSupportActionBar above, since until then getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Three internet pages under the "salaam" key.
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 3, "internet", "salaam", this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // After setAdapter, so the tabs come from this adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() goes back to the previous screen, and returning true marks the up press as
        // handled.
        finish();
        return true;
    }
}
