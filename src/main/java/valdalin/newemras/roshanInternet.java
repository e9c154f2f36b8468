/*
 * Shows roshan internet bundles in the same afghan_bundles tabbed layout. A TabsPagerAdapter built
 * with the integer 4 and the keys "internet" and "roshan" backs the ViewPager, and the TabLayout
 * follows that pager. Up navigation simply finishes the activity.
 */
package valdalin.newemras;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class roshanInternet extends AppCompatActivity {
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only the integer and the first key differ from roshanInternational, which passes 3 and
        // "international".
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(),4, "internet", "roshan", this);
        tabLayout =findViewById(R.id.tab_layout);
        viewPager =findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // The adapter is attached before the TabLayout is linked, so the tab labels are built from
        // the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
