/*
 * Hosts a swipeable pager with one ZikirFragment for each entry in Constants.ZIKIR_LIST, created
 * on demand by the adapter. onCreate sets the adapter and a page transformer. It then uses
 * reflection to swap the pager's scroller for FixedSpeedScroller, so page changes animate at that
 * scroller's speed. Back leads to MainActivity with the scrollTo extra.
 */
package com.valmeno.dua.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmeno.dua.Constants;
import com.valmeno.dua.MainActivity;
import com.valmeno.dua.R;
import com.valmeno.dua.entity.Zikir;

import java.lang.reflect.Field;
import java.util.List;

public class ZikirPagerActivity extends FragmentActivity {
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Read once when the activity is built and again on each getItem call. getCount returns
     * whatever value it holds at that moment.
     */
    public int NUM_PAGES = Constants.ZIKIR_LIST.size();
    public List<Zikir> checkedEsmaList = null;
    private Activity mActivity = null;
    int startPagerFrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zikir_pager);
        mViewPager = findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setClipToPadding(false);
        mViewPager.setPageTransformer(true, new ExpandingViewPagerTransformer());
        mViewPager.setCurrentItem(startPagerFrom);
        try {
            // mScroller is a private field of ViewPager and is replaced through reflection. If the
            // field is absent or cannot be set, the exception is swallowed and the default
            // scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(
                    mViewPager.getContext(), interpolator);
            scroller.set(mViewPager, fixedSpeedScroller);
        } catch (NoSuchFieldException | IllegalArgumentException
                | IllegalAccessException e) {
        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(ZikirPagerActivity.this, MainActivity.class);
        intent.putExtra("scrollTo", Constants.CLICKED_FROM);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void refreshFragment(Zikir zikir, ZikirFragment fragment) {
        // Detaching and then attaching destroys and rebuilds the fragment's view, so its
        // onCreateView runs again and reloads the zikir from the database.
        fragment.getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
    }


    /**
     * FragmentStatePagerAdapter keeps only nearby pages as live fragments and saves the state of
     * the rest, so getItem may be called again for the same page. ZikirFragment restores its zikir
     * and position from that saved state.
     */
    public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener{
        FragmentManager fragmentManager;
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public Fragment getItem(int position) {
            Bundle b = new Bundle();
            NUM_PAGES = Constants.ZIKIR_LIST.size();
            // A fresh fragment is made on each call, bound to the list entry at this position. The
            // empty Bundle makes getArguments() non-null, so onCreate reads both param keys and
            // gets null for each.
            ZikirFragment zikirFragment = ZikirFragment.newInstance(mViewPager, Constants.ZIKIR_LIST.get(position), position);
            zikirFragment.setArguments(b);
            return zikirFragment;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
