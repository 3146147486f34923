/*
 * Carries one picture work for the user center: where its thumbnail and full picture are, its text
 * details, its like and view counts, the creator's nickname and, for a favourite, when it was
 * collected. There are no setters and the fields are package-private, so only code that writes the
 * fields directly fills them. The getters just read the fields back, and toString dumps every
 * field for logging.
 */
package com.obvarex.youren.ui.usercenter.model;

import com.obvarex.youren.model.BaseData;

import java.io.Serializable;

public class PersonWorksData extends BaseData implements Serializable {

    /**
     * An explicit serial version stops serialization from deriving one from the class shape, so it
     * has to be changed by hand when the stored fields change incompatibly.
     */
    private static final long serialVersionUID = 3147269505898727157L;
    /**
     * Web path of the thumbnail, kept apart from filepath, which holds the work's full picture
     * path.
     */
    String thumbnailWebPath;
    String name;
    /**
     * 地点
     */
    String location;
    /**
     * 图片ID
     */
    int id;
    /**
     * 描述信息
     */
    String description;
    /**
     * 创建时间
     */
    String createDate;
    /**
     * 被赞总数
     */
    int likeCount;
    /**
     * 浏览总数
     */
    int viewCount;

    /** 作品图片的路径*/
    String filepath;
    /** 标签*/
    String tags;
    /** 该作品的创建者的昵称*/
    String nickname;
    /** 收藏时间*/
    String collectDate;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not; a null field prints as the
        // text null, e.g. name='null'.
        return "PersonWorksData{" +
                "thumbnailWebPath='" + thumbnailWebPath + '\'' +
                ", name='" + name + '\'' +
                ", location='" + location + '\'' +
                ", id=" + id +
                ", description='" + description + '\'' +
                ", createDate='" + createDate + '\'' +
                ", likeCount=" + likeCount +
                ", viewCount=" + viewCount +
                ", filepath='" + filepath + '\'' +
                ", tags='" + tags + '\'' +
                ", nickname='" + nickname + '\'' +
                ", collectDate='" + collectDate + '\'' +
                '}';
    }

    public String getThumbnailWebPath() {
        return thumbnailWebPath;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getTags() {
        return tags;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCollectDate() {
        return collectDate;
    }
}
