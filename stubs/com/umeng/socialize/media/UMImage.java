// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media.UMImage), written from its callers in this app.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given by its URL.
 */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
