/*
 * Lists news translations with their author and their like and dislike counts, and marks the
 * signed-in user's entry and that user's vote. The adapter owns the backing list and changes it
 * only through its own methods: replace all, reset, replace one, insert at head, and remove the
 * user's own entry. Each of these methods tells RecyclerView what changed. Row taps go to the
 * callback with the translation and its position. The user id used for comparison is read through
 * PreferenceHelper on every bind.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.ItemTranslateCallback;
import com.belmevex.easyfrench.model.news.translation.NewsTranslation;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class TranslateAdapter extends RecyclerView.Adapter<TranslateAdapter.ViewHolder> {

    private final Context context;
    private final List<NewsTranslation> items = new ArrayList<>();
    private final ItemTranslateCallback itemTranslateCallback;
    private final PreferenceHelper preferenceHelper;

    public TranslateAdapter(Context context, ItemTranslateCallback itemTranslateCallback) {
        this.context = context;
        this.itemTranslateCallback = itemTranslateCallback;
        // Preferences are read under the app's package name. The stored user data supplies the id
        // used for highlighting and removal.
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }


    @NonNull
    @Override
    public TranslateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_translate, parent, false);
        return new TranslateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TranslateAdapter.ViewHolder holder, int position) {
        // Always true while getItemCount returns the list size; it skips binding for a position
        // past the end.
        if (position < items.size()) {

            NewsTranslation newsTranslation = items.get(position);


            holder.numberLikeTv.setText(String.valueOf(newsTranslation.getLike()));
            holder.numberDislikeTv.setText(String.valueOf(newsTranslation.getDislike()));
            holder.userNameTV.setText(newsTranslation.getAuthor().getName());

            // Highlight the current user's own translation
            if (newsTranslation.getAuthor().getId() == preferenceHelper.getUserData().getId()) {
                holder.userNameTV.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.userNameTV.setTextColor(context.getResources().getColor(R.color.colorTextGray));
            }

            // Both buttons are reset to gray first so that a recycled holder does not keep a
            // previous row's vote tint.
            holder.dislikeBtn.setColorFilter(context.getResources().getColor(R.color.colorButtonGray));
            holder.likeBtn.setColorFilter(context.getResources().getColor(R.color.colorButtonGray));

            // A vote of 0 tints the dislike button red and a vote of 1 tints the like button blue.
            // Null or any other value leaves both gray.
            if (newsTranslation.getVoted() != null) {
                switch (newsTranslation.getVoted()) {
                    case 0:
                        holder.dislikeBtn.setColorFilter(Color.RED);
                        break;
                    case 1:
                        holder.likeBtn.setColorFilter(Color.BLUE);
                        break;
                }
            }

            // Passes the translation and the position captured at bind time.
            holder.itemView.setOnClickListener(v -> itemTranslateCallback.itemClick(newsTranslation, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list is cleared first, so a null or empty argument leaves the adapter empty instead of
     * keeping the old rows.
     */
    public void setNewsData(List<NewsTranslation> newsTranslations) {
        resetItems();
        if (newsTranslations == null || newsTranslations.isEmpty()) {
            return;
        }
        items.addAll(newsTranslations);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list with at most the first ten items: 15 stored gives 10, 4 gives 4, and none
     * gives an empty list.
     */
    public ArrayList<NewsTranslation> getItems() {
        ArrayList<NewsTranslation> result = new ArrayList<>();
        int size = items.size();
        if (size > 0) {
            int max = size > 10 ? 10 : size;
            result.addAll(items.subList(0, max));
        }
        return result;
    }

    public void resetItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * List.set throws IndexOutOfBoundsException when position is outside the list.
     */
    public void replaceItem(int position, NewsTranslation newsTranslation) {
        items.set(position, newsTranslation);
        notifyItemChanged(position);
    }

    /**
     * The old item is matched by equals, and the new one is appended at the end rather than put in
     * the old item's place.
     */
    public void replaceItem(NewsTranslation oldTranslation, NewsTranslation newTranslation) {
        items.remove(oldTranslation);
        items.add(newTranslation);
        notifyDataSetChanged();
    }


    /**
     * Removes only the first translation whose author id matches the stored user's id. Stopping
     * right after the removal matters because removing an item shifts the indexes of later items.
     */
    public void removeMyDataTranslate() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAuthor().getId() == preferenceHelper.getUserData().getId()) {
                items.remove(items.get(i));
                notifyItemRemoved(i);
                break;
            }
        }
    }


    /**
     * The new item goes to index 0 and every existing item shifts down by one.
     */
    public void addItemHead(NewsTranslation newsTranslation) {
        items.add(0, newsTranslation);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        RelativeLayout rootView;
        @BindView(R.id.user_IV)
        ImageView userIV;
        @BindView(R.id.border_item_translate)
        View border;
        @BindView(R.id.tv_user_name)
        TextView userNameTV;
        @BindView(R.id.btn_dislike)
        ImageButton dislikeBtn;
        @BindView(R.id.btn_like)
        ImageButton likeBtn;
        @BindView(R.id.txt_count_like)
        TextView numberLikeTv;
        @BindView(R.id.txt_count_dislike)
        TextView numberDislikeTv;


        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        /**
         * Sets the default look once per holder; onBindViewHolder then overrides the user name
         * color for each row.
         */
        private void setupTheme() {
            rootView.setBackgroundResource(android.R.color.white);
            userNameTV.setTextColor(colorTextGray);
            numberLikeTv.setTextColor(colorTextGray);
            numberDislikeTv.setTextColor(colorTextGray);
            border.setBackgroundResource(R.color.colorPrimary);
        }
    }
}
