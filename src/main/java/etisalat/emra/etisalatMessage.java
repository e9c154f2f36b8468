/*
 * An activity that shows a toolbar above tabs linked to a ViewPager, whose pages come from a
 * TabsPagerAdapter built for four pages from the two key strings. The up arrow finishes the
 * activity.
 */
package etisalat.emra;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import valdalin.newemras.R;

public class etisalatMessage extends AppCompatActivity {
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Four is the page count, and the two strings choose the page set; this activity is passed
        // in as the context.
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 4, "message", "etisalat", this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // Builds the tabs from the pager adapter and keeps the selected tab and the visible page
        // in sync.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
