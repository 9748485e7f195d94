package com.norvelin.life_pro_a.Activity.Activity.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norvelin.life_pro_a.Activity.Activity.Fragment.CallStorageFragment;
import com.norvelin.life_pro_a.Activity.Activity.Fragment.MessageStorageFragment;
import com.norvelin.life_pro_a.Activity.Activity.Fragment.PermissionFragment;
import com.norvelin.life_pro_a.R;

/**
 * Tabs for the memory access, call memory and SMS memory screens. The pager tells each fragment
 * through setUserVisibleHint when it comes in front, so it takes over the SMS relay.
 */
public class NumberPermissionTabActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The page the pager last made primary; null until the first setPrimaryItem.
     */
    private Fragment front;
    /**
     * The page last told it is visible. Cleared on resume so the front page is told again.
     */
    private Fragment relayHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_permission_tab);

        final String[] titles = getResources().getStringArray(R.array.number_permission_tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return PermissionFragment.newInstance();
                } else if (position == 1) {
                    // Any position from 2 up gets the SMS memory page, so extra titles would
                    // repeat it.
                    return CallStorageFragment.newInstance();
                }
                return MessageStorageFragment.newInstance();
            }

            @Override
            public int getCount() {
                // The page count comes from the titles array, so this and getItem must change
                // together.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // Only records the page here. It is told in finishUpdate, after its neighbours are
                // built or resumed.
                front = (Fragment) object;
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                frontTakesRelays();
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        ImageView btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Cleared so the front page takes the relays back after another screen in front may have
        // taken them.
        relayHolder = null;
        frontTakesRelays();
    }

    /**
     * A page beside the front one that is built or resumed after it takes the SMS relays, so the
     * front page takes them back, as it does when the user swipes to it. This runs only when the
     * front page changes or the screen resumes, so typed text is not reloaded while the user types.
     */
    private void frontTakesRelays() {
        // A page not yet resumed is skipped without becoming relayHolder, so the next finishUpdate
        // or resume tries it again.
        if (front != null && front != relayHolder && front.isResumed()) {
            relayHolder = front;
            front.setUserVisibleHint(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        }
    }
}
