package com.valmeno.dua.fragment;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the side pages toward MIN_SCALE while the centred page stays at full size.
 */
public class ExpandingViewPagerTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.80f;
    public static final float MAX_SCALE = 1.00f;


    @Override
    public void transformPage(View view, float position) {

        // Clamp the position and scale the page by its distance from the center
        if (position < -1) {
            position = -1;
        }
        if (position > 1) {
            position = 1;
        }

        // The centre gives 1 and a neighbour at ±1 gives 0. This is then mapped onto 0.80 to 1.00,
        // so position 0.5 scales to 0.90.
        float scale = 0;
        if (position < 0f) {
            scale = 1f + position;
        } else {
            scale = 1f - position;
        }
        scale = MIN_SCALE + ((MAX_SCALE - MIN_SCALE) * scale);


        view.setScaleX(scale);
        view.setScaleY(scale);

        // This is needed to redraw the ViewPager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.getParent().requestLayout();
        }
    }
}
