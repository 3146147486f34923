/*
 * Shows an image that can be pinch-zoomed, dragged and tap-zoomed inside a centered clip box, and
 * crops that box out as a bitmap. On the first global layout that has a drawable, onGlobalLayout
 * sets the box padding and a fitting scale that becomes minScale, with midScale and maxScale
 * derived from it. Touch events go first to a tap detector, then to the scale detector and a
 * focus-based drag. Every change goes into the one shared zoomMatrix, is pulled back by
 * constrainTranslation, and is pushed with setImageMatrix. A tap posts a ScaleAnimator that steps
 * the same matrix once per frame.
 */
package com.obvarex.youren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private final static String logTag = ClipZoomImageView.class.getSimpleName();
    /**
     * maxScale and midScale are static, so all instances share them, and each instance's first
     * layout overwrites them with four and two times its own minScale.
     */
    public static float maxScale = 4.0f;
    static float midScale = 2.0f;
    float minScale = 1.0f;
    /**
     * True while a ScaleAnimator runs. The tap handler sets it and the animator clears it once it
     * lands exactly on its target.
     */
    boolean animating;
    private int touchSlop;
    private boolean firstLayout = true;
    /**
     * Mean pointer position from the previous event. It is the reference for drag deltas and the
     * zoom center for taps.
     */
    private float lastFocusX;
    private float lastFocusY;
    private boolean dragging;
    private int lastPointerCount;
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector = null;
    private final Matrix zoomMatrix = new Matrix();

    /**
     * Pixel insets from the view edges to the clip box. Dragging and constrainTranslation keep the
     * image covering this box, not the whole view.
     */
    private int horizontalPadding;
    private int verticalPadding;

    private GestureDetector gestureDetector;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attr) {
        super(context, attr);
        // MATRIX is needed so that setImageMatrix actually places the drawable.
        this.setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //一层额外的Gesture交由点击事件监听
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap toggles the zoom: below midScale it animates up to midScale, otherwise
                // back down to minScale. A tap while a zoom still runs is ignored.
                if (animating) {
                    return true;
                }
                float scale = getScale();
                if (scale < midScale) {
                    post(new ScaleAnimator(midScale, lastFocusX, lastFocusY));
                    animating = true;
                } else {
                    post(new ScaleAnimator(minScale, lastFocusX, lastFocusY));
                    animating = true;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);

        this.setOnTouchListener(this);
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // A step is applied only if it moves toward an allowed bound: zooming in below maxScale or
        // zooming out above minScale.
        if (getDrawable() != null && ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f))) {
            // Clamps the factor so the result stays within the bounds. For example, at scale 3.8
            // with maxScale 4 and factor 1.1, the product 4.18 is over the limit, so the factor
            // becomes 4/3.8, about 1.0526.
            if (scaleFactor * scale < minScale)
                scaleFactor = minScale / scale;
            if (scaleFactor * scale > maxScale)
                scaleFactor = maxScale / scale;
            zoomMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            constrainTranslation();
            setImageMatrix(zoomMatrix);
        }
        return true;
    }

    /**
     * Bounds of the drawable in view coordinates after zoomMatrix. When there is no drawable it
     * returns an empty rect at the origin.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = zoomMatrix;
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (null != drawable) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // When the tap detector reports a handled tap, the scale detector and the drag code below
        // never see that event.
        if (!gestureDetector.onTouchEvent(motionEvent)) {

            scaleDetector.onTouchEvent(motionEvent);

            float focusX = 0;
            float focusY = 0;
            // Calculate focus point
            int pointerCount = motionEvent.getPointerCount();
            // Averages all pointers so that one-finger and two-finger drags both follow a single
            // focus point.
            for (int i = 0; i < pointerCount; i++) {
                focusX += motionEvent.getX(i);
                focusY += motionEvent.getY(i);
            }
            focusX /= pointerCount;
            focusY /= pointerCount;

            // When a finger is added or lifted, the reference focus resets and dragging restarts,
            // so the jump in the average does not move the image.
            if (pointerCount != lastPointerCount) {
                dragging = false;
                lastFocusX = focusX;
                lastFocusY = focusY;
            }

            lastPointerCount = pointerCount;

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float dx = focusX - lastFocusX;
                    float dy = focusY - lastFocusY;

                    // lastFocus is refreshed on every move, so the slop is measured against the
                    // previous move's focus, not the touch-down point.
                    if (!dragging)
                        dragging = exceedsTouchSlop(dx, dy);
                    if (dragging) {
                        if (null != getDrawable()) {
                            RectF rectF = getMatrixRectF();
                            // When the image is no wider than the clip box, horizontal drag is
                            // dropped. The vertical axis works the same way below.
                            if (rectF.width() <= getWidth() - horizontalPadding * 2) {
                                dx = 0;
                            }
                            if (rectF.height() <= getHeight() - verticalPadding * 2) {
                                dy = 0;
                            }

                            zoomMatrix.postTranslate(dx, dy);
                            constrainTranslation();
                            setImageMatrix(zoomMatrix);
                        }
                    }
                    lastFocusX = focusX;
                    lastFocusY = focusY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Setting the count to zero makes the next gesture's first event count as a
                    // pointer change, which resets the reference focus.
                    lastPointerCount = 0;
                    break;
            }
        }
        return true;
    }

    public final float getScale() {
        // Only uniform postScale and translate are applied to the matrix, so its x scale entry is
        // the current zoom factor.
        zoomMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPaddingDp) {
        // Takes dp and stores pixels using the display density.
        this.horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPaddingDp, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void onGlobalLayout() {
        // Runs once. If no drawable is set yet, it returns without clearing firstLayout and tries
        // again on a later layout pass.
        if (firstLayout) {
            Drawable drawable = getDrawable();
            if (drawable == null)
                return;

            // With zero horizontal padding the box spans the full width and is width*165/220 tall,
            // centered vertically. For example, a 1080x1800 view gives a box 810 high and
            // verticalPadding (1800-810)/2 = 495.
            setHorizontalPadding(0);

            //计算垂直方向padding
            verticalPadding = (getHeight() - (getWidth() - horizontalPadding * 2) * 165 / 220) / 2;

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Scale stays 1 when the drawable is larger than the box on both axes. For a 1080x810
            // box, a 500x1000 drawable takes the first case, giving scale 1080/500 = 2.16.
            float scale = 1.0f;

            //如果宽度小于view,高度大于view
            if (drawableWidth < getWidth() - horizontalPadding * 2 && drawableHeight > getHeight() - verticalPadding * 2) {
                scale = (getWidth() * 1.0f - horizontalPadding * 2) / drawableWidth;
            }

            //如果高度小于View,宽度大于view
            if (drawableHeight < getHeight() - verticalPadding * 2 && drawableWidth > getWidth() - horizontalPadding * 2) {
                scale = (getHeight() * 1.0f - verticalPadding * 2) / drawableHeight;
            }

            //如果宽高都小于view
            if (drawableWidth < getWidth() - horizontalPadding * 2 && drawableHeight < getHeight() - verticalPadding * 2) {

                scale = Math.max((getWidth() * 1.0f - horizontalPadding * 2) / drawableWidth,
                        (1.0f * getHeight() - verticalPadding * 2) / drawableHeight);
            }

            minScale = scale;
            // 控制图片变大倍数
            midScale = minScale * 2;
            maxScale = minScale * 4;

            // Centers the drawable in the view first, then scales about the view center so that it
            // stays centered.
            zoomMatrix.postTranslate((viewWidth - drawableWidth) / 2, (viewHeight - drawableHeight) / 2);

            zoomMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(zoomMatrix);

            firstLayout = false;
        }
    }

    public Bitmap getClippedBitmap() {
        // The view must be laid out, since a bitmap with zero width or height cannot be created.
        // The whole view is drawn, and then the clip box is cut out.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding, getWidth() - horizontalPadding * 2, getHeight() - verticalPadding * 2);
    }


    /**
     * For each axis where the image covers the box (0.01 absorbs float rounding), this shifts the
     * image so no gap shows at either box edge. For example, a left edge at 30 with zero padding
     * gives dx = -30. An axis where the image is smaller than the box is left unchanged.
     */
    private void constrainTranslation() {
        float dx = 0;
        float dy = 0;
        RectF rect = getMatrixRectF();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (rect.width() + 0.01 >= viewWidth - horizontalPadding * 2) {
            if (rect.left > horizontalPadding) {
                dx = -rect.left + horizontalPadding;
            }
            if (rect.right < viewWidth - horizontalPadding) {
                dx = viewWidth - horizontalPadding - rect.right;
            }
        }

        if (rect.height() + 0.01 >= viewHeight - verticalPadding * 2) {
            if (rect.top > verticalPadding) {
                dy = -rect.top + verticalPadding;
            }
            if (rect.bottom < viewHeight - verticalPadding) {
                dy = viewHeight - verticalPadding - rect.bottom;
            }
        }

        zoomMatrix.postTranslate(dx, dy);
    }


    private boolean exceedsTouchSlop(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) >= touchSlop;
    }


    /**
     * Zooms toward targetScale by a fixed factor per frame about a fixed focus, then snaps exactly
     * to the target.
     */
    class ScaleAnimator implements Runnable {
        static final float zoomInFactor = 1.07f;
        static final float zoomOutFactor = 0.93f;

        private float targetScale;
        private float factor;

        private float focusX;
        private float focusY;

        public ScaleAnimator(float target, float focusX, float focusY) {
            this.targetScale = target;
            this.focusX = focusX;
            this.focusY = focusY;
            // The direction is fixed at construction. When the current scale equals the target,
            // the zoom-out factor is used and run finalizes after one step.
            float cur = getScale();
            if (cur < targetScale)//说明此时是放大
                factor = zoomInFactor;
            else                //说明是缩小
                factor = zoomOutFactor;
        }

        @Override
        public void run() {
            zoomMatrix.postScale(factor, factor, focusX, focusY);
            constrainTranslation();
            setImageMatrix(zoomMatrix);
            float cur = getScale();
            // Going from 1.0 to 2.0 takes 11 frames of 1.07 (1.07^11 is about 2.105), re-posted
            // every 16 ms.
            if ((factor > 1.0f && cur < targetScale) || (factor < 1.0f && targetScale < cur)) {
                postDelayed(this, 16);
            } else {
                //将图片大小刚好调节到设定的值
                float delta = targetScale / cur;
                // The correcting ratio undoes the overshoot, for example 2/2.105, about 0.950, so
                // the final scale equals the target.
                zoomMatrix.postScale(delta, delta, focusX, focusY);
                constrainTranslation();
                setImageMatrix(zoomMatrix);
                animating = false;
            }
        }
    }

}
