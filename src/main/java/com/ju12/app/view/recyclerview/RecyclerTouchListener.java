/*
 * Adds swipe-to-reveal rows as an item touch listener, which the caller registers on the
 * RecyclerView. onInterceptTouchEvent sees each gesture from its down event. It picks the row
 * under the finger, claims the stream once a mostly horizontal drag passes the touch slop, and
 * claims every down while a row is open. onTouchEvent then moves the row's foreground, and both
 * paths end in finishGesture, which leaves the row open or shut and fires the option callback.
 * Gesture state is reset on every down and after every gesture; only mOpenRow lasts from one
 * gesture to the next.
 */
package com.ju12.app.view.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * - 类描述：列表行左滑显示操作按钮。行的前景 View 跟手向左移动，露出其下的背景（操作按钮），
 *   松手时滑过背景宽度一半则停在展开位置，否则复位；点击展开行的操作按钮回调 (viewId, position)。
 *   有行展开时，按在其它地方只收起该行，不传给列表项。
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private final int mTouchSlop;
    /**
     * Ids of the option views inside a row; only these count as hits on an open row.
     */
    private List<Integer> mOptionViewIds = new ArrayList<>();
    /**
     * Adapter positions that never swipe, checked with contains against each row's position.
     */
    private List<Integer> mUnSwipeableRows = new ArrayList<>();
    private int mForegroundId;
    private int mBackgroundId;
    private OnSwipeOptionsClickListener mListener;

    /**
     * Down point in RecyclerView coordinates; all later travel is measured from it.
     */
    private float mDownX;
    private float mDownY;
    /** 按下的可滑动行，手势结束后清空 */
    private View mTouchedRow;
    /**
     * True once the current gesture has been claimed as a horizontal swipe of mTouchedRow.
     */
    private boolean mSwiping;
    /** 已展开的行 */
    private View mOpenRow;
    /** 按下时落在展开行的哪个操作按钮上，0 表示没有 */
    private int mPressedOptionId;

    /**
     * @param recyclerView 要监听的列表，由调用方通过 addOnItemTouchListener 添加本监听
     */
    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        // The device's scaled touch slop, the distance a finger may wander before it counts as a
        // drag.
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * 展开后可点击的操作按钮
     */
    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        // Arrays.asList returns a fixed-size list backed by the array, and this list is only read
        // afterwards.
        mOptionViewIds = Arrays.asList(viewIds);
        return this;
    }

    /**
     * 不可滑动的行（adapter position）
     */
    public RecyclerTouchListener setUnSwipeableRows(Integer... rows) {
        mUnSwipeableRows = Arrays.asList(rows);
        return this;
    }

    /**
     * @param foregroundId 跟手滑动的前景 View
     * @param backgroundId 前景下面的背景 View，其宽度即最大滑动距离
     * @param listener     点击操作按钮的回调
     */
    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        mForegroundId = foregroundId;
        mBackgroundId = backgroundId;
        mListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mSwiping = false;
                mTouchedRow = null;
                mPressedOptionId = 0;
                // May be null when the down lands between rows or below the last one.
                View row = rv.findChildViewUnder(mDownX, mDownY);
                if (mOpenRow != null) {
                    // Only a down on the open row itself can hit one of its options; a down
                    // anywhere else just closes the row.
                    if (row == mOpenRow) {
                        mPressedOptionId = findOptionUnder(row, mDownX, mDownY);
                    }
                    // A down on an option leaves the row open until the up, so finishGesture can
                    // check that the finger is still on the same option.
                    if (mPressedOptionId == 0) {
                        close(mOpenRow);
                    }
                    // 有展开的行时，这次按下不传给列表项
                    return true;
                }
                // A row becomes a swipe candidate only if a listener is set, its adapter position
                // is known and not excluded, and it contains both the foreground and the
                // background view.
                if (row != null && mListener != null && isSwipeable(rv.getChildAdapterPosition(row))
                        && row.findViewById(mForegroundId) != null && row.findViewById(mBackgroundId) != null) {
                    mTouchedRow = row;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                // The swipe starts once horizontal travel exceeds both the slop and the vertical
                // travel, and only while the list is not already being dragged. With a slop of 16,
                // dx 20 and dy 5 start it, while dx 20 and dy 25 leave the gesture to scrolling.
                if (mTouchedRow != null && !mSwiping && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - mDownY) && rv.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    mSwiping = true;
                    // Keeps ancestor views from intercepting the rest of this gesture.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true sends the following events to onTouchEvent instead of the
                    // child views.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 按下时被拦截的手势，RecyclerView 会把抬起交到这里而不是 onTouchEvent
                finishGesture(rv, e);
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mSwiping) {
                    int max = mTouchedRow.findViewById(mBackgroundId).getWidth();
                    // Clamped to the range -max to 0, so only leftward travel shows and it stops
                    // at the background's width. With max 200, dx -250 gives -200 and dx 30 gives
                    // 0.
                    float translation = Math.max(-max, Math.min(0, e.getX() - mDownX));
                    mTouchedRow.findViewById(mForegroundId).setTranslationX(translation);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishGesture(rv, e);
                break;
        }
    }

    /**
     * 手势结束：滑动的行停在展开或复位位置；在展开行的操作按钮上按下并抬起则回调
     */
    private void finishGesture(RecyclerView rv, MotionEvent e) {
        boolean up = e.getActionMasked() == MotionEvent.ACTION_UP;
        if (mSwiping) {
            int max = mTouchedRow.findViewById(mBackgroundId).getWidth();
            // The row opens only if it is released past half the background width: with max 200, a
            // translation of -120 opens it and -80 shuts it. A CANCEL always shuts it.
            if (up && mTouchedRow.findViewById(mForegroundId).getTranslationX() < -max / 2f) {
                mTouchedRow.findViewById(mForegroundId).animate().translationX(-max);
                mOpenRow = mTouchedRow;
            } else {
                close(mTouchedRow);
            }
        } else if (up && mPressedOptionId != 0 && findOptionUnder(mOpenRow, e.getX(), e.getY()) == mPressedOptionId) {
            // This is the no-swipe case: a click counts only when the up lands on the option the
            // down pressed. The position is read before closing, and the callback is skipped for a
            // row that no longer has an adapter position.
            int position = rv.getChildAdapterPosition(mOpenRow);
            close(mOpenRow);
            if (position != RecyclerView.NO_POSITION) {
                mListener.onSwipeOptionClicked(mPressedOptionId, position);
            }
        }
        // Reset here because a gesture may end in either of the two paths that call this method.
        mTouchedRow = null;
        mSwiping = false;
        mPressedOptionId = 0;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean isSwipeable(int position) {
        return position != RecyclerView.NO_POSITION && !mUnSwipeableRows.contains(position);
    }

    private void close(View row) {
        // Animates the foreground back to 0 and forgets the row if it was the open one.
        row.findViewById(mForegroundId).animate().translationX(0);
        if (row == mOpenRow) {
            mOpenRow = null;
        }
    }

    /**
     * (x, y) 为 RecyclerView 坐标，返回落在其上的操作按钮 id，没有则返回 0
     */
    private int findOptionUnder(View row, float x, float y) {
        for (int id : mOptionViewIds) {
            View option = row.findViewById(id);
            if (option == null || option.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Adds getLeft and getTop from the option up to the row, then the row's own position,
            // to get RecyclerView coordinates. An option at (10, 5) inside a container at (300,
            // 0), in a row at top 400, gives left 310 and top 405.
            int left = 0;
            int top = 0;
            for (View v = option; v != row; v = (View) v.getParent()) {
                left += v.getLeft();
                top += v.getTop();
            }
            left += row.getLeft();
            top += row.getTop();
            // Right and bottom edges are exclusive, and the first matching id in list order wins.
            if (x >= left && x < left + option.getWidth() && y >= top && y < top + option.getHeight()) {
                return id;
            }
        }
        return 0;
    }
}
