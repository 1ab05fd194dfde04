// Stand-in for Cardboard's com.google.vrtoolkit.cardboard.sensors.HeadTracker (the Cardboard SDK
// cannot be had here): no sensors are read; the head view stays the identity matrix (looking
// straight ahead).
package com.google.vrtoolkit.cardboard.sensors;

import android.content.Context;
import android.opengl.Matrix;

public class HeadTracker {

    public HeadTracker(Context context) {
    }

    /**
     * No sensor to listen to.
     */
    public void startTracking() {
    }

    public void stopTracking() {
    }

    /**
     * Writes the 4x4 head-view matrix (column-major) into headView from offset.
     */
    public void getLastHeadView(float[] headView, int offset) {
        Matrix.setIdentityM(headView, offset);
    }
}
