package sticker.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.collage.decor.DecorItem;
import app.collage.decor.DecorView;

import editor.sticker.decor.StickerBadgeSource;

/**
 * One sticker laid over the collage. While it is selected it shows its remove handle at the top
 * left corner and its scale handle at the bottom right; a drag on the sticker moves it, a drag on
 * the scale handle resizes it around its centre and a tap on the remove handle takes it away.
 */
public class TextDecorView extends DecorView implements StickerBadgeSource {
	public static final int MODE_DRAG = 0;
	public static final int MODE_SCALE = 1;

	public Bitmap bitmap;
	public Bitmap removeBitmap;
	public Bitmap scaleBitmap;
	public int resId;
	public String path;
	public DecorItem item;
	public StickerBadgeSource.StickerSelectionListener selectionListener;
	/** False until a new sticker has been centred on the view. */
	public boolean placed;
	public int mode = MODE_DRAG;
	public float lastX;
	public float lastY;
	public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextDecorView(Context context, Bitmap bitmap, DecorItem item, Bitmap removeBitmap,
			Bitmap scaleBitmap, int resId, String path) {
		super(context);
		this.bitmap = bitmap;
		this.removeBitmap = removeBitmap;
		this.scaleBitmap = scaleBitmap;
		this.resId = resId;
		this.path = path;
		// A given item keeps its placement; a new one is centred once the view has its size.
		placed = item != null;
		this.item = item != null ? item : new DecorItem();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.WHITE);
	}

	@Override
	public void setTextAndStickerSelectedListner(StickerBadgeSource.StickerSelectionListener listener) {
		selectionListener = listener;
	}

	@Override
	public void setOnDecorateViewTouchUp(DecorListener listener) {
		super.setOnDecorateViewTouchUp(listener);
		if (selectionListener != null) selectionListener.onListenerSet(listener);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!placed && w > 0 && h > 0) {
			// Centres the unscaled bitmap, so a 200x100 sticker on a 1000x800 view goes to (400,
			// 350). This runs only once, and later size changes keep the placement.
			item.matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
			placed = true;
		}
	}

	/** The sticker's corners on this view: top left, top right, bottom right, bottom left. */
	public float[] corners() {
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		float[] points = { 0, 0, w, 0, w, h, 0, h };
		item.matrix.mapPoints(points);
		return points;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, item.matrix, paint);
		if (isSelected()) {
			float[] c = corners();
			// Four edges. The % 8 wraps the last edge from bottom left back to top left.
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
			}
			// Handles are centred on the corners, so half of each lies outside the sticker.
			canvas.drawBitmap(removeBitmap, c[0] - removeBitmap.getWidth() / 2f, c[1] - removeBitmap.getHeight() / 2f, paint);
			canvas.drawBitmap(scaleBitmap, c[4] - scaleBitmap.getWidth() / 2f, c[5] - scaleBitmap.getHeight() / 2f, paint);
		}
	}

	/** Whether (x, y) lies on the handle drawn centred at (cx, cy). */
	public static boolean onHandle(Bitmap handle, float cx, float cy, float x, float y) {
		return Math.abs(x - cx) <= handle.getWidth() / 2f && Math.abs(y - cy) <= handle.getHeight() / 2f;
	}

	/** Whether (x, y) lies on the sticker itself. */
	public boolean onSticker(float x, float y) {
		// Maps the touch back into bitmap space so the test still holds after scaling. If the
		// matrix can't be inverted, inverse stays the identity.
		Matrix inverse = new Matrix();
		item.matrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[] c = corners();
			// Handles count only while selected. The remove handle is tested first, so a touch
			// where it overlaps the sticker removes it.
			if (isSelected() && onHandle(removeBitmap, c[0], c[1], x, y)) {
				((ViewGroup) getParent()).removeView(this);
				return true;
			}
			if (isSelected() && onHandle(scaleBitmap, c[4], c[5], x, y)) mode = MODE_SCALE;
			else if (onSticker(x, y)) mode = MODE_DRAG;
			else {
				// Not on this sticker: the touch goes on to the views below.
				setSelected(false);
				// Returning false on a down event means this view gets no further events of the
				// gesture.
				return false;
			}
			setSelected(true);
			if (selectionListener != null) selectionListener.onViewSelected(this);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				item.matrix.postTranslate(x - lastX, y - lastY);
			} else {
				float[] corner = corners();
				// The midpoint of the top-left to bottom-right diagonal is the centre for any
				// scale and translation.
				float cx = (corner[0] + corner[4]) / 2f;
				float cy = (corner[1] + corner[5]) / 2f;
				float before = (float) Math.hypot(lastX - cx, lastY - cy);
				float after = (float) Math.hypot(x - cx, y - cy);
				// Scales by the ratio of distances from the centre: moving from 100 px to 120 px
				// away grows the sticker by 1.2. A zero start distance would divide by zero, so
				// that move is skipped.
				if (before > 0) item.matrix.postScale(after / before, after / before, cx, cy);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Hands over the item with its final matrix.
			if (touchUpListener != null) touchUpListener.onTouchUp(item);
			break;
		}
		// Updated on every event, down included, so the first move measures from the touch-down
		// point.
		lastX = x;
		lastY = y;
		return true;
	}
}
