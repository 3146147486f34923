/*
 * Profile counters for likes, views, followers and followings, in the shape of the statistics JSON
 * block shown below. The fields are public ints that default to 0 unless set.
 */
package com.obvarex.youren.model.user;

import java.io.Serializable;

public class Statistics implements Serializable {

    private static final long serialVersionUID = -107234276807484444L;

    /**
     * "statistics":{
     * "likeCount":9,
     * "viewCount":26,
     * "followerCount":2,
     * "followingCount":2
     * }
     */

    public int likeCount;//我的赞
    public int viewCount;//我的浏览
    public int followerCount;//我的被关注数
    public int followingCount;//我关注的数量

    @Override
    public String toString() {
        return "Statistics{" +
                "likeCount=" + likeCount +
                ", viewCount=" + viewCount +
                ", followerCount=" + followerCount +
                ", followingCount=" + followingCount +
                '}';
    }

    /**
     * Getters only; the public fields are written directly.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }
}
