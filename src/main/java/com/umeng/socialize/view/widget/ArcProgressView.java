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

	private RectF b; // arc bounds
	private RectF a; // bounds
	private int f; // size
	private float g; // corner radius
	private float h; // stroke ratio
	private float i; // progress sweep angle
	private Paint c; // background paint
	private Paint d; // ring paint
	private Paint e; // progress paint

	private Handler j = new a(this);

	public ArcProgressView(Context context, int size, int bgColor, float bgAlpha, float cornerRadius, float arcStrokeRatio,
			float arcOffsetRatio, int ringStrokePixels, int ringcolor, float ringAlpha, int arcColor, float arcAlpha) {
		super(context);
		this.f = size;
		this.g = cornerRadius;
		this.h = arcStrokeRatio;
		this.a = new RectF(0, 0, size, size);
		// The arc box is inset by half of (stroke + offset) ratio times size; size 100 with 0.1
		// and 0.1 insets by 10, giving 10..90.
		float arcSize = (arcStrokeRatio + arcOffsetRatio) * size;
		this.b = new RectF(0 + arcSize / 2, 0 + arcSize / 2, size - arcSize / 2, size - arcSize / 2);
		c = new Paint();
		c.setAntiAlias(true);
		c.setColor(bgColor);
		c.setAlpha((int) (bgAlpha * 255));

		// ring outline
		d = new Paint();
		d.setAntiAlias(true);
		d.setStrokeWidth(ringStrokePixels);
		d.setColor(ringcolor);
		d.setAlpha((int) (ringAlpha * 255));
		d.setStyle(Paint.Style.STROKE);

		e = new Paint();
		e.setAntiAlias(true);
		e.setColor(arcColor);
		e.setAlpha((int) (arcAlpha * 255));

	}

	/**
	 * progress is the sweep in degrees; 360 fills the circle.
	 */
	public void setProgress(float progress) {
		this.i = progress;
		j.sendEmptyMessage(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(this.f, this.f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(this.a, this.g, this.g, this.c);

		// Ring radius is size*(1 - h)/2; size 100 with h 0.1 gives 45.
		float ctr = this.f * ((1.0f - this.h) / 2);
		canvas.drawCircle(this.f / 2, this.f / 2, ctr, d);

		Log.d("23232", "--" + i);
		// Start angle -90 is 12 o'clock; useCenter true draws a wedge rather than an open arc.
		canvas.drawArc(b, -90, i, true, e);

	}

	private static class a extends Handler {
		WeakReference<ArcProgressView> a;

		public a(ArcProgressView view) {
			this.a = new WeakReference<ArcProgressView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			ArcProgressView view = this.a.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

}
