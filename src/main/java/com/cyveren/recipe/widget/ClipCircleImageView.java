/*
 * Image cropper with a circular window. setFrame fits the drawable to the view, then one finger
 * drags and two fingers pinch, both through a single matrix. onDraw lays a translucent mask with a
 * transparent circle over the image. The circle's diameter is the shorter view side, and its
 * top-left corner sits at (circleX, circleY). On release, scrollImageToEdge animates the image
 * with the Scroller so it covers the circle's square, and onDraw steps that animation. getImage
 * renders the same matrix offscreen and crops that square.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

public class ClipCircleImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Touch mode: NONE until a finger goes down, DRAG for one finger, ZOOM once a second pointer
     * arrives.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Each pinch step scales by 10 percent, a factor of 1.1 bigger or 0.9 smaller.
     */
    static final float STEP = 0.1f;
    public static final int BIGGER = 3;
    public static final int SMALLER = 4;
    private int mode = NONE;
    private float beforeLenght;
    private float afterLenght;

    /**
     * Shorter and longer view sides, set by initMask; width is also the circle's diameter.
     */
    private int width;
    private int height;

    private int circleX;

    private int circleY;

    private Matrix matrix = new Matrix();

    private Paint paint = new Paint();

    private Bitmap maskBitmap;

    private Bitmap circle;
    private Bitmap rect;

    /**
     * Current rotation, kept at 0, 90, 180 or 270, so getImageRectF knows which matrix entries
     * hold the scale and which corner the translation marks.
     */
    private int rotateDegree;

    /**
     * Absolute matrix scale cap, not a multiple of initScale.
     */
    private float maxZoomLevel = 1.5f;

    private Handler handler = new Handler();

    ScaleGestureDetector scaleGestureDetector;

    GestureDetector gestureDetector;
    private Scroller scroller;

    public ClipCircleImageView(Context context) {
        super(context);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public ClipCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    /**
     * Returns the drawable's on-screen bounds under the matrix. A 90-degree turn moves the scale
     * into the skew entries: rotating a matrix of scale s gives values[1] = -s and values[3] = s,
     * hence the abs. The translation is where the image origin lands: the top-left corner at 0,
     * top-right at 90, bottom-right at 180 and bottom-left at 270.
     */
    private MatrixRectF getImageRectF() {
        float[] values = new float[9];
        matrix.getValues(values);
        // values: 0 scaleX, 1 skewX, 2 transX, 3 skewY, 4 scaleY, 5 transY

        float rawWidth, rawHeight;
        // At 90 or 270 the on-screen width comes from the intrinsic height, and the height from
        // the intrinsic width.
        if (rotateDegree == 0 || rotateDegree == 180) {
            rawWidth = getDrawable().getIntrinsicWidth();
            rawHeight = getDrawable().getIntrinsicHeight();
        } else {
            rawHeight = getDrawable().getIntrinsicWidth();
            rawWidth = getDrawable().getIntrinsicHeight();
        }

        MatrixRectF matrixRectF = new MatrixRectF();
        if (rotateDegree == 0) {
            matrixRectF.left = values[2];
            matrixRectF.top = values[5];
            matrixRectF.scaleX = values[0];
            matrixRectF.scaleY = values[4];
            matrixRectF.right = matrixRectF.left + rawWidth * matrixRectF.scaleX;
            matrixRectF.bottom = matrixRectF.top + rawHeight * matrixRectF.scaleY;
        } else if (rotateDegree == 90) {
            matrixRectF.right = values[2];
            matrixRectF.top = values[5];
            matrixRectF.scaleX = Math.abs(values[1]);
            matrixRectF.scaleY = Math.abs(values[3]);
            matrixRectF.left = matrixRectF.right - rawWidth * matrixRectF.scaleX;
            matrixRectF.bottom = matrixRectF.top + rawHeight * matrixRectF.scaleY;
        } else if (rotateDegree == 180) {
            matrixRectF.right = values[2];
            matrixRectF.bottom = values[5];
            matrixRectF.scaleX = Math.abs(values[0]);
            matrixRectF.scaleY = Math.abs(values[4]);
            matrixRectF.left = matrixRectF.right - rawWidth * matrixRectF.scaleX;
            matrixRectF.top = matrixRectF.bottom - rawHeight * matrixRectF.scaleY;
        } else if (rotateDegree == 270) {
            matrixRectF.left = values[2];
            matrixRectF.bottom = values[5];
            matrixRectF.scaleX = Math.abs(values[1]);
            matrixRectF.scaleY = Math.abs(values[3]);
            matrixRectF.right = matrixRectF.left + rawWidth * matrixRectF.scaleX;
            matrixRectF.top = matrixRectF.bottom - rawHeight * matrixRectF.scaleY;
        }
        matrixRectF.centerX = matrixRectF.left + (matrixRectF.right - matrixRectF.left) / 2;
        matrixRectF.centerY = matrixRectF.top + (matrixRectF.bottom - matrixRectF.top) / 2;
        return matrixRectF;
    }

    /**
     * Returns without building anything while the view has no size, so circle stays null and
     * onDraw tries again on the next frame.
     */
    private void initMask() {
        width = Math.min(getWidth(), getHeight());
        height = Math.max(getWidth(), getHeight());
        if (width == 0 || height == 0) {
            return;
        }

        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        circle = makeCircle(width, width);
        rect = makeRect(width, height);
        Canvas maskCanvas = new Canvas(maskBitmap);

        int sc = maskCanvas.save();

        // The mask is drawn in its own layer, so DST_OUT clears the mask where the circle is
        // painted. This leaves a fully transparent hole inside a half-transparent black frame.
        maskCanvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);
        maskCanvas.drawBitmap(rect, 0, 0, paint);

        // cut the circle out of the translucent rectangle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        circleX = 0;
        // Centers the circle along the longer side; a 720x1280 view gives circleY = 280, while
        // circleX stays 0.
        circleY = (height - width) / 2;
        maskCanvas.drawBitmap(circle, circleX, circleY, paint);

        paint.setXfermode(null);

        maskCanvas.restoreToCount(sc);

        // The fields keep their references after recycling, so onDraw's null check does not call
        // initMask again.
        circle.recycle();
        rect.recycle();

    }

    static Bitmap makeCircle(int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        canvas.drawOval(new RectF(0, 0, w, h), paint);
        return bmp;
    }

    static Bitmap makeRect(int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x7f000000);
        canvas.drawRect(0, 0, w, h, paint);
        return bmp;
    }

    private void resetPositon() {
        int centerImageX = xTouchPosition;
        int centerImageY = yTouchPosition;
        Rect rect = new Rect();
        getDrawingRect(rect);
        float[] values = new float[9];
        matrix.getValues(values);
    }

    private void scrollImageInRect() {
        // Schedules ClipCircleScrollRunnable on the view's handler 500 ms later, after the zoom
        // step that called this.
        handler.postDelayed(new ClipCircleScrollRunnable(this), 500);
    }

    /**
     * Does nothing while a scroll is still running. Each axis is handled on its own: if an image
     * edge has moved inside the circle's square, the target puts that edge back on the square.
     * With circleX 0 and width 720, a left edge at 40 gives finalX 0, a move of -40. A right edge
     * at 600 with left not above 0 shifts the image right by 120.
     */
    final void scrollImageToEdge() {
        if (getDrawable() != null && scroller.isFinished()) {
            MatrixRectF rectf = getImageRectF();
            int startX = (int) rectf.left;
            int startY = (int) rectf.top;
            int finalX = (int) rectf.left;
            int finalY = (int) rectf.top;
            if (rectf.left > circleX) {
                finalX = circleX;
            } else if (rectf.right < width + circleX) {
                finalX = (int) (startX + (width + circleX - rectf.right));
            }

            if (rectf.top > circleY) {
                finalY = circleY;
            } else if (rectf.bottom < width + circleY) {
                finalY = (int) (startY + (width + circleY - rectf.bottom));
            }

            // Starts the animation unless the start and end values are all zero; onDraw then
            // applies it frame by frame.
            if (startX != 0 || startY != 0 || finalX != 0 || finalY != 0) {
                scroller.startScroll(startX, startY, finalX - startX, finalY - startY);
                postInvalidate();
            }
        }
    }

    /**
     * Distance in pixels between the first two pointers; it is used only on ACTION_POINTER_DOWN
     * and in ZOOM mode, when two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Fits the drawable so its shorter side spans the view width, centers it, and records the
     * fitted scale and corner as the zoom floor and start position. For example, a 720 px wide
     * view and a 1000x500 image give scale 720 / 500 = 1.44, a 1440x720 image and translateX =
     * (720 - 1440) / 2 = -360.
     */
    private void update(int left, int top, int right, int bottom) {
        if (getDrawable() == null) {
            return;
        }
        float scale = 0;
        float mTranslateX = 0;
        float mTranslateY = 0;
        float mScaleWidth = 0;
        float mScaleHeight = 0;
        float vw = getWidth();
        float vh = getHeight();

        float w = getDrawable().getIntrinsicWidth();
        float h = getDrawable().getIntrinsicHeight();
        // For a positive view width this compares w with h: a wider image scales by its height,
        // otherwise by its width.
        if (vw * w > vw * h) {
            // 图片的宽
            mScaleWidth = w;
            // 图片的高
            mScaleHeight = h;

            scale = vw / h;// 缩放比例

            mTranslateX = (vw - mScaleWidth * scale) * .5f;// 原点放在中心位置左上角开始位置
            mTranslateY = (vh - mScaleHeight * scale) * .5f;// 原点放在中心位置左上角开始位置
        } else {
            mScaleHeight = h;
            mScaleWidth = w;

            scale = vw / w;

            mTranslateX = (vw - mScaleWidth * scale) * .5f;// 原点放在中心位置左上角开始位置
            mTranslateY = (vh - mScaleHeight * scale) * .5f;// 原点放在中心位置左上角开始位置
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate(mTranslateX, mTranslateY);
        // matrix.setScale replaced any earlier rotation, so rotateDegree returns to 0 to match.
        rotateDegree = 0;
        setImageMatrix(matrix);
        MatrixRectF rectf = getImageRectF();
        initScale = rectf.scaleX;
        imageInitX = rectf.left;
        imageInitY = rectf.top;

        resetPositon();
    }

    /**
     * Returns null when there is no drawable or an edge scroll is still running. Otherwise it
     * draws the drawable through the current matrix into a width x height RGB_565 bitmap, then
     * cuts the square starting at (0, (height - width) / 2), the same square the circle is drawn
     * in. width and height come from initMask, so the view must have been drawn first. The full
     * bitmap is recycled only when the crop is a separate bitmap.
     */
    public Bitmap getImage() {
        Bitmap bitmap = null;
        if (getDrawable() != null && scroller.isFinished()) {

            Bitmap fullBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(fullBitmap);
            Matrix imageMatrix = new Matrix();
            imageMatrix.set(matrix);
            canvas.concat(imageMatrix);

            getDrawable().draw(canvas);

            bitmap = Bitmap.createBitmap(fullBitmap, 0, (height - width) / 2, width, width);
            if (fullBitmap != bitmap) {
                fullBitmap.recycle();
            }
        }
        return bitmap;
    }

    // refit the image whenever the view frame changes
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean result = super.setFrame(left, top, right, bottom);
        // update resets rotateDegree to 0 and recomputes initScale, imageInitX and imageInitY, so
        // a frame change discards any rotation or zoom.
        update(left, top, right, bottom);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the mask sits on top of it.
        super.onDraw(canvas);

        if (circle == null || rect == null) {
            initMask();
        }
        if (maskBitmap != null) {
            paint.setFilterBitmap(false);
            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(null);
            canvas.drawBitmap(maskBitmap, 0, 0, paint);

            // While a scroll runs, each frame moves the image by the gap between the scroller
            // position and the image's current top-left. It then asks for another frame until the
            // scroller finishes.
            if (scroller.computeScrollOffset()) {
                int offsetX = scroller.getCurrX();
                int offsetY = scroller.getCurrY();
                MatrixRectF rectf = getImageRectF();
                setPosition((int) (offsetX - rectf.left), (int) (offsetY - rectf.top));
                postInvalidate();
            }
        }

    }

    private int xTouchPosition;
    private int yTouchPosition;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view receives every event of the gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                xTouchPosition = (int) event.getX();
                yTouchPosition = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - xTouchPosition;
                    float dy = y - yTouchPosition;
                    // Moves of 2 px or less are ignored and the anchor is kept, so slow drags add
                    // up until they pass the threshold.
                    if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                        setPosition(dx, dy);
                        xTouchPosition = (int) x;
                        yTouchPosition = (int) y;
                    }
                } else if (mode == ZOOM) {
                    float distence = spacing(event);
                    // Below 10 px the two fingers are not measured. beforeLenght is reset only
                    // after a step, so small changes add up: fingers moving from 200 to 206 px
                    // apart give a gap of 6 and one BIGGER step.
                    if (distence > 10f) {
                        afterLenght = spacing(event);
                        float gapLenght = afterLenght - beforeLenght;
                        if (gapLenght == 0) {
                            break;
                        } else if (Math.abs(gapLenght) > 5f) {
                            if (gapLenght > 0) {
                                setScale(BIGGER);
                            } else {
                                setScale(SMALLER);
                            }

                            beforeLenght = afterLenght;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the last finger or cancelling starts the edge scroll, so the image
                // covers the circle again.
                scrollImageToEdge();
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (getDrawable() != null) {
                    beforeLenght = spacing(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the gesture; the remaining finger does not drag
                // until a new ACTION_DOWN.
                mode = NONE;
                break;
        }

        return true;
    }

    /**
     * Ignored while an edge scroll is running. Otherwise it turns the matrix 90 degrees around the
     * circle's center and cycles rotateDegree through 0, 90, 180 and 270.
     */
    public void rotate() {
        if (scroller.isFinished()) {
            int x1 = circleX + width / 2;
            int y1 = circleY + width / 2;
            rotateDegree += 90;
            if (rotateDegree >= 360) {
                rotateDegree = 0;
            }
            matrix.postRotate(90, x1, y1);
            setImageMatrix(matrix);
            resetPositon();
        }

    }

    private float imageInitX;
    private float imageInitY;
    private float initScale;

    /**
     * The deltas are applied after the existing matrix, so they move the image in screen pixels
     * whatever the zoom or rotation.
     */
    public void setPosition(float deltaX, float deltaY) {
        dx = deltaX;
        dy = deltaY;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        resetPositon();
    }

    private float dx;
    private float dy;

    /**
     * BIGGER multiplies by 1.1 unless the result would reach maxZoomLevel, in which case nothing
     * changes. SMALLER multiplies by 0.9 but never goes below initScale. At initScale 1.0 and a
     * current scale of 1.05, 1.05 x 0.9 = 0.945, so the factor becomes 1 / 1.05 and the scale
     * lands exactly on 1.0. Scaling pivots on the circle's center, and the edge scroll is
     * scheduled afterwards.
     */
    public void setScale(int scaleType) {
        float scale = 1;
        MatrixRectF rectf = getImageRectF();
        if (scaleType == BIGGER) {
            scale = 1 + STEP;
            if (rectf.scaleX * scale >= maxZoomLevel || rectf.scaleY * scale >= maxZoomLevel) {
                scale = 1;
            }
        } else if (scaleType == SMALLER) {
            scale = 1 - STEP;
            if (rectf.scaleX * scale <= initScale || rectf.scaleY * scale <= initScale) {
                scale = initScale / rectf.scaleX;
            }
        }

        matrix.postScale(scale, scale, circleX + 0 + width / 2, circleY + 0 + width / 2);
        setImageMatrix(matrix);
        scrollImageInRect();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    /**
     * Image bounds on screen plus the matrix scale and the bounds' center, filled in by
     * getImageRectF.
     */
    class MatrixRectF extends RectF {
        public float scaleX;
        public float scaleY;
        public float centerX;
        public float centerY;

    }

}
