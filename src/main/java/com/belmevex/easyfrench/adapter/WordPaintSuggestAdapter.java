/*
 * Lists plain strings as tappable text rows and passes the tapped string to a StringCallback. The
 * adapter keeps whatever list it is given without copying it. setNewData swaps that reference and
 * redraws every row, and getData hands back the same list, so changes through it show at the next
 * bind or notify.
 */
package com.belmevex.easyfrench.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.StringCallback;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import java.util.List;

public class WordPaintSuggestAdapter extends RecyclerView.Adapter<WordPaintSuggestAdapter.ViewHolder> {
    private final PreferenceHelper preferenceHelper;
    private List<String> items;
    private final StringCallback itemClickListener;

    public WordPaintSuggestAdapter(List<String> items, Context context, StringCallback itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions past the list end leave the holder untouched.
        if (position < this.items.size()) {
            holder.wordTv.setText(this.items.get(position));

            // The string is read at click time using the position captured at bind, so it is
            // whatever the list holds at that index then. A null itemClickListener makes the tap a
            // no-op.
            holder.itemView.setOnClickListener((View v) -> {
                if (this.itemClickListener != null) {
                    this.itemClickListener.execute(this.items.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewData(List<String> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return this.items;
    }

    public String getItem(int position) {
        // Returns null rather than throwing for a position past the end.
        if (position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.word_tv)
        TextView wordTv;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorAccentNight)
        int colorAccentNight;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setupTheme, which reads colorTextGray.
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme() {
            wordTv.setTextColor(colorTextGray);
        }
    }
}
