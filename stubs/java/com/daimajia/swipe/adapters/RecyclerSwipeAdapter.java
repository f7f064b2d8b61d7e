// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (com.daimajia.swipe.adapters), which no
// package registry reachable here serves: only the members the app calls, written from the
// callers.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/** A RecyclerView adapter whose rows hold a SwipeLayout; one row at a time is open. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final ItemManager mItemManger = new ItemManager(this);

    /** The id of the SwipeLayout inside the row at the position. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Remembers which position is open and which swipe layouts are on screen. */
    public static class ItemManager {
        private final RecyclerSwipeAdapter<?> adapter;
        private final Set<SwipeLayout> shownLayouts = new HashSet<>();
        private int openPosition = RecyclerView.NO_POSITION;

        ItemManager(RecyclerSwipeAdapter<?> adapter) {
            this.adapter = adapter;
        }

        /** Ties the row's swipe layout to the position and shows it open or closed as recorded. */
        public void bindView(View view, int position) {
            int id = adapter.getSwipeLayoutResourceId(position);
            SwipeLayout layout = view.findViewById(id);
            if (layout == null) return;
            Object listener = layout.getTag(id);
            if (listener instanceof PositionListener) {
                ((PositionListener) listener).position = position;
            } else {
                PositionListener l = new PositionListener(position);
                layout.addSwipeListener(l);
                layout.setTag(id, l);
            }
            shownLayouts.add(layout);
            if (position == openPosition) layout.open(false);
            else layout.close(false);
        }

        public void closeAllItems() {
            openPosition = RecyclerView.NO_POSITION;
            for (SwipeLayout layout : shownLayouts) layout.close(true);
        }

        public void removeShownLayouts(SwipeLayout layout) {
            shownLayouts.remove(layout);
        }

        private class PositionListener implements SwipeLayout.SwipeListener {
            int position;

            PositionListener(int position) {
                this.position = position;
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openPosition = position;
                for (SwipeLayout other : shownLayouts) if (other != layout) other.close(true);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (openPosition == position) openPosition = RecyclerView.NO_POSITION;
            }
        }
    }
}
