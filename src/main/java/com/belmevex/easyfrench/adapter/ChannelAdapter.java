/*
 * Lists RSS articles as rows showing title, description or author, publication date and time.
 * Tapping a row hands the article and its bind-time position to ArticleCallback through
 * AnimationHelper. The caller's list is held as given. Row colours are applied once when a holder
 * is created in setupTheme and are not changed per bind.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.ArticleCallback;
import com.belmevex.easyfrench.rssparser.Article;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    private final Context context;
    private final List<Article> items;
    private final ArticleCallback integerCallback;

    public ChannelAdapter(Context context, List<Article> items, ArticleCallback integerCallback) {

        this.context = context;
        this.items = items;
        this.integerCallback = integerCallback;

        new PreferenceHelper(context, "com.belmevex.easyfrench");


    }

    @Override
    public ChannelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_channel_list, parent, false);

        return new ChannelAdapter.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ChannelAdapter.ViewHolder viewHolder, int position) {
        // Positions past the end leave the row showing whatever it was last bound to.
        if (position < items.size()) {
            final Article article = items.get(position);
            viewHolder.titleTextView.setText(article.getTitle());

            String desc = article.getDescription();
            // Falls back to the author when the description is null or empty; a null author leaves
            // the view with no text.
            if (desc == null || desc.isEmpty()) desc = article.getAuthor();
            viewHolder.descTextView.setText(desc);
            viewHolder.pubdateTextView.setText(article.getPubDate());
            viewHolder.durationTextView.setText(article.getTime());

            // The position captured here is the one at bind time; later list changes do not update
            // it until the row rebinds.
            viewHolder.itemView.setOnClickListener(view -> AnimationHelper.scaleAnimation(view, integerCallback, article, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView) RelativeLayout rootView;
        @BindView(R.id.title_tv) TextView titleTextView;
        @BindView(R.id.desc_tv) TextView descTextView;
        @BindView(R.id.pubdate_tv) TextView pubdateTextView;
        @BindView(R.id.duration_tv) TextView durationTextView;

        @BindColor(R.color.colorTextDark) int colorDark;
        @BindColor(R.color.colorTextLight) int colorLight;
        @BindColor(R.color.colorTextDefault) int colorDefault;
        @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;
        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            setupTheme();
        }

        private void setupTheme() {
            // Styling does not depend on the article, so doing it once per holder is enough even
            // when the holder is recycled.
            rootView.setBackgroundResource(R.drawable.bg_round_rect);
            titleTextView.setTextColor(colorDark);
            descTextView.setTextColor(colorTextGray);
            pubdateTextView.setTextColor(colorTextGray);
            durationTextView.setTextColor(colorTextGray);
        }
    }
}
