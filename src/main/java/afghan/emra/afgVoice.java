/*
 * Shows voice bundles as swipeable tabs, using the same afghan_bundles layout as the message and
 * internet screens, and the up arrow closes the screen.
 */
package afghan.emra;

import adapter.TabsPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import valdalin.newemras.R;

public class afgVoice extends AppCompatActivity {
    private TabsPagerAdapter tabsPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afghan_bundles);
        Toolbar voiceToolbar = findViewById(R.id.frags_toolbar);
        voiceToolbar.setTitle(R.string.voice);
        setSupportActionBar(voiceToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Five pages under the voice key. Only the count and the category string differ from the
        // other bundle screens, so the tab content is decided inside TabsPagerAdapter.
        tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 5, "voice", "afghan", this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.afghan_tabs_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        // Ties the tabs and the pager together both ways: tapping a tab moves the pager, and
        // swiping updates the selected tab.
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
