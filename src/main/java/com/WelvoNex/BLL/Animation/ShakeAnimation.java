/*
 * Rocks a view about its centre by chaining two opposite rotations, each started from the other's
 * end listener, until a requested number of swings has played. All state sits in static fields, so
 * every call shares one swing counter and one stop flag.
 */
package com.WelvoNex.BLL.Animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 *
 * @ClassName: ShakeAnimation
 * @Description: 控件摇晃动画效果
 *
 */
public final class ShakeAnimation {
    private static final float DEGREE_0 = 21.6f / 2;
    private static final float DEGREE_1 = -40.0f / 2;
    private static final float DEGREE_2 = 40.0f / 2;
    private static final float DEGREE_3 = -21.0f / 2;
    private static final float DEGREE_4 = 21.0f / 2;

    private static boolean mNeedShake = true;
    private static int View_WIDTH = 160 / 2;
    private static int View_HEIGHT = 188 / 2;
    private static int ANIMATION_DURATION = 80;

    /**
     * Counts mra-to-mrb hand-overs; it is cleared only when it reaches pCount, so a call made
     * while another shake is still counting starts from the count left behind.
     */
    private static int mCount = 0;

    public static void shakeAnimation(Activity activity, final View view,
                                      final int pCount) {

        // Duration in milliseconds and pivot width both come from the view's width: a 160-pixel
        // view swings for 160 ms each way.
        ANIMATION_DURATION = View_WIDTH = view.getWidth();
        View_HEIGHT = view.getHeight();
        // An earlier shake that ran to its end left the flag false.
        mNeedShake = true;

        final RotateAnimation mra = new RotateAnimation(DEGREE_2, DEGREE_1,
                View_WIDTH / 2, View_HEIGHT / 2);
        final RotateAnimation mrb = new RotateAnimation(DEGREE_1, DEGREE_2,
                View_WIDTH / 2, View_HEIGHT / 2);

        mra.setDuration(ANIMATION_DURATION);
        mrb.setDuration(ANIMATION_DURATION);

        mra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

                // Checked as each mra starts: with pCount 2, mra starts at counts 0, 1 and 2, so
                // mra plays three times and mrb twice; with pCount 0 only the first mra plays.
                if (pCount == mCount) {
                    mNeedShake = false;
                    mCount = 0;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (mNeedShake) {
                    mra.reset();
                    view.startAnimation(mrb);
                    mCount++;
                }
            }
        });

        mrb.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (mNeedShake) {
                    mrb.reset();
                    view.startAnimation(mra);
                }
            }
        });

        view.startAnimation(mra);

    }
}
