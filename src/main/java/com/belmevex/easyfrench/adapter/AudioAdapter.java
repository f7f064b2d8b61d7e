/*
 * Shows downloaded audio items as swipeable rows and tracks which one is current, so the player
 * side can step through them. currentPosition is the shared state: onBindViewHolder highlights it,
 * next, random and setCurrentPosition move it and redraw every row, and deleteAudioItem shifts it
 * so it still points at the same item or at a replacement. Row taps and deletions report the
 * item's path through ItemAudioCallback. A deletion removes the file from disk first and changes
 * the list only if that succeeds. The caller's list is held as given and is mutated by delete and
 * clear.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.ItemAudioCallback;
import com.belmevex.easyfrench.model.news.AudioItem;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.Random;

public class AudioAdapter extends RecyclerSwipeAdapter<AudioAdapter.ViewHolder> {
    private final Context context;
    private final List<AudioItem> items;
    private final ItemAudioCallback itemCallback;
    /**
     * Index into items of the playing item; it starts at 0 and setCurrentPosition does not
     * range-check it.
     */
    private int currentPosition = 0;

    public AudioAdapter(Context context, List<AudioItem> items, ItemAudioCallback itemCallback) {
        this.context = context;
        this.itemCallback = itemCallback;
        this.items = items;

        new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    public AudioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_audio_manager, parent, false);

        return new AudioAdapter.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(AudioAdapter.ViewHolder viewHolder, final int position) {
        // Skips positions past the end, which can be requested right after the list shrinks.
        if (position >= items.size()) return;
        final AudioItem item = items.get(position);

        // Both branches set a colour because recycled rows may still carry the highlight from an
        // earlier position.
        if (position == currentPosition) {
            viewHolder.rootView.setBackgroundColor(viewHolder.colorBackgroundSelected);
        } else {
            viewHolder.rootView.setBackgroundColor(viewHolder.colorDefaultNight);
        }

        // The title is parsed as HTML and flattened to plain text, so tags are dropped and
        // entities such as &amp; show as their characters.
        viewHolder.setTitleFuriganaView(HtmlCompat.fromHtml(item.getTitle(),
                HtmlCompat.FROM_HTML_MODE_LEGACY).toString());

        Glide.with(context)
                .load(item.getImage())
                .placeholder(R.drawable.ic_news)
                .error(R.drawable.ic_news)
                .into(viewHolder.imageView);

        // The position is captured at bind time, which is why removals below re-notify the rows
        // that follow.
        viewHolder.rootView.setOnClickListener(view -> AnimationHelper.INSTANCE.scaleAnimation(view, () -> {
            itemCallback.onItemClick(item.getPath(), position);
        }, 0.94f));

        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        viewHolder.deleteLayout.setOnClickListener(view -> AnimationHelper.INSTANCE.scaleAnimation(view, () -> {
            deleteAudioItem(viewHolder, position);
        }, 0.94f));

        // The swipe item manager records this position's open or closed state, so a recycled row
        // does not reappear swiped open.
        mItemManger.bindView(viewHolder.itemView, position);

        // The last row hides its divider; INVISIBLE keeps the divider's space, so that row keeps
        // the same height as the others.
        if (position == getItemCount() - 1) {
            viewHolder.border.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.border.setVisibility(View.VISIBLE);
        }
    }

    private void deleteAudioItem(AudioAdapter.ViewHolder viewHolder, int position) {
        mItemManger.closeAllItems();
        AudioItem item = items.get(position);

        File file = new File(item.getPath());
        // If the file is missing or cannot be deleted, the list and currentPosition stay unchanged
        // and only the error toast shows.
        if (file.exists() && file.delete()) {
            mItemManger.removeShownLayouts(viewHolder.swipeLayout);

            boolean needReloadPlayer = false;
            // Five items with current 2, deleting 2: the index stays 2 and now names the former
            // item 3, so the player reloads. With current 4 of 5, deleting 4 wraps the index to 0.
            // Deleting 1 while current is 3 gives 2, which is the same item. A sole current item
            // leaves the index at 0 over an empty list.
            if (items.size() > 1 && currentPosition == position) {
                if (currentPosition == items.size() - 1) {
                    currentPosition = 0;
                }
                needReloadPlayer = true;
            } else if (position < currentPosition) {
                currentPosition--;
            }

            items.remove(position);
            if (needReloadPlayer) {
                // A full refresh is needed because the highlight moves to a different item.
                notifyDataSetChanged();

            } else {
                notifyItemRemoved(position);
                // Rows after the removed one must rebind so their click lambdas capture their new
                // positions.
                notifyItemRangeChanged(position, items.size());
            }

            // An empty path is sent when the current index is no longer inside the list, as
            // happens after deleting the last item.
            itemCallback.onItemDeleted(currentPosition < items.size() ? items.get(currentPosition).getPath() : "",
                    needReloadPlayer);


            Toast.makeText(context, R.string.deleted, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Draws until the index differs from the current one when there are at least two items. With
     * three items and current 1, it repeats until it gets 0 or 2. An empty list throws, because
     * nextInt(0) rejects a zero bound.
     */
    public String random() {
        int pos;
        // With a single item there is no other position to pick
        do {
            pos = new Random().nextInt(items.size());
        } while (pos == currentPosition && items.size() > 1);

        currentPosition = pos;

        notifyDataSetChanged();

        return items.get(currentPosition).getPath();
    }

    /**
     * Steps cyclically: with three items, current 2 becomes 0. With a single item the index and
     * the rows stay as they are, and an empty list makes get throw.
     */
    public String next() {
        if (items.size() > 1) {
            currentPosition++;

            if (currentPosition >= items.size()) {
                currentPosition = 0;
            }
            notifyDataSetChanged();
        }

        return items.get(currentPosition).getPath();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * All rows are redrawn because the old highlighted row and the new one both change.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    /**
     * ButterKnife.bind fills the fields in the constructor; of the four colours, only
     * colorTextGray and colorDefaultNight are read by the code shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView) LinearLayout rootView;
        @BindView(R.id.img) CircleImageView imageView;
        @BindView(R.id.title_fv) TextView titleFuriganaView;
        @BindView(R.id.border) View border;
        @BindView(R.id.swipe) SwipeLayout swipeLayout;
        @BindView(R.id.delete_ll) LinearLayout deleteLayout;

        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;
        @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;
        @BindColor(R.color.colorBackgroundAudioSelected) int colorBackgroundSelected;

        public ViewHolder(View view) {
            super(view);
            // Must come before setupTheme and the swipe listener, which dereference the bound
            // fields.
            ButterKnife.bind(this, view);

            setupTheme();

            // Each time the row is swiped open, the trash icon plays a Tada animation lasting 500
            // ms after a 100 ms delay.
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    View cav = layout.findViewById(R.id.trash);
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(cav);
                }
            });
        }

        private void setupTheme() {
            rootView.setBackgroundColor(colorDefaultNight);
            border.setBackgroundColor(colorTextGray);
        }

        public void setTitleFuriganaView(String title) {
            titleFuriganaView.setText(title);
        }

    }
}
