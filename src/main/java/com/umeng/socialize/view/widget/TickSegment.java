/*
 * Holds the fixed integer endpoints of one tick line, produced by TickRingMath.segments and read
 * by TickRingView.onDraw.
 */
package com.umeng.socialize.view.widget;

/**
 * One tick line of a ring, from (startX(), startY()) to (endX(), endY()), in view pixels.
 */
public class TickSegment {

	private int startX;
	private int startY;
	private int endX;
	private int endY;

	public TickSegment(int startX, int startY, int endX, int endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public int startX() {
		return this.startX;
	}

	public int startY() {
		return this.startY;
	}

	public int endX() {
		return this.endX;
	}

	public int endY() {
		return this.endY;
	}

}
