package com.umeng.socialize.view.a.a;

/**
 * One tick line of a ring, from (a(), b()) to (c(), d()), in view pixels.
 */
public class b {

	private int a; // start x
	private int b; // start y
	private int c; // end x
	private int d; // end y

	public b(int startX, int startY, int endX, int endY) {
		this.a = startX;
		this.b = startY;
		this.c = endX;
		this.d = endY;
	}

	public int a() {
		return this.a;
	}

	public int b() {
		return this.b;
	}

	public int c() {
		return this.c;
	}

	public int d() {
		return this.d;
	}

}
