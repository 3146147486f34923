// Stand-in for ijkplayer's ScreenResolution (tv.danmaku.ijk.media.widget.ScreenResolution), written from its callers in this app.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * The screen size in pixels.
 */
public class ScreenResolution {
    /** Width and height in pixels. */
    public static Pair<Integer, Integer> getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
    }
}
