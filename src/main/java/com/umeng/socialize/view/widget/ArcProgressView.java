/*
 * Draws a fixed-size square progress indicator: a rounded background, a stroked ring and a filled
 * wedge whose sweep comes from setProgress. All geometry and paints are set in the constructor
 * from pixel sizes and ratios of size. setProgress stores the sweep and queues a message for
 * RedrawHandler, which invalidates the view if it still exists. The redraw therefore runs on the
 * looper of the thread that created the view.
 */
package com.umeng.socialize.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Progress pie: rounded background, a stroked ring, and a filled wedge growing clockwise from 12
 * o'clock.
 */
public final class ArcProgressView extends View {

	private RectF arcBounds;
	private RectF bounds;
	private int size;
	private float cornerRadius;
	private float strokeRatio;
	private float sweepAngle;
	private Paint backgroundPaint;
	private Paint ringPaint;
	private Paint progressPaint;

	private Handler handler = new RedrawHandler(this);

	public ArcProgressView(Context context, int size, int bgColor, float bgAlpha, float cornerRadius, float arcStrokeRatio,
			float arcOffsetRatio, int ringStrokePixels, int ringcolor, float ringAlpha, int arcColor, float arcAlpha) {
		super(context);
		this.size = size;
		this.cornerRadius = cornerRadius;
		this.strokeRatio = arcStrokeRatio;
		this.bounds = new RectF(0, 0, size, size);
		// The arc box is inset by half of (stroke + offset) ratio times size; size 100 with 0.1
		// and 0.1 insets by 10, giving 10..90.
		float arcSize = (arcStrokeRatio + arcOffsetRatio) * size;
		this.arcBounds = new RectF(0 + arcSize / 2, 0 + arcSize / 2, size - arcSize / 2, size - arcSize / 2);
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(bgColor);
		// Alpha fractions from 0 to 1 are scaled to 0..255 and truncated, so 0.5 gives 127.
		// setAlpha comes after setColor, so it replaces the colour's own alpha.
		backgroundPaint.setAlpha((int) (bgAlpha * 255));

		// ring outline
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		// The ring's stroke is given in absolute pixels, while strokeRatio only sets the ring's
		// radius in onDraw.
		ringPaint.setStrokeWidth(ringStrokePixels);
		ringPaint.setColor(ringcolor);
		ringPaint.setAlpha((int) (ringAlpha * 255));
		ringPaint.setStyle(Paint.Style.STROKE);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(arcColor);
		progressPaint.setAlpha((int) (arcAlpha * 255));

	}

	/**
	 * progress is the sweep in degrees; 360 fills the circle.
	 */
	public void setProgress(float progress) {
		this.sweepAngle = progress;
		// The empty message only triggers invalidate; onDraw reads sweepAngle when it runs, so
		// several quick calls draw the latest value.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs, so the view is always exactly size by size pixels.
		this.setMeasuredDimension(this.size, this.size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.backgroundPaint);

		// Ring radius is size*(1 - strokeRatio)/2; size 100 with strokeRatio 0.1 gives 45.
		float ctr = this.size * ((1.0f - this.strokeRatio) / 2);
		// The centre uses integer division, so an odd size such as 101 puts it at 50.
		canvas.drawCircle(this.size / 2, this.size / 2, ctr, ringPaint);

		Log.d("23232", "--" + sweepAngle);
		// Start angle -90 is 12 o'clock; useCenter true draws a wedge rather than an open arc.
		canvas.drawArc(arcBounds, -90, sweepAngle, true, progressPaint);

	}

	private static class RedrawHandler extends Handler {
		/**
		 * Held weakly so that a queued redraw message does not keep a detached view in memory.
		 */
		WeakReference<ArcProgressView> viewReference;

		public RedrawHandler(ArcProgressView view) {
			this.viewReference = new WeakReference<ArcProgressView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			ArcProgressView view = this.viewReference.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

}
