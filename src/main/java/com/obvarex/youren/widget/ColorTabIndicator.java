/*
 * Draws a horizontal tab strip whose child views are the tabs. It puts a colored underline under
 * the selected tab and a thin divider across the whole bottom edge. A caller reports scrolling
 * through updatePosition, which stores the tab index and the fraction moved towards the next tab,
 * then requests a redraw. onDraw then slides the underline's edges and blends its color between
 * those two tabs. Colors come from a caller's ColorProvider when one is set, otherwise from the
 * built-in ColorScheme, whose defaults the constructor derives partly from the theme foreground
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
 * Tab strip that underlines the selected tab and draws a thin line along its bottom edge.
 */
class ColorTabIndicator extends LinearLayout {

    private static final int INDICATOR_WEIGHT = 1;

    private static final float DEFAULT_RATIO = 0.5f;

    private static final byte DIVIDER_ALPHA = (byte) 0x26; // 15%

    private static final int STROKE_WIDTH_DP = 1;

    private static final int MIN_SEGMENT = 2;

    private static final int INDICATOR_COLOR = 0xFFFF7A00;
    private static final byte INDICATOR_ALPHA = (byte) 0x20; // 12.5%

    /**
     * Provides the colors for the indicator to return
     */
    private SlidingTabLayout.ColorProvider colorizer;

    private final Paint strokePaint;
    private final ColorScheme defaultColors;
    private final Paint indicatorPaint;

    private final int dividerHeight;
    private final Paint dividerPaint;
    private final float heightRatio;
    private final int dividerColor;
    private final int indicatorHeight;

    private int position; // index of the selected tab
    private float positionOffset; // offset of the scroll towards the next tab

    ColorTabIndicator(Context context) {
        this(context, null);
    }

    ColorTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = getResources().getDisplayMetrics().density;
        // A LinearLayout normally skips onDraw; turning that off is what lets the underline and
        // divider be painted at all.
        setWillNotDraw(false);

        final TypedValue outValue = new TypedValue();
        // With resolveRefs true, the theme attribute is followed to its final value, and
        // outValue.data is then read as a packed color.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;
        this.dividerColor = withAlpha(themeForegroundColor, DIVIDER_ALPHA);
        this.defaultColors = new ColorScheme();
        // A one-element array, so every tab position maps to this same underline color until
        // setColors replaces it.
        this.defaultColors.setColors(INDICATOR_COLOR);
        this.defaultColors.setOffsetColors(withAlpha(
                themeForegroundColor, INDICATOR_ALPHA));

        // Divider thickness in whole pixels: at density 2.0 this is 2 px, and at 1.5 it truncates
        // to 1 px.
        this.dividerHeight = (int) (STROKE_WIDTH_DP * density);
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(this.dividerColor);

        // Underline thickness is two strokes, truncated to int: density 3.0 gives 6 px, and
        // density 1.5 gives 3 px.
        this.indicatorHeight = (int) (STROKE_WIDTH_DP * MIN_SEGMENT * density);
        this.indicatorPaint = new Paint();
        this.heightRatio = DEFAULT_RATIO;
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth((int) (STROKE_WIDTH_DP * density));

    }

    void setColorizer(SlidingTabLayout.ColorProvider colorizer) {
        // A provider set here wins over defaultColors in onDraw until setColors or setOffsetColors
        // clears it.
        this.colorizer = colorizer;
        invalidate();
    }

    void setColors(int... colors) {
        // Clearing the custom provider makes onDraw fall back to defaultColors, which now hold the
        // new values.
        this.colorizer = null;
        this.defaultColors.setColors(colors);
        invalidate();
    }

    void setOffsetColors(int... colors) {
        this.colorizer = null;
        this.defaultColors.setOffsetColors(colors);
        invalidate();
    }

    /**
     * onDraw treats positionOffset as the fraction of the way from tab position to tab position +
     * 1, so 0 means resting on the selected tab.
     */
    void updatePosition(int position, float positionOffset) {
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
            // position must index an existing child, because the returned view is dereferenced
            // right away.
            View selectedTitle = getChildAt(this.position);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorizer.getColor(this.position);

            // Interpolation only happens while moving towards a tab that exists; on the last tab
            // the offset is ignored and the underline stays put.
            if (this.positionOffset > 0f && this.position < getChildCount() - 1) {
                int nextColor = colorizer.getColor(this.position + 1);
                if (color != nextColor) {
                    // blend gives nextColor full weight at offset 1 and the current color full
                    // weight at offset 0. At 0.25, each channel is one quarter next color and
                    // three quarters current color.
                    color = blend(nextColor, color, this.positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(this.position + 1);
                // Each edge is interpolated linearly: current left 0, next left 200 and offset
                // 0.25 give 0.25*200 + 0.75*0 = 50.
                left = (int) (this.positionOffset * nextTitle.getLeft() + (1.0f - this.positionOffset)
                        * left);
                right = (int) (this.positionOffset * nextTitle.getRight() + (1.0f - this.positionOffset)
                        * right);
            }

            this.indicatorPaint.setColor(color);

            // The underline fills the bottom indicatorHeight pixels of the strip, from the
            // interpolated left edge to the interpolated right edge.
            canvas.drawRect(left, height - this.indicatorHeight, right, height,
                    this.indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - this.dividerHeight, getWidth(), height,
                this.dividerPaint);

        final int separatorTop = (height - clampedHeightRatio) / 2;
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha}
     * value.
     */
    private static int withAlpha(int color, byte alpha) {
        // Keeps the red, green and blue channels and replaces only the alpha.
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
        // Mixes channel by channel and truncates: red 200 and red 100 at ratio 0.25 give 0.25*200
        // + 0.75*100 = 125. The result is fully opaque because Color.rgb sets alpha to 255.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Fallback provider backed by two color arrays that repeat cyclically across tab positions.
     */
    private static class ColorScheme implements SlidingTabLayout.ColorProvider {
        private int[] colors;
        private int[] offsetColors;

        @Override
        public final int getColor(int position) {
            // Wraps the position, so with three colors position 4 reads index 1. An empty array
            // makes the modulo throw ArithmeticException.
            return this.colors[position % this.colors.length];
        }

        @Override
        public final int getOffsetColor(int position) {
            return this.offsetColors[position % this.offsetColors.length];
        }

        void setColors(int... colors) {
            // Keeps the given array itself rather than a copy.
            this.colors = colors;
        }

        void setOffsetColors(int... colors) {
            this.offsetColors = colors;
        }
    }

}
