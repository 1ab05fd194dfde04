package com.umeng.socialize.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A ring of tick lines whose gradient colours rotate by an offset, on a rounded background with
 * optional text.
 */
public final class TickRingView extends View {

	private List<com.umeng.socialize.view.a.a.b> i; // tick segments
	private int[] j; // tick colors
	private Paint f; // background paint
	private Paint g; // tick paint
	private Paint h; // text paint
	private RectF e; // bounds
	private float d; // corner radius
	private int c; // tick count
	private int l; // color offset

	private int p; // label padding
	private String m; // label
	private int n; // text height
	private int o; // text width
	private boolean q; // label shown
	private int a; // base size
	private int b; // total size

	private Handler k = new a(this);

	public TickRingView(Context context, int size, int backgroundColor, float backgroundAlpha, float cornerRadius, 
					int tickStroke, int tickCount, float tickAlpha, float tickInset, float tickOutset, int tickStartColor,
					int tickEndColor, String label, float textSizeDp, int textColor, float textAlpha, int labelPadding,
					boolean hasLabel) {
		super(context);
		boolean displayText = hasLabel;
		this.p = labelPadding;
		this.a(size, backgroundColor, backgroundAlpha, cornerRadius,
				tickStroke, tickCount, tickAlpha, tickInset, tickOutset, tickStartColor, tickEndColor,
				label, textSizeDp, textColor, textAlpha, displayText);
	}

	private void a(int size, int backgroundColor, float backgroundAlpha, float cornerRadius, int tickStroke,
						   int tickCount, float tickAlpha, float tickInset, float tickOutset, int tickStartColor, int tickEndColor,
						   String label, float textSizeDp, int textColor, float textAlpha, boolean hasLabel) {
		String text = label;
		this.q = hasLabel;
		// The label counts as shown only when it is requested and the text is non-empty.
		this.q = this.q && text != null && text.length() != 0;
		this.a = size;
		this.c = tickCount;
		this.d = cornerRadius;
		f = new Paint();
		f.setAntiAlias(true);
		f.setColor(backgroundColor);
		f.setAlpha((int) (backgroundAlpha * 255));

		// setup tick marks
		g = new Paint();
		g.setAntiAlias(true);
		g.setStrokeWidth(tickStroke);
		g.setStrokeCap(Paint.Cap.ROUND);

		// setup text
		if (text == null || text.length() == 0) {
			// Without text, padding is zero and text height stays zero, so the view is size by
			// size.
			p = 0;
		} else {
			this.m = text;
			h = new Paint();
			h.setAntiAlias(true);
			h.setColor(textColor);
			h.setAlpha((int) (textAlpha * 255));
			h.setTextSize(textSizeDp);
			Rect textBounds = new Rect();
			h.getTextBounds(text, 0, text.length(), textBounds);
			this.n = (textBounds.bottom - textBounds.top);
			this.o = (textBounds.right - textBounds.left);
		}
		if (!this.q) {
			// With text present but hasLabel false, the background still extends below the ticks
			// by text height plus padding.
			this.e = new RectF(0, 0, this.a, this.a + this.n + p);
			this.b = this.a;
		} else {
			this.e = new RectF(0, 0, this.a + this.n + p, this.a + this.n
					+ p);
			// Size 100, text height 20 and padding 10 give a 130-square view with the ticks
			// centred at (65, 50).
			this.b = this.a + this.n + p;
		}

		com.umeng.socialize.view.a.a.a math = new com.umeng.socialize.view.a.a.a(this.c);
		// Inset and outset are fractions of size; size 100 with 0.5 gives 50.
		this.i = math.a(this.a, (int) (this.a * tickInset), (int) (this.a * tickOutset),
				this.c, this.b);
		this.j = math.a(tickStartColor, tickEndColor, tickCount, (int) (tickAlpha * 255));
	}

	/**
	 * offset must be non-negative, since onDraw takes it modulo the tick count.
	 */
	public void setOffset(int offset) {
		this.l = offset;
		k.sendEmptyMessage(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Must match the bounds set in a(...).
		if (!this.q) {
			this.setMeasuredDimension(this.a, this.a + this.n + p);
		} else {
			this.setMeasuredDimension(this.a + this.n + p, this.a + this.n
					+ p);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(this.e, this.d, this.d, this.f);
		for (int i = 0; i < this.c; i++) {
			com.umeng.socialize.view.a.a.b m = this.i.get(i);
			// With 12 ticks and offset 3, tick 0 takes colour 3 and tick 11 takes colour 2.
			int colOffset = (i + this.l) % this.c;
			g.setColor(j[colOffset]);
			canvas.drawLine(m.a(), m.b(), m.c(), m.d(), g);
		}
		// m is set whenever the text is non-empty, so the text is drawn even when hasLabel was
		// false.
		if (this.m != null) {
			// Centred in the total width: width 130 and text width 40 give x 45. The baseline sits
			// at y = size.
			canvas.drawText(this.m, this.b / 2 - this.o / 2, this.a, this.h);
		}
	}

	private static class a extends Handler {
		WeakReference<TickRingView> a;

		public a(TickRingView view) {
			this.a = new WeakReference<TickRingView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			TickRingView view = this.a.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

}
