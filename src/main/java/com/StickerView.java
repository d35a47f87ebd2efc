package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap placed over the video. A drag on it moves it; in edit mode it is framed and shows a
 * delete control at its top-right corner.
 */
public class StickerView extends View {

    /** Told when the delete control is tapped, and when the sticker is touched to edit it. */
    public interface OperationListener {
        void onDeleteClick(StickerView sticker);

        void onEdit(StickerView sticker);
    }

    /** The bitmap and its top-left corner in this view. */
    private final ImageHolder image = new ImageHolder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteRadius;
    private OperationListener operationListener;
    private boolean inEdit;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        deleteRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(deleteRadius / 6);
    }

    public void setBitmap(Bitmap bitmap) {
        image.bitmap = bitmap;
        image.width = bitmap.getWidth();
        image.height = bitmap.getHeight();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** A new sticker starts in the middle of the view. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (oldw == 0 && oldh == 0) {
            image.x = (w - image.width) / 2f;
            image.y = (h - image.height) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(image.bitmap, image.x, image.y, null);
        if (inEdit) {
            float right = image.x + image.width;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(image.x, image.y, right, image.y + image.height, paint);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(right, image.y, deleteRadius, paint);
            paint.setColor(Color.WHITE);
            float arm = deleteRadius / 2;
            canvas.drawLine(right - arm, image.y - arm, right + arm, image.y + arm, paint);
            canvas.drawLine(right - arm, image.y + arm, right + arm, image.y - arm, paint);
        }
    }

    /** Touches outside the bitmap and its delete control pass on to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (inEdit && Math.hypot(x - image.x - image.width, y - image.y) <= deleteRadius) {
                operationListener.onDeleteClick(this);
                return true;
            }
            if (x < image.x || y < image.y || x > image.x + image.width || y > image.y + image.height) {
                return false;
            }
            operationListener.onEdit(this);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            image.x += x - lastX;
            image.y += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
