/*
 * A picture path with a checked flag that starts true, so a new item counts as selected until
 * setChecked(false) is called.
 */
package com.obvarex.youren.model.pic;

import com.obvarex.youren.model.BaseData;

public class PreviewPicData extends BaseData {
    /**
     * The constructor always overwrites the empty default, so picPath is null if null is passed
     * in.
     */
    private String picPath = "";
    private boolean checked = true;

    public PreviewPicData(String path) {
        this.picPath = path;
    }

    @Override
    public String toString() {
        return "PreviewPic{" +
                "picPath='" + picPath + '\'' +
                ", checked=" + checked +
                '}';
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
