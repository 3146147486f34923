/*
 * Parses a comment-list reply through the fragment, works out from the Content-Range header
 * whether more comments exist, and passes both results back to the fragment for display.
 */
package com.obvarex.youren.ui.works;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.apache.http.Header;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.LayoutFragment;

/*
        获取评论列表
         */
class CommentsCallback extends ProgressApiCallback {
    final WorksDetailFragment owner;

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);

            Log.i(WorksDetailFragment.LOG_TAG, "评论的responseInfo：" + responseInfo);
        List briefComments = owner.parseComments(responseInfo.result);

        boolean hasMore = false;
        // Only the first Content-Range header is read, and a missing or empty header leaves
        // hasMore false.
        Header[] range = responseInfo.getHeaders("Content-Range");
        if (range != null && range.length > 0) {
            String rangeHeader = range[0].getValue();
            if (!TextUtils.isEmpty(rangeHeader)){
                // The total is whatever follows the last slash: "items 0-19/57" gives "57".
                String total = rangeHeader.substring(rangeHeader.lastIndexOf("/") + 1);
                Log.d(WorksDetailFragment.LOG_TAG," 评论总数量："+total);

                // A non-numeric total throws NumberFormatException here, and showComments is then
                // never reached.
                int totalNo = Integer.valueOf(total);

                // A total of 57 sets hasMore, while a total of 20 or fewer leaves it false.
                if (totalNo > 20) {
                    hasMore = true;
                }
            }
        }

        owner.showComments(briefComments, hasMore);
    }

    CommentsCallback(WorksDetailFragment worksDetailFragment, LayoutFragment layoutFragment) {
        super(layoutFragment);
        owner =worksDetailFragment;
    }

}
