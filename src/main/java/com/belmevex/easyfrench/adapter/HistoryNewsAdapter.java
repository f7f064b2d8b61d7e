/*
 * Shows a list of News entries as rows with a title, a date, a round thumbnail and a divider, and
 * reports taps through a callback. The adapter keeps the caller's ArrayList itself, so clear,
 * addItems and resetItems change that same list and then notify RecyclerView. onCreateViewHolder
 * inflates item_history_news, and the ViewHolder binds its views and applies fixed colors.
 * onBindViewHolder then fills a row for its position.
 */
package com.belmevex.easyfrench.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.model.news.News;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HistoryNewsAdapter extends RecyclerView.Adapter<HistoryNewsAdapter.ViewHolder> {
    private final Context context;
    private final PreferenceHelper preferenceHelper;
    private final ArrayList<News> items;
    private final Function2<News, Integer, Unit> itemCallback;

    /**
     * itemCallback may be null; taps then only play the animation.
     */
    public HistoryNewsAdapter(Context context, ArrayList<News> items, Function2<News, Integer, Unit> itemCallback) {
        this.context = context;
        this.itemCallback = itemCallback;
        this.items = items;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    public HistoryNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_history_news, parent, false);
        return new HistoryNewsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HistoryNewsAdapter.ViewHolder holder, int position) {
        // Positions at or past the list size are skipped, leaving the row as it was.
        if (position < items.size()) {
            News news = items.get(position);
            // The title is parsed as HTML and flattened to plain text, so tags are dropped and
            // entities such as &amp; become characters.
            holder.setTitleFuriganaView(HtmlCompat.fromHtml(news.getValue().getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString());
            if (news.getKey() != null) holder.dateTextView.setText(news.getTimeWithFormat("dd-MM-yyyy"));
            // Glide loads the image only when the URL is non-null and non-empty. ic_news is shown
            // while it loads, if it fails, and when there is no URL.
            if (news.getValue().getImage() != null && !news.getValue().getImage().isEmpty()) {
                Glide.with(context).load(news.getValue().getImage()).placeholder(R.drawable.ic_news).error(R.drawable.ic_news).into(holder.imageView);
            } else {
                // Clearing first cancels any load still pending for this recycled view, so an
                // earlier row's image cannot replace the icon later.
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setImageResource(R.drawable.ic_news);
            }

            // The callback goes through the scale animation at factor 0.94f. It gets the item and
            // position captured at bind time.
            holder.rootView.setOnClickListener(v -> AnimationHelper.INSTANCE.scaleAnimation(v, () -> {
                if (itemCallback != null)
                    itemCallback.invoke(news, position);
            }, 0.94f));

            // The last row hides its divider; INVISIBLE keeps its space so row heights stay equal.
            // With 5 items only position 4 hides it, and every other row resets it to VISIBLE
            // because holders are reused.
            if (position == getItemCount() - 1) {
                holder.border.setVisibility(View.INVISIBLE);
            } else {
                holder.border.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView) LinearLayout rootView;
        @BindView(R.id.img) CircleImageView imageView;
        @BindView(R.id.title_fv) TextView titleFuriganaView;
        @BindView(R.id.date_tv) TextView dateTextView;
        @BindView(R.id.border) View border;

        @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;
        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;
        @BindColor(R.color.colorBackgroundAudioSelected) int colorBackgroundSelected;

        public ViewHolder(View v) {
            super(v);
            // Binding must run before setupTheme, which reads the bound views and colors.
            ButterKnife.bind(this, v);
            setupTheme();
        }

        private void setupTheme() {
            rootView.setBackgroundColor(colorDefaultNight);
            border.setBackgroundColor(colorTextGray);
        }

        public void setTitleFuriganaView(String title) {
            titleFuriganaView.setText(title);
        }

    }

    /**
     * Same effect as resetItems apart from the null check.
     */
    public void clear() {
        if (items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(ArrayList<News> responses) {
        // Null or empty input changes nothing. An empty adapter gets a full refresh; otherwise
        // only the new range is announced. For example, with 3 items and 2 added, positions 3 and
        // 4 are inserted.
        if (responses != null && !responses.isEmpty()) {
            int currentSize = items.size();
            this.items.addAll(responses);
            if (currentSize == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(currentSize, responses.size());
            }
        }
    }

    public void resetItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }
}
