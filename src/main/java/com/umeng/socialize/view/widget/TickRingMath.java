/*
 * Provides geometry and colour helpers for a ring of tick marks. The constructor precomputes
 * cosine and sine for equal angular steps. segments turns these into line endpoints around a
 * centre, and gradient builds a linear colour ramp of the same length, one colour per tick.
 */
package com.umeng.socialize.view.widget;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class TickRingMath {

	// cosine and sine for each step around the circle
	private double[] cos;
	private double[] sin;

	/**
	 * Cos and sin for segments equal steps of a full turn; 12 segments give 30-degree steps.
	 */
	public TickRingMath(int segments) {
		this.cos = new double[segments];
		this.sin = new double[segments];
		// Step angle in radians; i starts at 0, so tick 0 lies at angle 0.
		double s = Math.PI * 2.0 / segments;
		for (int i = 0; i < segments; i++) {
			this.cos[i] = Math.cos(i * s);
			this.sin[i] = Math.sin(i * s);
		}
	}

	/**
	 * count must not exceed the constructor's segments. Each tick runs from radius (diameter -
	 * centreRadius)/2 to minorRadius/2 around (totalWidth/2, diameter/2).
	 */
	public List<TickSegment> segments(int diameter, int centreRadius,	int minorRadius, int count, int totalWidth) {
		List<TickSegment> segments = new ArrayList<TickSegment>(count);
		double yc = diameter / 2.0;
		double xc = totalWidth / 2.0;
		double rc = (diameter - centreRadius) / 2.0;
		double ro = minorRadius / 2.0;

		for (int i = 0; i < count; i++) {
			double xci = rc * cos[i];
			double yci = rc * sin[i];
			// x subtracts the cosine while y adds the sine, so with y pointing down tick 0 sits
			// left of centre and the ticks run counter-clockwise on screen. With diameter 100,
			// centreRadius 50, minorRadius 80 and totalWidth 100, tick 0 runs from (25, 50) to
			// (10, 50).
			int xci_i = (int) (xc - xci);
			int yci_i = (int) (yc + yci);
			double xoi = ro * cos[i];
			double yoi = ro * sin[i];
			int xoi_i = (int) (xc - xoi);
			int yoi_i = (int) (yc + yoi);
			segments.add(new TickSegment(xci_i, yci_i, xoi_i, yoi_i));
		}
		return segments;
	}

	public int[] gradient(int startColor, int endColor, int count, int alpha) {
		int colors[] = new int[count];
		int gs_r = Color.red(startColor);
		int gs_g = Color.green(startColor);
		int gs_b = Color.blue(startColor);
		int ge_r = Color.red(endColor);
		int ge_g = Color.green(endColor);
		int ge_b = Color.blue(endColor);
		// Step per channel: red 0 to 255 over 6 colours steps by 51.
		double g_r = (ge_r - gs_r) / (double) (count - 1);
		double g_g = (ge_g - gs_g) / (double) (count - 1);
		double g_b = (ge_b - gs_b) / (double) (count - 1);
		for (int i = 0; i < count; i++) {
			// Channels are truncated, not rounded: a step of 25.5 at i 3 gives 76.
			int r = (int) (gs_r + g_r * i);
			int g = (int) (gs_g + g_g * i);
			int b = (int) (gs_b + g_b * i);
			// Every colour gets the same alpha, in the range 0..255.
			int color = Color.argb(alpha, r, g, b);
			colors[i] = color;
		}
		return colors;
	}

}
