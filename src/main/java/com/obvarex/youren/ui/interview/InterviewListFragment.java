/*
 * Shows interviews as a paged list: loadPage fetches a page through InterviewApi, parseList turns
 * the JSON array text into InterviewInfo items, and InterviewAdapter binds them to rows. Each
 * row's cover gets a GestureListener. A double tap plays a floating like badge and, while the item
 * is likeable, posts a like whose LikeResponseListener updates the row. A confirmed single tap
 * records clickedPosition and opens InterviewActivity for a result, and onActivityResult writes
 * the returned counts and like state back to that item before redrawing the list.
 */
package com.obvarex.youren.ui.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvarex.youren.R;
import com.obvarex.youren.model.interview.InterviewInfo;
import com.obvarex.youren.netapi.InterviewApi;
import com.obvarex.youren.netapi.LikeApi;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.ui.BaseListFragment;
import com.obvarex.youren.ui.PagedListAdapter;
import com.obvarex.youren.util.ImageLoaderHelper;
import com.obvarex.youren.widget.ImageViewWithGesture;

import java.util.List;

public class InterviewListFragment extends BaseListFragment {
    static final String TAG = InterviewListFragment.class.getSimpleName();
    public static int sharedCounter = 0;
    LayoutInflater inflater;
    /**
     * Index of the row whose detail screen was opened last; onActivityResult updates the item at
     * this index, and each new open overwrites it.
     */
    private int clickedPosition;

    @Override
    protected void setupView(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Kept for the adapter, which inflates rows with it. The adapter is set before
        // super.setupView because getAdapter only returns this field.
        this.inflater = inflater;
        adapter = new InterviewAdapter();
        super.setupView(inflater, view, savedInstanceState);

    }

    @Override
    protected PagedListAdapter getAdapter() {
        // Stays null until setupView has run, since only setupView assigns the field.
        return adapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_interview_list;
    }

    @Override
    protected void loadPage(int require, int branch, ApiCallback callback) {
        // A new InterviewApi for each request; require and branch go through unchanged.
        new InterviewApi().getInterviews(require, branch, callback);
    }

    @Override
    protected List<InterviewInfo> parseList(String interviewsString) {
        List<InterviewInfo> result = null;
        // Null, empty, or text not starting with '[' gives null; the test runs before trim, so
        // whitespace ahead of the bracket also gives null.
        if (!TextUtils.isEmpty(interviewsString) && interviewsString.startsWith("[")) {
            interviewsString = interviewsString.trim();
            Gson gson = new Gson();
            // The type token keeps the element type ArrayList<InterviewInfo>, so Gson builds
            // InterviewInfo objects; an empty array gives an empty list.
            result = gson.fromJson(interviewsString, new InterviewListTypeToken(this).getType());
        }
        return result;
    }

    private class InterviewAdapter extends PagedListAdapter<InterviewInfo> {
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view comes in; its holder is kept as the
            // view tag so reused rows skip the findViewById lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.interview_item, null);
                holder = new ViewHolder();
                holder.cover = (ImageViewWithGesture) view.findViewById(R.id.iv_interview_cover);
                holder.videoBadge = (ImageView) view.findViewById(R.id.iv_have_video);
                holder.titleView = (TextView) view.findViewById(R.id.tv_interview_title);
                holder.introView = (TextView) view.findViewById(R.id.tv_interview_intro);
                holder.viewCountView = (TextView) view.findViewById(R.id.tv_interview_view);
                holder.likeView = (TextView) view.findViewById(R.id.tv_interview_like);
                holder.commentView = (TextView) view.findViewById(R.id.tv_interview_comment);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            final InterviewInfo info = getItem(i);
            String coverUrl = info.getInterview_detail();
            ImageLoaderHelper.display(InterviewListFragment.this, coverUrl, holder.cover, 0);
            holder.titleView.setText(info.getTitle());
            holder.introView.setText(info.getDescription());
            holder.likeView.setText(String.valueOf(info.getLikeCount()));
            holder.commentView.setText(String.valueOf(info.getCommentCount()));
            holder.viewCountView.setText(String.valueOf(info.getViewCount()));
            // Selected marks a liked item, that is, one that is no longer likeable.
            holder.likeView.setSelected(!info.isLikeAble());
            // INVISIBLE rather than GONE keeps the badge's space in the row.
            holder.videoBadge.setVisibility(TextUtils.isEmpty(info.getVideoUrl()) ? View.INVISIBLE : View.VISIBLE);

            // A new listener on every bind, so a recycled cover reacts for the item and position
            // it shows now.
            GestureListener gestureListener = new GestureListener(holder, info, i);
            holder.cover.setGestureListener(mActivity,gestureListener);

            return view;
        }

    }

    static class ViewHolder {
        ImageViewWithGesture cover;
        ImageView videoBadge;
        TextView titleView;
        TextView introView;
        TextView viewCountView;
        TextView likeView;
        TextView commentView;
    }

    /**
     * Gesture handling for one bound row; LikeResponseListener reads its fragment, holder and info
     * fields after a like succeeds.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener{
        final InterviewListFragment fragment = InterviewListFragment.this;
        ViewHolder holder;
        InterviewInfo info;
        int position;

        public GestureListener(ViewHolder holder, InterviewInfo info,int position) {
            super();
            this.holder=holder;
            this.info=info;
            this.position=position;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the down event, so the detector goes on to report taps and
            // double taps.
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG,"e.YPre"+e.getYPrecision()+",e.Y="+e.getY()+"e.RawY="+e.getRawY());
            // The badge plays on every double tap, even on an item already liked; only the request
            // depends on isLikeAble.
            showLikeAnimation(e.getRawX(),e.getRawY());
            if(info.isLikeAble())
                new LikeApi().like(info.getId()+"","1",new LikeResponseListener(this));
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
        /**
         * Called only after the double-tap window passes with no second tap, so a double tap never
         * also opens the detail screen.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent evt) {
            Log.e(TAG,"onSingleTapConfirmed");
            openInterviewDetail(info,position);
            return true;
        }
    }
    /**
     * x and y are raw screen coordinates, set directly as the badge's X and Y in contentView,
     * which must be a RelativeLayout for the cast to hold.
     */
    private void showLikeAnimation(float x, float y){
        final ImageView badgeView = new ImageView(mActivity);
        badgeView.setImageResource(R.drawable.like_on);
        final RelativeLayout layout = (RelativeLayout) contentView;
        Log.i(TAG,"初始化x="+x+",y="+y);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Starts at twice its size, 120 above the touch point; the animation then moves it 50
        // right and up to 500 above, growing to 3x at half alpha over 1000 ms, so for y = 900 it
        // rises from 780 to 400.
        badgeView.setScaleX(2);
        badgeView.setScaleY(2);
        badgeView.setX(x);
        badgeView.setY(y - 120);
        layout.addView(badgeView, params);

        // 让图片从点击处向上浮出并放大，结束后移除该View
        badgeView.animate().setDuration(1000).alpha(0.5f).scaleX(3)
                .scaleY(3).x(x+50).y(y - 500)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new RemoveListBadgeRunnable(this, layout, badgeView))
                .start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or other result codes leave the list as it was.
        if (Activity.RESULT_OK == resultCode) {
            final Bundle extras = data.getExtras();
            Log.i("backpress", String.valueOf(extras));
            if (null != extras) {
                switch (requestCode) {
                    case 1:
                        // Takes the item at the stored clickedPosition, which must still point at
                        // the opened item when the result arrives.
                        InterviewInfo info = (InterviewInfo) adapter.getItem(clickedPosition);
                        // getInt gives 0 for a missing key, so an absent count is written as 0.
                        info.setLikeCount(extras.getInt("likeCount"));
                        info.setCommentCount(extras.getInt("commentCount"));
                        // "like" is 1 for likeable and 2 for liked, as openInterviewDetail sends it. A missing key
                        // reads as 0 and leaves the flag unchanged.
                        if (extras.getInt("like") > 0)
                            info.setIsLikeAble(extras.getInt("like") == 1);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }
    private void openInterviewDetail(InterviewInfo info, int position){
        clickedPosition = position;//记住点击的位置，从详情返回时刷新数据
        Log.i(TAG,"clickedPosition="+clickedPosition);
        Intent intent = new Intent(mActivity, InterviewActivity.class);
        Bundle bundle  = new Bundle();
        // The id goes as a string under interview_id, while the counts and the like state go as
        // ints that onActivityResult reads back under the same keys.
        bundle.putString("interview_id", String.valueOf(info.getId()));
        bundle.putString("title",info.getName());
        bundle.putString("vid",info.getVideoUrl());
        bundle.putString("content", info.getDescription());
        bundle.putString("title", info.getName());
        bundle.putInt("like", info.isLikeAble()?1:2);
        bundle.putInt("likeCount", info.getLikeCount());
        bundle.putInt("commentCount", info.getCommentCount());
        intent.putExtras(bundle);
        // Started from this fragment, so the result comes back to case 1 of onActivityResult.
        startActivityForResult(intent,1);
    }
}
