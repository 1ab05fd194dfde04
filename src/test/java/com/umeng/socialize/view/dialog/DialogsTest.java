/*
 * Shows the three loading dialogs, ProgressDialog2, RotateDialog and ImageSwitchDialog, on a bare
 * Activity. Each one's content view is drawn onto a Canvas, and the test reads what Robolectric's
 * ShadowCanvas recorded. Movement is checked by waiting until a later draw differs from an earlier
 * one. The last test reads the timer field and builds ProgressTask, RotateTask and ImageSwitchTask
 * from this package. It runs those tasks after dismiss, as if a tick had already begun.
 */
package com.umeng.socialize.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.ju12.app.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The umeng loading dialogs as a caller uses them: show, what they draw as they run, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity is enough to own the dialogs, and it is set up fresh before every test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static View content(Dialog dialog) {
        // The view a dialog set as its content is the first child of the android.R.id.content
        // frame.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What the view draws now. */
    private static ShadowCanvas drawn(View view) {
        // The canvas has no bitmap; the shadow records lines, text and arcs, so each call gives a
        // fresh record of a single draw.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void progressDialogTurnsItsRingUnderTheTextUntilDismissed() {
        ProgressDialog2 dialog = new ProgressDialog2.Builder(activity).setText("加载中").build();
        dialog.show();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        View ring = content(dialog);
        ShadowCanvas first = drawn(ring);
        // One draw records 12 lines, one for each tick of the ring, and the text drawn under it.
        assertEquals(12, first.getLinePaintHistoryCount());
        assertEquals("加载中", first.getDrawnTextEvent(0).text);
        // The ticks' colours move round the ring.
        int start = first.getDrawnLine(0).paint.getColor();
        // The first tick's colour must change between draws as the colours move round the ring.
        AppTestSupport.waitUntil(() -> drawn(ring).getDrawnLine(0).paint.getColor() != start);

        dialog.dismiss();
        // Idling lets the dismiss finish before isShowing is read.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Shown again, it starts over with a new ring.
        dialog.show();
        // Showing again must build a new content view rather than reuse the old ring.
        assertNotSame(ring, content(dialog));
        dialog.dismiss();
    }

    @Test
    public void rotateDialogTurnsByItselfOrShowsTheProgressGiven() {
        RotateDialog auto = new RotateDialog.Builder(activity).build();
        auto.show();
        View turning = content(auto);
        // Without a given progress, the arc's sweep grows by itself after showing.
        AppTestSupport.waitUntil(() -> drawn(turning).getDrawnArc(0).sweepAngle > 0);
        auto.dismiss();

        RotateDialog dialog = new RotateDialog.Builder(activity).setSpeed(201).build();
        dialog.show();
        // Progress 0.5 should draw an arc from -90 degrees, the top, sweeping 0.5 × 360 = 180
        // degrees.
        dialog.setProgress(0.5f);
        ShadowLooper.idleMainLooper();
        ShadowCanvas.ArcPaintHistoryEvent arc = drawn(content(dialog)).getDrawnArc(0);
        assertEquals(-90f, arc.startAngle, 0f);
        assertEquals(180f, arc.sweepAngle, 0f);
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void imageSwitchDialogCyclesItsImagesAndNeedsASource() {
        ImageSwitchDialog dialog = new ImageSwitchDialog.Builder(activity)
                .setResourceIds(android.R.drawable.star_on, android.R.drawable.star_off).build();
        dialog.show();
        assertTrue(dialog.isShowing());
        View frames = content(dialog);
        // The drawable's description names its resource, so star_on is drawn first and star_off
        // must follow.
        assertTrue(drawn(frames).getDescription().contains("star_on"));
        AppTestSupport.waitUntil(() -> drawn(frames).getDescription().contains("star_off"));
        dialog.dismiss();
        assertFalse(dialog.isShowing());

        // With no resource ids set, show leaves the dialog not showing.
        ImageSwitchDialog none = new ImageSwitchDialog.Builder(activity).build();
        none.show();
        assertFalse(none.isShowing());
    }

    @Test
    public void showingAgainLeavesOneTimerAndATickCaughtByDismissDoesNothing() {
        ProgressDialog2 progress = new ProgressDialog2.Builder(activity).build();
        progress.show();
        // The first show's timer is kept so that, after the second show and dismiss, it can be
        // shown to be cancelled.
        Timer first = progress.timer;
        progress.show();
        progress.dismiss();
        assertCancelled(first);
        // A tick already under way on the timer thread when dismiss ran.
        new ProgressTask(progress).run();

        RotateDialog rotate = new RotateDialog.Builder(activity).build();
        rotate.show();
        first = rotate.timer;
        rotate.show();
        rotate.dismiss();
        assertCancelled(first);
        new RotateTask(rotate).run();

        ImageSwitchDialog frames = new ImageSwitchDialog.Builder(activity)
                .setResourceIds(android.R.drawable.star_on, android.R.drawable.star_off).build();
        frames.show();
        frames.dismiss();
        new ImageSwitchTask(frames).run();
    }

    private static void assertCancelled(Timer timer) {
        try {
            // Scheduling on a cancelled java.util.Timer throws IllegalStateException, so reaching
            // fail means the timer was still running.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000);
            fail("the first show()'s timer still runs");
        } catch (IllegalStateException cancelled) {
            // Timer already cancelled.
        }
    }
}
