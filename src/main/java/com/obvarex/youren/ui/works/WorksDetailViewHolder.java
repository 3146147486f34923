/*
 * Holds the header views of a works detail item. The constructor looks up the anchor, text and
 * count views and attaches an AnchorClickListener to the anchor grid. The package-visible text and
 * image fields are left for binding code in the same package to fill in.
 */
package com.obvarex.youren.ui.works;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.model.works.WorksDetail;

public class WorksDetailViewHolder extends RecyclerView.ViewHolder{

    ImageView avatarView;
    TextView titleView, tagView, likeCountView, viewCountView, commentCountView;
    TextView nicknameView, jobView, introView;
    private String imageUrl;
    private GridLayout anchorRootView;
    private WorksDetail detail;
    private WebView detailWebView;

    public WorksDetailViewHolder(View view) {
        super(view);
        //头像
        avatarView = (ImageView) view.findViewById(R.id.anchorAvatar);
        //详情文字说明
        detailWebView = (WebView) view.findViewById(R.id.wb_works_detail_detail);
        anchorRootView = (GridLayout) view.findViewById(R.id.anchorRoot);
        introView = (TextView) view.findViewById(R.id.tv_works_intro);
        tagView = (TextView) view.findViewById(R.id.tv_works_tag);
        //浏览量
        viewCountView = (TextView) view.findViewById(R.id.tv_works_detail_view);
        likeCountView = (TextView) view.findViewById(R.id.tv_works_detail_like);
        commentCountView = (TextView) view.findViewById(R.id.tv_works_detail_comment);
        //部分信息显示
        nicknameView = (TextView) view.findViewById(R.id.anchorNickname);
        jobView = (TextView) view.findViewById(R.id.anchorJob);
        // The listener receives this holder, so a click handler can reach the holder's views.
        anchorRootView.setOnClickListener(new AnchorClickListener(this));

    }
}
