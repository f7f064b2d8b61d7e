/*
 * Shows JLPTItem entries as rows with an icon, a name, a description and a count line, and hands
 * taps to an IntegerCallback together with the row position. The adapter holds the caller's list
 * directly and never changes it, so getItemCount follows whatever the caller does to that list.
 * Each holder gets its round background and text colors once when created, and onBindViewHolder
 * only fills in content.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.model.other.JLPTItem;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

import java.util.ArrayList;

public class JLPTAdapter extends RecyclerView.Adapter<JLPTAdapter.ViewHolder> {
    private final Context context;
    private final IntegerCallback integerCallback;
    private final ArrayList<JLPTItem> jlptItems;
    private final PreferenceHelper preferenceHelper;

    public JLPTAdapter(Context context, ArrayList<JLPTItem> jlptItems, IntegerCallback integerCallback) {
        this.context = context;
        this.jlptItems = jlptItems;
        this.integerCallback = integerCallback;
        this.preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Positions past the list are skipped, and the row keeps its old content.
        if (position < jlptItems.size()) {
            final JLPTItem item = jlptItems.get(position);
            viewHolder.imageView.setImageDrawable(item.getIcon());
            viewHolder.titleTextView.setText(item.getName());
            viewHolder.descTextView.setText(item.getDesc());
            viewHolder.newTextView.setText(item.getNewNum());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap plays the scale animation on the tapped view and passes the callback
                    // with the position fixed when this row was bound. The listener is replaced at
                    // every bind, so a reused view reports its current row.
                    AnimationHelper.INSTANCE.scaleAnimation(view, integerCallback, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return jlptItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView) RelativeLayout rootView;
        @BindView(R.id.image_view) ImageView imageView;
        @BindView(R.id.title_tv) TextView titleTextView;
        @BindView(R.id.desc_tv_1) TextView newTextView;
        @BindView(R.id.desc_tv) TextView descTextView;

        @BindColor(R.color.colorTextDefault) int colorDefault;
        @BindColor(R.color.colorTextDefaultNight) int colorDefaultNight;
        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding runs first because setupTheme reads the bound views and colors.
            ButterKnife.bind(this, itemView);

            setupTheme();
        }

        private void setupTheme() {
            // Only the title and description get colors here; newTextView keeps the color from the
            // layout.
            rootView.setBackgroundResource(R.drawable.bg_round_rect);
            titleTextView.setTextColor(colorDefault);
            descTextView.setTextColor(colorTextGray);
        }
    }
}
