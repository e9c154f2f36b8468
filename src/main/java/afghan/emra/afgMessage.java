/*
 * Shows the messaging bundles as swipeable tabs under a toolbar whose up arrow closes the screen.
 */
package afghan.emra;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import valdalin.newemras.R;

public class afgMessage extends AppCompatActivity {
    private TabsPagerAdapter tabsPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afghan_bundles);
        toolbar = findViewById(R.id.frags_toolbar);
        toolbar.setTitle(R.string.messages);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The page count 4 and the keys message and afghan go straight to TabsPagerAdapter, which
        // builds the pages, so this activity holds no page logic of its own.
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 4, "message",
                "afghan", this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // Linking after setAdapter lets the tabs be filled from the adapter's page titles right
        // away.
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
