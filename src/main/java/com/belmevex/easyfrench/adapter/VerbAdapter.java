/*
 * Shows a list of verbs, one row of two text fields per VerbObj. The list passed in is kept as
 * given, so the row count follows its current size. The adapter itself sends no change notices
 * when that list changes. Each holder gets the default text color once, when it is created.
 */
package com.belmevex.easyfrench.adapter;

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
import com.belmevex.easyfrench.model.word.VerbObj;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import java.util.List;

public class VerbAdapter extends RecyclerView.Adapter<VerbAdapter.ViewHolder> {

    private final List<VerbObj> items;
    private final Context context;
    private final PreferenceHelper preferenceHelper;

    public VerbAdapter(List<VerbObj> items, Context context) {
        // The caller's list is stored without copying, so later changes to it show up here only
        // after the caller notifies the adapter.
        this.items = items;
        this.context = context;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @NonNull
    @Override
    public VerbAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_verb_table, parent, false);
        return new VerbAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Skips binding when position is at or past the list's current end.
        if (items.size() > position) {
            VerbObj verbObj = items.get(position);

            // The view with id name_tv shows the verb's word, and the view with id word_tv shows
            // its name.
            holder.nameTv.setText(verbObj.getWord());
            holder.wordTv.setText(verbObj.getName());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.word_tv)
        TextView wordTv;
        @BindColor(R.color.colorTextDefault)
        int colorDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        /**
         * Applied once per holder rather than on each bind, because the color does not depend on
         * the row.
         */
        private void setupTheme() {
            wordTv.setTextColor(colorDefault);
            nameTv.setTextColor(colorDefault);
        }
    }
}
