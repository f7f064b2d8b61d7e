// Stand-in for CardStackView 1.x (com.yuyakaido.android.cardstackview), which no package registry
// reachable here serves: only the members the app calls, written from the callers. It shows the
// adapter's cards as a stack; the top card is dragged, tapped or swiped away.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        /** Offsets of the dragged top card as fractions of the view's width and height. */
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        /**
         * Nothing in this stub ever calls this, since it has no reverse(); in the library,
         * reverse() brings the last swiped card back onto the stack and then calls this.
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private static final int VISIBLE_COUNT = 3;
    private static final long ANIMATION_MS = 250;

    private final View[] cards = new View[VISIBLE_COUNT];
    private final int touchSlop;
    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    private int topIndex;
    private int lastCount;
    private boolean paginationReserved;
    private boolean animating;
    private boolean dragging;
    private float downX;
    private float downY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Cards appended for pagination keep the stack where it is; any other change of size
            // starts again from the first card.
            if (!paginationReserved && adapter.getCount() != lastCount) topIndex = 0;
            paginationReserved = false;
            lastCount = adapter.getCount();
            loadCards();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        lastCount = adapter.getCount();
        loadCards();
    }

    public void setCardEventListener(CardEventListener listener) {
        cardEventListener = listener;
    }

    /** The adapter position of the card on top. */
    public int getTopIndex() {
        return topIndex;
    }

    /** Marks the next data change as more cards appended, so the stack keeps its top card. */
    public void setPaginationReserved() {
        paginationReserved = true;
    }

    /** Sends the top card away towards the given offset, as if swiped in that direction. */
    public void swipe(Point point, SwipeDirection direction) {
        View top = getTopCard();
        if (top == null || animating) return;
        swipeOut(top, point.x, point.y, direction);
    }

    private View getTopCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Binds the visible cards again, top first, the top one added last so it lies above the others. */
    private void loadCards() {
        removeAllViews();
        int count = adapter == null ? 0 : Math.min(VISIBLE_COUNT, adapter.getCount() - topIndex);
        for (int i = 0; i < count; i++) cards[i] = adapter.getView(topIndex + i, cards[i], this);
        for (int i = count - 1; i >= 0; i--) {
            View card = cards[i];
            card.setTranslationX(0);
            card.setTranslationY(i * 8 * getResources().getDisplayMetrics().density);
            card.setRotation(0);
            card.setScaleX(1 - 0.04f * i);
            card.setScaleY(1 - 0.04f * i);
            addView(card);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !animating
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = getTopCard();
        if (top == null || animating) return false;
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                if (dragging) {
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                    top.setRotation(20 * dx / getWidth());
                    if (cardEventListener != null) cardEventListener.onCardDragging(dx / getWidth(), dy / getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (cardEventListener != null) cardEventListener.onCardClicked(topIndex);
                    return true;
                }
                SwipeDirection direction = null;
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > getWidth() / 4f) {
                    direction = dx < 0 ? SwipeDirection.Left : SwipeDirection.Right;
                } else if (Math.abs(dy) > getHeight() / 4f) {
                    direction = dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
                }
                if (direction != null) swipeOut(top, dx * 3, dy * 3, direction);
                else moveToOrigin(top);
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveToOrigin(top);
                return true;
        }
        return false;
    }

    private void swipeOut(View top, float x, float y, SwipeDirection direction) {
        animating = true;
        dragging = false;
        top.animate().translationX(x).translationY(y).alpha(0f).setDuration(ANIMATION_MS).withEndAction(() -> {
            top.setAlpha(1f);
            animating = false;
            topIndex++;
            loadCards();
            if (cardEventListener != null) cardEventListener.onCardSwiped(direction);
        }).start();
    }

    private void moveToOrigin(View top) {
        animating = true;
        dragging = false;
        top.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_MS).withEndAction(() -> {
            animating = false;
            if (cardEventListener != null) {
                cardEventListener.onCardDragging(0, 0);
                cardEventListener.onCardMovedToOrigin();
            }
        }).start();
    }
}
