/*
 * Shows a list of image URLs, one ImageView row each, loading each through Glide with ic_news as
 * placeholder and error image. The adapter holds the given list, and setNewDataList rewrites that
 * list's contents in place before a full refresh, so the caller's list changes too.
 */
package com.belmevex.easyfrench.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;

import java.util.List;

public class ImageDSAdapter extends RecyclerView.Adapter<ImageDSAdapter.ViewHolder> {
    private List<String> items;
    private Context context;

    public ImageDSAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ImageDSAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_detail_search, parent, false);
        return new ImageDSAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageDSAdapter.ViewHolder holder, int position) {
        // Positions past the list are skipped.
        if (position < items.size()) {
            String link = items.get(position);
            // A failed load leaves ic_news in the view; a new load into a recycled view replaces
            // the one still pending.
            Glide.with(context).load(link).placeholder(R.drawable.ic_news).error(R.drawable.ic_news).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewDataList(List<String> items) {
        // Clearing and refilling keeps the same list object that getItemCount reads.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view) ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
