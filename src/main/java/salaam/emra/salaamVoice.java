/*
 * Shows the voice bundles as tabs. The layout, the toolbar and the up arrow match the other tab
 * screens. The TabsPagerAdapter here is built from the count 1, the type "voice" and the key
 * "salaam_v", then bound to the ViewPager and mirrored by the TabLayout.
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
 * Voice bundles shown as tabs; there is a single page for now.
 */
public class salaamVoice extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabsPagerAdapter tabsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afghan_bundles);

        Toolbar toolbar = findViewById(R.id.frags_toolbar);
        toolbar.setTitle(R.string.voice);
        setSupportActionBar(toolbar);
        // Only valid after setSupportActionBar, since before it getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The voice table sits under its own "salaam_v" key and holds one page.
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 1, "voice", "salaam_v", this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // After setAdapter, so the tabs come from this adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() returns to the previous screen, and true marks the up press as handled.
        finish();
        return true;
    }
}
