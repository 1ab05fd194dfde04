package com.ju12.app.view;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ju12.app.view.recyclerview.RecyclerTouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** Issue 7: swipe a row to reveal its delete option, tap it -> (viewId, position); unswipeable rows stay. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerTouchListenerTest {

    private static final int FOREGROUND = 1001;
    private static final int DELETE = 1002;
    private static final int ROW = 100;

    private RecyclerView list;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A row as the store lists build it: the delete option under a full-width foreground.
                FrameLayout row = new FrameLayout(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                TextView delete = new TextView(activity);
                delete.setId(DELETE);
                row.addView(delete, new FrameLayout.LayoutParams(200, ROW, Gravity.END));
                TextView foreground = new TextView(activity);
                foreground.setId(FOREGROUND);
                row.addView(foreground, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.addOnItemTouchListener(new RecyclerTouchListener(activity, list)
                .setSwipeOptionViews(DELETE)
                .setUnSwipeableRows(0)
                .setSwipeable(FOREGROUND, DELETE, (viewId, position) -> clicks.add(viewId + "@" + position)));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags the row leftwards by dx from near its right edge. */
    private void swipe(int row, float dx) {
        float y = row * ROW + ROW / 2f;
        float x = list.getWidth() - 10;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x - 40, y);
        touch(MotionEvent.ACTION_MOVE, x - dx, y);
        touch(MotionEvent.ACTION_UP, x - dx, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private float shift(int row) {
        return list.getChildAt(row).findViewById(FOREGROUND).getTranslationX();
    }

    @Test
    public void swipedRowRevealsItsOptionWhoseTapReportsIdAndPosition() {
        swipe(0, 300);
        assertEquals("row 0 is unswipeable", 0f, shift(0), 0f);

        swipe(2, 60);
        assertEquals("a short swipe springs back", 0f, shift(2), 0f);

        swipe(1, 300);
        assertEquals(-200f, shift(1), 0f);
        touch(MotionEvent.ACTION_DOWN, list.getWidth() - 100, 150);
        touch(MotionEvent.ACTION_UP, list.getWidth() - 100, 150);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[" + DELETE + "@1]", clicks.toString());
        assertEquals("the row closes after the tap", 0f, shift(1), 0f);
    }
}
