/*
 * Shows the message bundles as swipeable tabs, using the same layout and toolbar setup as the
 * internet tab screen. The difference is a TabsPagerAdapter built from the count 4, the type
 * "message" and the key "mtn_vc". The adapter is bound to the ViewPager before the TabLayout reads
 * it, and pressing up ends the activity.
 */
package mtn.emra;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import valdalin.newemras.R;

/**
 * Screen of message bundles shown as tabs, one page per tab from TabsPagerAdapter.
 */
public class mtnMessage extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabsPagerAdapter tabsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afghan_bundles);

        Toolbar toolbar = findViewById(R.id.frags_toolbar);
        toolbar.setTitle(R.string.messages);
        setSupportActionBar(toolbar);
        // This works only once setSupportActionBar has run, since before that getSupportActionBar
        // returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Same "mtn_vc" key as mtnVoice; only the type differs.
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 4, "message", "mtn_vc", this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // After setAdapter, so the tabs come from this adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Ends the activity so the previous screen shows again, and returns true so the framework
        // treats the up press as handled.
        finish();
        return true;
    }
}
