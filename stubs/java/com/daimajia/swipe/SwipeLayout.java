// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no package registry reachable here
// serves: only the members the app calls, written from the callers. The last child (the surface)
// is dragged sideways to uncover the first child (the bottom view) at the right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /** LayDown: the bottom view stays still under the surface; PullOut: it slides in with it. */
    public enum ShowMode { LayDown, PullOut }

    /**
     * Only onOpen and onClose exist here; the library's listener also has start-open, start-close,
     * update and hand-release calls, none of which this stub makes.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    /**
     * No attributes are read: the library's drag edge and show mode attributes are ignored, so the
     * bottom view is always at the right edge and the mode starts as PullOut until setShowMode is
     * called.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        setOffset(getOffset());
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void open(boolean smooth) {
        moveTo(-bottomWidth(), smooth, true);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth, false);
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottom() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private float bottomWidth() {
        View bottom = bottom();
        return bottom == null ? 0 : bottom.getWidth();
    }

    private float getOffset() {
        View surface = surface();
        return surface == null ? 0 : surface.getTranslationX();
    }

    /** Moves the surface to the offset (0 closed, minus the bottom view's width open). */
    private void setOffset(float offset) {
        View surface = surface();
        View bottom = bottom();
        if (surface == null || bottom == null) return;
        surface.setTranslationX(offset);
        bottom.setTranslationX(showMode == ShowMode.PullOut ? offset + bottom.getWidth() : 0);
    }

    private void moveTo(float offset, boolean smooth, boolean nowOpen) {
        View surface = surface();
        if (surface == null) return;
        surface.animate().cancel();
        boolean changed = nowOpen != open;
        open = nowOpen;
        Runnable end = () -> {
            setOffset(offset);
            if (!changed) return;
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (nowOpen) l.onOpen(this);
                else l.onClose(this);
            }
        };
        if (!smooth) {
            end.run();
            return;
        }
        surface.animate().translationX(offset).setDuration(200)
                .setUpdateListener(a -> setOffset(surface.getTranslationX())).withEndAction(end).start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = bottom();
        if (bottomView != null) {
            // The bottom view sits at the right edge, as wide as it measured.
            int w = bottomView.getMeasuredWidth();
            bottomView.layout(getWidth() - getPaddingRight() - w, bottomView.getTop(), getWidth() - getPaddingRight(), bottomView.getBottom());
        }
        setOffset(open ? -bottomWidth() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getOffset();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getOffset();
                return bottom() != null;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
                // The surface can only move left, between closed (0) and fully open (minus the
                // bottom view's width); the library can also drag from other edges.
                if (dragging) setOffset(Math.max(-bottomWidth(), Math.min(0, startOffset + ev.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past half of the bottom view it opens, otherwise it closes.
                    if (getOffset() < -bottomWidth() / 2) open(true);
                    else close(true);
                } else if (open) {
                    close(true);
                }
                dragging = false;
                return true;
        }
        return false;
    }
}
