/*
 * Shows a tabbed pager under a toolbar titled with the voice string. onCreate builds a
 * TabsPagerAdapter from the fragment manager, the count 4, two key strings and this activity, sets
 * it on the ViewPager and then links the TabLayout to that pager.
 */
package mtn.emra;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import valdalin.newemras.R;

public class mtnVoice extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabsPagerAdapter tabsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.afghan_bundles);

        Toolbar mainToolbar = findViewById(R.id.frags_toolbar);
        mainToolbar.setTitle(R.string.voice);
        setSupportActionBar(mainToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the order of
        // these two lines matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 4, "voice", "mtn_vc", mtnVoice.this);

        tabLayout = findViewById(R.id.tab_layout);

        viewPager = findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);

        // Runs after setAdapter so the tabs are created from the pager's adapter and follow its
        // page changes.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
