/*
 * Shows a list of singers as rows with an avatar and a name, and passes a tapped singer to an
 * ItemSingerListener. Each bind loads the avatar with Glide. It also sets a click listener that
 * first runs a scale animation on the avatar and then calls the listener from the animation's
 * callback. The list is kept as given, and the adapter changes it only by writing avatar values
 * back during binding.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.listener.ItemSingerListener;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.videos.ListSingerObject;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

import java.util.List;

public class SingerAdapter extends RecyclerView.Adapter<SingerAdapter.MyViewHolder> {
    private final List<ListSingerObject.ListFolow> listFolows;
    private final ItemSingerListener itemSingerListener;
    private final Context context;
    private final PreferenceHelper preferenceHelper;

    public SingerAdapter(Context context, List<ListSingerObject.ListFolow> listFolows, ItemSingerListener itemSingerListener) {
        this.itemSingerListener = itemSingerListener;
        this.listFolows = listFolows;
        this.context = context;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @NonNull
    @Override
    public SingerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_video_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SingerAdapter.MyViewHolder holder, int position) {
        // Positions at or beyond the list size are skipped, and the row keeps its previous
        // content.
        if(position < listFolows.size()){
            final ListSingerObject.ListFolow listFolow = listFolows.get(position);
            // An empty avatar is replaced in the model itself with a fixed non-empty string before
            // loading; the default_singer placeholder shows while Glide loads.
            if (listFolow.getAvatar().length() == 0) listFolow.setAvatar("abc");
            Glide.with(context).load(listFolow.getAvatar())
                    .placeholder(R.drawable.default_singer)
                    .into(holder.imv_singer);

            holder.tv_name_singer.setText(listFolow.getName());
            holder.tv_name_singer.setTextColor(context.getResources().getColor(R.color.colorTextDark));

            holder.list_singer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap reaches itemSingerListener only when the animation helper invokes
                    // the callback, after scaling the avatar with factor 0.94.
                    AnimationHelper.INSTANCE.scaleAnimation(holder.imv_singer, new VoidCallback() {
                        @Override
                        public void execute() {
                            itemSingerListener.itemClick(listFolow);
                        }
                    }, 0.94f);
                }
            });
        }
    }


    @Override
    public int getItemCount() { return listFolows.size(); }
    /**
     * No bounds check: an index outside the list throws from List.get.
     */
    public ListSingerObject.ListFolow getItem(int position) { return listFolows.get(position); }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.layout_item_singer) LinearLayout list_singer;
        @BindView(R.id.imv_singer) ImageView imv_singer;
        @BindView(R.id.tv_name_singer)TextView tv_name_singer;

        /**
         * Binds the three row views by id; this throws if any of them is missing from
         * item_user_video_fragment.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
