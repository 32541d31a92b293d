package cn.evranor.fruitmerchant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop view (layout id crop_image): shows a drawable scaled to fit the view, with a centered crop
 * frame of the output's aspect ratio on top. Dragging moves the image under the frame, and
 * getCropImage() gives the framed area as a bitmap of the output size.
 */
public class CropImageView extends View {

    /** Share of the view's smaller side the frame may take. */
    private static final float FRAME_RATIO = 0.9f;

    private Drawable drawable;
    /** Output size of getCropImage */
    private int cropWidth;
    private int cropHeight;

    /** Image position in view coordinates; rebuilt when the size or the drawable changes. */
    private final Rect imageRect = new Rect();
    private final RectF frameRect = new RectF();
    /** Size the layout was computed for; 0 until then. */
    private int layoutWidth;
    private int layoutHeight;

    private float lastX;
    private float lastY;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        maskPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the image and the size (w × h) of the cropped bitmap. A non-positive size takes 1.
     */
    public void setDrawable(Drawable drawable, int w, int h) {
        this.drawable = drawable;
        this.cropWidth = Math.max(1, w);
        this.cropHeight = Math.max(1, h);
        layoutWidth = 0;
        layoutHeight = 0;
        ensureLayout(getWidth(), getHeight());
        invalidate();
    }

    /**
     * The framed area as a cropWidth × cropHeight bitmap; parts outside the image are white. A
     * drawable without a bitmap gives a blank bitmap. Before the view has a size, the layout is
     * computed for the drawable's own size.
     */
    public Bitmap getCropImage() {
        int w = cropWidth > 0 ? cropWidth : 1;
        int h = cropHeight > 0 ? cropHeight : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (drawable == null) {
            return bitmap;
        }
        ensureLayout(getWidth(), getHeight());
        if (frameRect.width() <= 0 || frameRect.height() <= 0) {
            return bitmap;
        }
        canvas.scale(w / frameRect.width(), h / frameRect.height());
        canvas.translate(-frameRect.left, -frameRect.top);
        drawable.setBounds(imageRect);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ensureLayout(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        ensureLayout(getWidth(), getHeight());
        drawable.setBounds(imageRect);
        drawable.draw(canvas);

        // Darken everything outside the frame, then outline the frame.
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveImage(Math.round(event.getX() - lastX), Math.round(event.getY() - lastY));
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Computes the frame and the image position for a view of width × height. A zero size (not
     * laid out yet) uses the drawable's intrinsic size, or the crop size when it has none. Runs
     * only when the size used changes, so a dragged image keeps its place.
     */
    private void ensureLayout(int width, int height) {
        if (drawable == null) {
            return;
        }
        int intrinsicW = drawable.getIntrinsicWidth();
        int intrinsicH = drawable.getIntrinsicHeight();
        if (intrinsicW <= 0 || intrinsicH <= 0) {
            intrinsicW = cropWidth;
            intrinsicH = cropHeight;
        }
        if (width <= 0 || height <= 0) {
            width = intrinsicW;
            height = intrinsicH;
        }
        if (width == layoutWidth && height == layoutHeight) {
            return;
        }
        layoutWidth = width;
        layoutHeight = height;

        // The frame keeps the output's aspect ratio and is centered.
        float frameScale = Math.min(width * FRAME_RATIO / cropWidth, height * FRAME_RATIO / cropHeight);
        float frameW = cropWidth * frameScale;
        float frameH = cropHeight * frameScale;
        frameRect.set((width - frameW) / 2f, (height - frameH) / 2f, (width + frameW) / 2f,
                (height + frameH) / 2f);

        // The image is scaled to fit the view and centered.
        float imageScale = Math.min((float) width / intrinsicW, (float) height / intrinsicH);
        int imageW = Math.max(1, Math.round(intrinsicW * imageScale));
        int imageH = Math.max(1, Math.round(intrinsicH * imageScale));
        int left = (width - imageW) / 2;
        int top = (height - imageH) / 2;
        imageRect.set(left, top, left + imageW, top + imageH);
    }

    /**
     * Moves the image by dx, dy. Along each axis an image larger than the frame keeps covering the
     * frame, and a smaller one stays inside it.
     */
    private void moveImage(int dx, int dy) {
        int left = imageRect.left + dx;
        int top = imageRect.top + dy;
        left = clamp(left, imageRect.width(), frameRect.left, frameRect.right);
        top = clamp(top, imageRect.height(), frameRect.top, frameRect.bottom);
        imageRect.offsetTo(left, top);
    }

    private static int clamp(int start, int size, float frameStart, float frameEnd) {
        float min;
        float max;
        if (size >= frameEnd - frameStart) {
            min = frameEnd - size;
            max = frameStart;
        } else {
            min = frameStart;
            max = frameEnd - size;
        }
        if (start < min) {
            return (int) Math.ceil(min);
        }
        if (start > max) {
            return (int) Math.floor(max);
        }
        return start;
    }
}
