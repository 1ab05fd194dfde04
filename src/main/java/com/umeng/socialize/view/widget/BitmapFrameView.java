package com.umeng.socialize.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Draws frame d of the bitmap list scaled into a size-by-size square.
 */
public class BitmapFrameView extends View {

	private RectF c; // bounds
	private int a; // size
	private List<Bitmap> b; // frames
	private int d = 0; // current frame index
	private Handler e = new a_2(this);

	public BitmapFrameView(Context context, int size, List<Bitmap> frames) {
		super(context);
		this.a = size;
		this.c = new RectF(0, 0, size, size);
		this.b = frames;
	}

	/**
	 * i must index the frame list or onDraw throws. The redraw goes through the Handler, bound to
	 * the thread that built the view.
	 */
	public void setFrame(int i) {
		this.d = i;
		this.e.sendEmptyMessage(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(this.a, this.a);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d("23232", "draw");
		canvas.drawBitmap(this.b.get(d), null, this.c, null);
	}

	/**
	 * The weak reference lets the view be collected while a redraw is still queued.
	 */
	private static class a_2 extends Handler {
		WeakReference<BitmapFrameView> a;

		public a_2(BitmapFrameView view) {
			this.a = new WeakReference<BitmapFrameView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			BitmapFrameView view = this.a.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

}
