/*
 * Shows one bitmap at a time from a caller-supplied list, stretched into a fixed size-by-size
 * square, for frame-by-frame animation. setFrame stores the index and queues a message;
 * RedrawHandler then invalidates the view, and onDraw fetches the bitmap at that index.
 */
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
 * Draws frame currentFrame of the bitmap list scaled into a size-by-size square.
 */
public class BitmapFrameView extends View {

	private RectF bounds;
	private int size;
	/**
	 * The caller's list is held by reference, so changes the caller makes to it show at the next
	 * draw.
	 */
	private List<Bitmap> frames;
	private int currentFrame = 0;
	private Handler handler = new RedrawHandler(this);

	public BitmapFrameView(Context context, int size, List<Bitmap> frames) {
		super(context);
		this.size = size;
		this.bounds = new RectF(0, 0, size, size);
		this.frames = frames;
	}

	/**
	 * frame must index the frame list or onDraw throws. The redraw goes through the Handler, bound to
	 * the thread that built the view.
	 */
	public void setFrame(int frame) {
		this.currentFrame = frame;
		this.handler.sendEmptyMessage(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reports size by size whatever the parent offers.
		this.setMeasuredDimension(this.size, this.size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d("23232", "draw");
		// A null source rect draws the whole bitmap, scaled to fill bounds without keeping its
		// aspect ratio; a null paint draws with default settings.
		canvas.drawBitmap(this.frames.get(currentFrame), null, this.bounds, null);
	}

	/**
	 * The weak reference lets the view be collected while a redraw is still queued.
	 */
	private static class RedrawHandler extends Handler {
		WeakReference<BitmapFrameView> viewReference;

		public RedrawHandler(BitmapFrameView view) {
			this.viewReference = new WeakReference<BitmapFrameView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			BitmapFrameView view = this.viewReference.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

}
