/*
 * Shows a diamond reward: initViews hides the reward text, playRewardAnimation runs
 * show_reward_diamond on a given view, and its RewardAnimationListener calls playSound at the
 * start and removes this fragment at the end. onStop frees the media player when one is held.
 */
package com.obvarex.youren.ui.share;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.ui.LayoutFragment;

public class RewardDiamondFragment extends LayoutFragment {
    int diamondCount;
    MediaPlayer player;

    @Override
    public void onStart() {
        super.onStart();
    }

    private TextView rewardText;
    private View rewardView;

    protected void setDiamondCount(int count) {
        this.diamondCount = count;
    }

    @Override
    protected void initViews(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        rewardText = (TextView) findViewById(R.id.tv_show_reward_diamond);
        rewardText.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reward_diamond_fragment;
    }

    /**
     * animView need not belong to this fragment; whichever view runs the animation, its end
     * removes the fragment.
     */
    public void playRewardAnimation(View animView) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_reward_diamond);
        animation.setAnimationListener(new RewardAnimationListener(this));
        animView.startAnimation(animation);
    }

    /**
     * Plays nothing while player is null: nothing assigns it, and onStop releases it and sets it
     * to null.
     */
    protected void playSound() {
        if (player == null) {
            return;
        }
        // 开始播放音频
        player.setVolume(1.0F, 1.0F);
        player.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the player only if it is playing, then releases it and clears the field, so
        // playSound returns early and a later onStop skips a second release.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();// 正在播放则先停止
            }
            player.release();// 回收占用的资源
            player = null;
        }
    }
}
