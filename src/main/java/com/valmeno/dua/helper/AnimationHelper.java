package com.valmeno.dua.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class AnimationHelper {

    public void flashAnimation() {
        Animation anim = new AlphaAnimation(1f, 0f); // Change alpha from fully visible to invisible
        anim.setDuration(500); // duration - half a second
        anim.setInterpolator(new LinearInterpolator()); // do not alter
        // animation
        // rate
        anim.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        anim.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so
        // the button will fade back in
    }

    /**
     * Returns an unstarted fade-in of i milliseconds. With REVERSE and INFINITE repeats, one
     * on-off blink takes 2*i ms, e.g. 600 ms for i=300.
     */
    public static Animation blinkAnimation(int i) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f); // Change alpha from
        // invisible to
        // fully visible
        anim.setDuration(i);
        anim.setStartOffset(20); // for how long the animation is offset from
        // its start; don't get confused
        // with animation duration (it is for how
        // long the animation is run, not
        // offsetted)
        anim.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so
        // the button will fade back in
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    /**
     * Plays once over one second; a repeat count of 0 means there is no reverse pass.
     */
    public static void fadeInAnimation(View view) {
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(1000L);
        alpha.setRepeatCount(0);
        view.startAnimation(alpha);
    }

    /**
     * A repeat count of 1 with REVERSE fades out, then back in, for 2000 ms in total, so the view
     * ends visible.
     */
    public static void fadeOutAnimation(View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setDuration(1000L);
        alpha.setRepeatCount(1);
        alpha.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alpha);
    }




}
