// Stand-in for the Umeng social SDK's BaseShareContent (com.umeng.socialize.media.BaseShareContent, the common parent of the app's WeiXin/Circle/Sina/QQ share contents), written from its callers in this app.
package com.umeng.socialize.media;

/**
 * What is shared: text, title, image and the link it leads to. The getters let a test read what was
 * shared.
 */
public abstract class BaseShareContent {
    private String text;
    private String title;
    private UMImage image;
    private String targetUrl;

    /** Sets the text. */
    public void setShareContent(String text) {
        this.text = text;
    }

    /** Sets the title. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the image. */
    public void setShareImage(UMImage image) {
        this.image = image;
    }

    /** Sets the link the share leads to. */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getShareContent() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public UMImage getShareImage() {
        return image;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
