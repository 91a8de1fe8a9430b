/*
 * Builds the 800 ms AnimatorSet that moves the screen into or out of atmosphere mode. The set
 * fades the ViewPager2, slides the tab horizontally and, when the fragment can still be reached,
 * plays the fragment's own content animator with them. The caller must start the returned set.
 */
package com.baidu.car.radio.home.ai.playlist;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.home.ai.AIFragment;
import com.baidu.car.radio.view.tab.MainSelectTab;

import java.lang.ref.WeakReference;

public class AtmosphereAnimatorDelegate {

    private MainSelectTab tab;
    private ViewPager2 viewPager;
    private WeakReference<AIFragment> fragment;

    public AtmosphereAnimatorDelegate(ViewPager2 pager, MainSelectTab tab, AIFragment fragment) {
        this.viewPager = pager;
        this.tab = tab;
        this.fragment = new WeakReference<>(fragment);
    }

    /**
     * The int alpha and translation values are widened to float by ofFloat. srcAlpha == 1 tells
     * the fragment that the pager is fading out.
     */
    private AnimatorSet createAnimator(int srcAlpha, int destAlpha, int translateX, int dstTranslateX) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(viewPager, "alpha", srcAlpha, destAlpha);
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(tab, "translationX", translateX, dstTranslateX);
        // The fragment is held weakly, so this delegate does not keep it alive, and its content
        // animator is skipped once it has been collected.
        AIFragment frag = fragment != null ? fragment.get() : null;
        AnimatorSet extraAnim = null;
        if (frag != null) {
            extraAnim = frag.createContentAnimator(srcAlpha == 1);
        }
        if (extraAnim != null) {
            set.playTogether(alphaAnim, translateAnim, extraAnim);
        } else {
            set.playTogether(alphaAnim, translateAnim);
        }
        set.setDuration(800);
        return set;
    }

    public void onScrolled(int dx, int dy) {

    }

    /**
     * 生成进入（bottom2Up 为 false）或退出氛围模式的动画
     *
     * @return AnimatorSet
     */
    public AnimatorSet animateMove(boolean top2Bottom, boolean bottom2Up) {
        Log.i("AtmosphereAnimatorDelegate", String.format("goonMove: %s bottom2Up %s", top2Bottom, bottom2Up));
        if (!bottom2Up) {
            Log.i("AtmosphereAnimatorDelegate", "goonMove: enter atmosphere");
        }

        // Adding 0.5 before the int cast rounds positive offsets. A negative offset such as −199.6
        // becomes −199.1 and is truncated to −199.
        int translationX = (int) (tab.getTranslationX() + 0.5f);

        // Entering fades from 1 to 0 and slides the tab from 0 to −width. Leaving fades from 0 to
        // 1 and slides the tab from its current offset back to 0, so a partly moved tab does not
        // jump. top2Bottom is only logged.
        return createAnimator(bottom2Up ? 0 : 1, bottom2Up ? 1 : 0, bottom2Up ? translationX : 0, bottom2Up ? 0 : -tab.getWidth());
    }
}
