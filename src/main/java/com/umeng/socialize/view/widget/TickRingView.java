/*
 * Draws a fixed-size ring of tick lines on a rounded background with an optional text label below,
 * as a spinner whose colours rotate as setOffset changes. init measures the text, sets the
 * background bounds and the total width, then asks TickRingMath for the tick endpoints and a
 * start-to-end colour ramp. onMeasure applies the same size rules. setOffset stores a rotation and
 * queues a message; RedrawHandler's invalidate then makes onDraw paint tick i with ramp colour (i
 * + offset) modulo the count.
 */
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

	private List<TickSegment> segments;
	private int[] tickColors;
	private Paint backgroundPaint;
	private Paint tickPaint;
	private Paint textPaint;
	private RectF bounds;
	private float cornerRadius;
	private int tickCount;
	/**
	 * How far the colour ramp is rotated across the ticks; set by setOffset.
	 */
	private int colorOffset;

	private int labelPadding;
	private String label;
	private int textHeight;
	private int textWidth;
	private boolean labelShown;
	private int size;
	/**
	 * Width used to centre the ticks and the label horizontally; it equals size unless the label
	 * is shown.
	 */
	private int totalSize;

	private Handler handler = new RedrawHandler(this);

	public TickRingView(Context context, int size, int backgroundColor, float backgroundAlpha, float cornerRadius, 
					int tickStroke, int tickCount, float tickAlpha, float tickInset, float tickOutset, int tickStartColor,
					int tickEndColor, String label, float textSizeDp, int textColor, float textAlpha, int labelPadding,
					boolean hasLabel) {
		super(context);
		// Stored before init, which reads this field for the bounds and resets it to 0 when the
		// text is empty.
		this.labelPadding = labelPadding;
		this.init(size, backgroundColor, backgroundAlpha, cornerRadius,
				tickStroke, tickCount, tickAlpha, tickInset, tickOutset, tickStartColor, tickEndColor,
				label, textSizeDp, textColor, textAlpha, hasLabel);
	}

	private void init(int size, int backgroundColor, float backgroundAlpha, float cornerRadius, int tickStroke,
						   int tickCount, float tickAlpha, float tickInset, float tickOutset, int tickStartColor, int tickEndColor,
						   String text, float textSizeDp, int textColor, float textAlpha, boolean hasLabel) {
		this.labelShown = hasLabel;
		// The label counts as shown only when it is requested and the text is non-empty.
		this.labelShown = this.labelShown && text != null && text.length() != 0;
		this.size = size;
		this.tickCount = tickCount;
		this.cornerRadius = cornerRadius;
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setAlpha((int) (backgroundAlpha * 255));

		// setup tick marks
		tickPaint = new Paint();
		tickPaint.setAntiAlias(true);
		tickPaint.setStrokeWidth(tickStroke);
		// Round caps give each tick rounded ends; the colour is set per tick in onDraw.
		tickPaint.setStrokeCap(Paint.Cap.ROUND);

		// setup text
		if (text == null || text.length() == 0) {
			// Without text, padding is zero and text height stays zero, so the view is size by
			// size.
			labelPadding = 0;
		} else {
			this.label = text;
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(textColor);
			textPaint.setAlpha((int) (textAlpha * 255));
			// Paint.setTextSize takes pixels, and the value is used unscaled.
			textPaint.setTextSize(textSizeDp);
			Rect textBounds = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			// Width and height of the text's tight bounds, used for layout padding and for
			// centring.
			this.textHeight = (textBounds.bottom - textBounds.top);
			this.textWidth = (textBounds.right - textBounds.left);
		}
		if (!this.labelShown) {
			// With text present but hasLabel false, the background still extends below the ticks
			// by text height plus padding.
			this.bounds = new RectF(0, 0, this.size, this.size + this.textHeight + labelPadding);
			// Without a shown label the width is size, so the ticks are centred within size.
			this.totalSize = this.size;
		} else {
			this.bounds = new RectF(0, 0, this.size + this.textHeight + labelPadding, this.size + this.textHeight
					+ labelPadding);
			// Size 100, text height 20 and padding 10 give a 130-square view with the ticks
			// centred at (65, 50).
			this.totalSize = this.size + this.textHeight + labelPadding;
		}

		// One segment and one colour per tick, so tickCount sets the angular step: 12 ticks are 30
		// degrees apart.
		TickRingMath math = new TickRingMath(this.tickCount);
		// Inset and outset are fractions of size; size 100 with 0.5 gives 50.
		this.segments = math.segments(this.size, (int) (this.size * tickInset), (int) (this.size * tickOutset),
				this.tickCount, this.totalSize);
		// The alpha fraction is scaled to 0..255 and applied to every tick colour.
		this.tickColors = math.gradient(tickStartColor, tickEndColor, tickCount, (int) (tickAlpha * 255));
	}

	/**
	 * offset must be non-negative, since onDraw takes it modulo the tick count.
	 */
	public void setOffset(int offset) {
		this.colorOffset = offset;
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Must match the bounds set in init(...).
		if (!this.labelShown) {
			this.setMeasuredDimension(this.size, this.size + this.textHeight + labelPadding);
		} else {
			// Square when the label is shown, matching the bounds built in init.
			this.setMeasuredDimension(this.size + this.textHeight + labelPadding, this.size + this.textHeight
					+ labelPadding);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
		for (int i = 0; i < this.tickCount; i++) {
			TickSegment segment = this.segments.get(i);
			// With 12 ticks and offset 3, tick 0 takes colour 3 and tick 11 takes colour 2.
			int colOffset = (i + this.colorOffset) % this.tickCount;
			tickPaint.setColor(tickColors[colOffset]);
			canvas.drawLine(segment.startX(), segment.startY(), segment.endX(), segment.endY(), tickPaint);
		}
		// label is set whenever the text is non-empty, so the text is drawn even when hasLabel was
		// false.
		if (this.label != null) {
			// Centred in the total width: width 130 and text width 40 give x 45. The baseline sits
			// at y = size.
			canvas.drawText(this.label, this.totalSize / 2 - this.textWidth / 2, this.size, this.textPaint);
		}
	}

	private static class RedrawHandler extends Handler {
		WeakReference<TickRingView> viewReference;

		public RedrawHandler(TickRingView view) {
			this.viewReference = new WeakReference<TickRingView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			TickRingView view = this.viewReference.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

}
