/*
 * Sets a toolbar with an up arrow over a ViewPager whose pages come from TabsPagerAdapter, then
 * shows those pages as tabs. Pressing up finishes the activity rather than navigating to a
 * declared parent.
 */
package valdalin.newemras;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Tabbed message bundles on the afghan_bundles layout, shared with roshanInternet.
 */
public class roshanMessage extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabsPagerAdapter tabsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // afghan_bundles must contain frags_toolbar, tab_layout and afghan_tabs_pager, which are
        // all looked up below.
        setContentView(R.layout.afghan_bundles);

        Toolbar toolbar = findViewById(R.id.frags_toolbar);
        toolbar.setTitle(R.string.messages);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar on the line
        // above, so the two must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 3, "message" and "roshan" go to TabsPagerAdapter as they stand.
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 3, "message", "roshan", this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // After setAdapter, so the tabs come from this adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the up press as handled.
        finish();
        return true;
    }
}
