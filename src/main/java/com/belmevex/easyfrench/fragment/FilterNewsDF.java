/*
 * Shows a full-screen dialog that lists either news sources or topics, chosen by isFilterSouce,
 * for either the easy or the difficult set, chosen by isDifficult. onCreate builds the
 * PreferenceHelper, onCreateView binds the layout, and setupViews wires the search box and list to
 * a FilterNewsAdapter. Typing passes the query to the adapter. Tapping a row saves its position
 * through itemCallback, runs the caller's VoidCallback if one was given, and closes the dialog.
 */
package com.belmevex.easyfrench.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.FilterNewsAdapter;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.ui.AnimationHelper;

public class FilterNewsDF extends BaseDialogFragment implements SearchView.OnQueryTextListener {

    private View view;
    private FilterNewsAdapter adapter;
    private PreferenceHelper preferenceHelper;
    /**
     * True selects sources and false selects topics; the flag picks the hint, the title, the
     * preference key and the tracking label.
     */
    private boolean isFilterSouce;
    private boolean isDifficult;
    /**
     * May be null, for example when the no-argument constructor was used; a selection is then only
     * saved.
     */
    private VoidCallback filterCallback;


    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    AppCompatTextView textViewTitle;
    @BindView(R.id.close_btn)
    AppCompatButton closeBtn;
    @BindColor(R.color.colorPrimaryIcon)
    int colorPrimary;
    @BindColor(android.R.color.white)
    int colorWhite;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;
    @BindColor(R.color.colorTextGrayNight)
    int colorTextGrayNight;
    @BindColor(R.color.colorTextGray)
    int colorTextGray;


    public FilterNewsDF() {

    }

    public FilterNewsDF(boolean isFilterSouce, boolean isDifficult, VoidCallback callback) {
        this.isFilterSouce = isFilterSouce;
        this.isDifficult = isDifficult;
        this.filterCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, because setupViews reads the stored filter position.
        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, which happens
        // after this view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_language, container, false);
        ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    private void setupViews() {
        searchView.setQueryHint(getString(isFilterSouce? R.string.source : R.string.topic));
        searchView.setOnQueryTextListener(this);
        // Uses the same string as the hint, with every colon removed, so the title differs from
        // the hint only by its punctuation.
        textViewTitle.setText(getString(isFilterSouce ? R.string.source : R.string.topic).replace(":", ""));
        adapter = new FilterNewsAdapter(getActivity(), isFilterSouce, isDifficult,  itemCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The saved filter value is a list position, so reopening scrolls back to the row chosen
        // last, kept separately for each level.
        recyclerView.scrollToPosition(isFilterSouce ? preferenceHelper.getFilterSourceNews(isDifficult) : preferenceHelper.getFilterTopicNews(isDifficult));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering follows text
        // changes only.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.onQueryTextChange(newText);
        return false;
    }

    @OnClick(R.id.close_btn)
    void onClickClose() {
        // Hands dismiss to AnimationHelper with a 0.94f factor instead of calling it here, so
        // closing goes through the button's scale animation.
        AnimationHelper.INSTANCE.scaleAnimation(closeBtn, this::dismiss, 0.94f);
    }

    /**
     * Set as a field initializer, so it exists before setupViews passes it to the adapter. It
     * saves the tapped position under the source or topic key for the current level, then
     * notifies, logs and closes.
     */
    private final IntegerCallback itemCallback = position -> {
        if (isFilterSouce) {
            preferenceHelper.setFilterSourceNews(position, isDifficult);
        } else {
            preferenceHelper.setFilterTopicNews(position, isDifficult);
        }
        // Redraws every row so the adapter can reflect the newly saved selection.
        adapter.notifyDataSetChanged();
        if (filterCallback != null)
            filterCallback.execute();
        trackerEvent("filter", isFilterSouce ? "source" : "topic", isDifficult ? "diff" : "easy");
        dismiss();
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The size is applied once the dialog is shown; -1 is MATCH_PARENT for width and height.
        dialog.setOnShowListener(dialog1 -> dialog.getWindow().setLayout(-1, -1));
        // Colour 0 is fully transparent, so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

}
