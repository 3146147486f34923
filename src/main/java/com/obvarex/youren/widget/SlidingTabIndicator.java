/*
 * Draws a horizontal tab strip whose child views are the tabs, with a short colored underline
 * centered under the selected tab. updatePosition records the selected index and how far scrolling
 * has moved towards the next tab, then requests a redraw. onDraw interpolates the underline's
 * edges and color between the two tabs and trims the underline to the middle part of that span.
 * Colors come from a caller-supplied ColorProvider if one is set, otherwise from the built-in
 * SlidingColorScheme, whose defaults the constructor builds partly from the theme foreground
 * color.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab strip that draws a shortened underline under the selected tab.
 */
class SlidingTabIndicator extends LinearLayout {

    private static final int INDICATOR_WEIGHT = 1;
    private static final float INDICATOR_HEIGHT_DP = 2.5f;

    private static final float DEFAULT_RATIO = 0.5f;

    private static final byte DIVIDER_ALPHA = (byte) 0x26; // 15%

    private static final int STROKE_WIDTH_DP = 1;

    private static final int INDICATOR_COLOR = 0xFFFF7A00;
    
    private static final byte INDICATOR_ALPHA = (byte) 0x20; // 12.5%

    /**
     * Provides the colors for the indicator to return
     */
    private SlidingTabLayout.ColorProvider colorizer;

    private final Paint strokePaint;
    private final SlidingColorScheme defaultColors;
    private final Paint indicatorPaint;

    private final int dividerHeight;
    private final Paint dividerPaint;
    private final float heightRatio;
    private final int dividerColor;
    private final float indicatorHeight;

    private int position; // index of the selected tab
    private float positionOffset; // offset of the scroll towards the next tab

    SlidingTabIndicator(Context context) {
        this(context, null);
    }

    SlidingTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = getResources().getDisplayMetrics().density;
        // ViewGroups skip onDraw by default; without this the underline would never be painted.
        setWillNotDraw(false);

        final TypedValue outValue = new TypedValue();
        // resolveRefs true follows the theme attribute to its final value, and outValue.data is
        // then used as a packed color.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;
        this.dividerColor = withAlpha(themeForegroundColor, DIVIDER_ALPHA);
        this.defaultColors = new SlidingColorScheme();
        // A single-element array, so every tab gets this underline color until setColors supplies
        // others.
        this.defaultColors.setColors(INDICATOR_COLOR);
        this.defaultColors.setOffsetColors(withAlpha(
                themeForegroundColor, INDICATOR_ALPHA));

        // Truncated to whole pixels: density 2.0 gives 2 px, and density 1.5 gives 1 px.
        this.dividerHeight = (int) (STROKE_WIDTH_DP * density);
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(this.dividerColor);

        // Kept as a float with no truncation: density 2.0 gives 5.0 px, and density 1.5 gives 3.75
        // px, passed to drawRect as a fractional top edge.
        this.indicatorHeight = INDICATOR_HEIGHT_DP * density;
        this.indicatorPaint = new Paint();
        this.heightRatio = DEFAULT_RATIO;
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth((int) (STROKE_WIDTH_DP * density));

    }

    void setColorizer(SlidingTabLayout.ColorProvider colorizer) {
        // While set, this provider is used by onDraw instead of defaultColors.
        this.colorizer = colorizer;
        invalidate();
    }

    void setColors(int... colors) {
        // Dropping the custom provider makes onDraw read defaultColors, which now hold these
        // values.
        this.colorizer = null;
        this.defaultColors.setColors(colors);
        invalidate();
    }

    void setOffsetColors(int... colors) {
        this.colorizer = null;
        this.defaultColors.setOffsetColors(colors);
        invalidate();
    }

    void updatePosition(int position, float positionOffset) {
        // positionOffset is read as the fraction of the way from tab position to the next tab; 0
        // means resting on the selected tab.
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        final int clampedHeightRatio = (int) (Math.min(
                Math.max(0f, this.heightRatio), 1f) * height);
        final SlidingTabLayout.ColorProvider colorizer = this.colorizer != null ? this.colorizer
                : this.defaultColors;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // position must be an existing child index, because the view is used without a null
            // check.
            View selectedTitle = getChildAt(this.position);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorizer.getColor(this.position);

            // Only interpolates towards a next tab that exists; on the last tab any offset is
            // ignored.
            if (this.positionOffset > 0f && this.position < getChildCount() - 1) {
                int nextColor = colorizer.getColor(this.position + 1);
                if (color != nextColor) {
                    // At offset 0 the current color is kept and at offset 1 the next color is
                    // used; 0.5 averages each channel.
                    color = blend(nextColor, color, this.positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(this.position + 1);
                // Both edges move linearly: left 100, next left 300 and offset 0.5 give 0.5*300 +
                // 0.5*100 = 200.
                left = (int) (this.positionOffset * nextTitle.getLeft() + (1.0f - this.positionOffset)
                        * left);
                right = (int) (this.positionOffset * nextTitle.getRight() + (1.0f - this.positionOffset)
                        * right);
            }

            this.indicatorPaint.setColor(color);

            // shorten the underline by 35% of the tab width on each side
            int indicatorReduceLength = (int) ((right - left) * 0.35F);
            // With an interpolated span of 200 px, the trim is 70 px per side, leaving a 60 px
            // underline in the middle. The trim is truncated, so a 10 px span trims 3 px per side.
            canvas.drawRect(left+indicatorReduceLength, height - this.indicatorHeight, right-indicatorReduceLength,
                    height, this.indicatorPaint);
        }

        final int separatorTop = (height - clampedHeightRatio) / 2;
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha}
     * value.
     */
    private static int withAlpha(int color, byte alpha) {
        // Keeps the color's red, green and blue and swaps in the given alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio
     *            of which to blend. 1.0 will return {@code color1}, 0.5 will
     *            give an even blend, 0.0 will return {@code color2}.
     */
    private static int blend(int color1, int color2, float ratio) {
        // Weighted per channel, then truncated: green 100 and green 0 at ratio 0.3 give 30.
        // Color.rgb makes the result opaque whatever the inputs' alpha.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Default provider backed by two arrays whose colors repeat cyclically across tab positions.
     */
    private static class SlidingColorScheme implements SlidingTabLayout.ColorProvider {
        private int[] colors;
        private int[] offsetColors;

        @Override
        public final int getColor(int position) {
            // Cycles through the array, so with two colors position 5 reads index 1. An empty
            // array makes the modulo throw ArithmeticException.
            return this.colors[position % this.colors.length];
        }

        @Override
        public final int getOffsetColor(int position) {
            return this.offsetColors[position % this.offsetColors.length];
        }

        void setColors(int... colors) {
            // Stores the passed array itself, not a copy.
            this.colors = colors;
        }

        void setOffsetColors(int... colors) {
            this.offsetColors = colors;
        }
    }

}
