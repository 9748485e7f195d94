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
                    return CallStorageFragment.newInstance();
                }
                return MessageStorageFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            private boolean frontHasRelay;

            /**
             * On the first showing the page beside the front one is resumed last and so holds the
             * SMS relay; the front page takes it back, as it does when the user swipes to it.
             */
            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                for (Fragment page : getSupportFragmentManager().getFragments()) {
                    if (!frontHasRelay && page.isResumed() && page.getUserVisibleHint()) {
                        frontHasRelay = true;
                        page.setUserVisibleHint(true);
                    }
                }
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        ImageView btnBackToolbar = (ImageView) findViewById(R.id.btn_back_toolbar);
        btnBackToolbar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_toolbar) {
            onBackPressed();
        }
    }
}
