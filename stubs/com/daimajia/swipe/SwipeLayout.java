// Stand-in for daimajia's SwipeLayout (library not served here): a frame whose surface (last child)
// is dragged left to show the actions beneath it (first child). A release after dragging further
// than the drag distance opens or closes the row; a shorter drag springs back.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        /** The actions lie still beneath the surface. */
        LayDown,
        /** The actions slide in from the right edge together with the surface. */
        PullOut
    }

    private ShowMode showMode = ShowMode.PullOut;
    private int dragDistance;
    private float downX;
    private float startOffset;
    private float offset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        applyOffset(offset);
    }

    /** In dp. */
    public void setDragDistance(int distance) {
        dragDistance = Math.round(distance * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset(offset);
    }

    /** Takes over the gesture from the children once it moves sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startOffset = offset;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                applyOffset(Math.max(-openDistance(), Math.min(0, startOffset + event.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = startOffset < 0;
                if (Math.abs(offset - startOffset) > dragDistance) {
                    open = offset < startOffset;
                }
                applyOffset(open ? -openDistance() : 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int openDistance() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private void applyOffset(float newOffset) {
        offset = newOffset;
        if (getChildCount() < 2) {
            return;
        }
        View bottom = getChildAt(0);
        getChildAt(getChildCount() - 1).setTranslationX(offset);
        bottom.setTranslationX(showMode == ShowMode.PullOut ? bottom.getWidth() + offset : 0);
    }
}
