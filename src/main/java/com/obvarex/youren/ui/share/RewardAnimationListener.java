/*
 * Ties the reward animation to its fragment: the sound starts with the animation, and the fragment
 * is removed when the animation ends.
 */
package com.obvarex.youren.ui.share;

import android.view.animation.Animation;

class RewardAnimationListener implements Animation.AnimationListener {
    final RewardDiamondFragment fragment;

    RewardAnimationListener(RewardDiamondFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.playSound();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state, where commit would throw.
        fragment.getActivity().getSupportFragmentManager()
                .beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
