/*
 * Handles clicks on the video's cover image while nothing is playing. The first click, with
 * playPosition still negative, hides the play button and cover, shows the controller and starts
 * loading the video by vid. Later clicks only toggle play and pause through the controller.
 */
package com.obvarex.youren.ui.interview;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

final class PlayClickListener implements View.OnClickListener {
    final InterviewDetailFragment fragment;
    final ImageButton button;
    final String vid;

    PlayClickListener(InterviewDetailFragment fragment, ImageButton button, String vid) {
        this.fragment=fragment;
        this.button = button;
        this.vid = vid;
    }

    @Override
    public void onClick(View view) {


        if(! fragment.videoView.isPlaying()){

            Log.i(InterviewDetailFragment.TAG,"onClickPlayVideo--videoPosition"+ fragment.playPosition);
            if( fragment.playPosition<0l){
                // Setting playPosition to 0 records that loading has begun, so later clicks take
                // the toggle branch.
                fragment.playPosition=0l;

                button.setVisibility(View.INVISIBLE);
                fragment.coverImage.setVisibility(View.INVISIBLE);
                fragment.videoController.setVisibility(View.VISIBLE);
                fragment.videoView.setVid(vid,2);
            }
            else{
                fragment.toggleController();
            }
        }

    }
}
