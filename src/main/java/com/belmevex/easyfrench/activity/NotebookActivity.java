/*
 * Shows the user's notebooks (word categories) in a two-column grid. When the intent carries a
 * WordReviewItem as JSON, tapping an entry adds that word to the notebook or favorites, or removes
 * it; without one, tapping opens WordsReviewActivity for that notebook. Each onResume,
 * pull-to-refresh and successful sync runs LoadNotebookSyntask, which reads categories from
 * WordReviewDB off the main thread and then replaces the adapter, while the placeholder views
 * switch between loading, empty and list states. Premium users with a token get a
 * WorkManager-backed sync button and everyone else gets a banner ad. The toolbar menu adds,
 * searches, edits and cycles the sort order, which is saved in preferences.
 */
package com.belmevex.easyfrench.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.notebook.NotebookAdapter;
import com.belmevex.easyfrench.base.BaseActivity;
import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.google.admob.AdsBanner;
import com.belmevex.easyfrench.google.admob.AdsHelper;
import com.belmevex.easyfrench.google.admob.BannerEvent;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.user.User;
import com.belmevex.easyfrench.model.word.CategoryItem;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.Extensions;
import com.belmevex.easyfrench.util.app.DateHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventFavoriteHelper;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;
import com.belmevex.easyfrench.util.helper.SyncNoteWorker;
import com.belmevex.easyfrench.util.ui.AlertHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class NotebookActivity extends BaseActivity implements BannerEvent {
    /**
     * Word passed in through the intent as JSON. It is null when the activity was opened without
     * it, and that switches item taps from opening a notebook to toggling this word's membership.
     */
    private WordReviewItem wordReviewItem;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_sync)
    RelativeLayout layoutSync;
    @BindView(R.id.tv_last_sync)
    TextView tvLastSync;
    @BindView(R.id.btn_sync)
    ImageView btnSync;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_iv)
    ImageView placeHolderImageView;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;
    @BindView(R.id.adView)
    LinearLayout containerAdView;
    /**
     * Null until the first load finishes or the first notebook is added, which is why every menu
     * action checks it. Each completed load replaces it with a new instance.
     */
    private NotebookAdapter adapter;
    /**
     * Assigned in onCreateOptionsMenu; updateSortingIcon dereferences it, so that method can only
     * run after the menu exists.
     */
    private MenuItem sortingItem;
    /**
     * Rebuilt on every sync tap and handed to SyncNoteWorker together with the token.
     */
    Snackbar snackBarSyncNote = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook);
        // Binding must come before getDataFromIntent and setupUI, since both touch bound views
        // such as toolBarTitle and swipeContainer.
        ButterKnife.bind(this);

        getDataFromIntent();
        setupUI();

        User user = getPreferenceHelper().getUserData();
        // Sync needs all three: a stored user, a token and premium status. If any one is missing,
        // the ad branch runs instead.
        if (user != null && user.getToken() != null && user.isUserPremium()) {
            layoutSync.setVisibility(View.VISIBLE);

            btnSync.setOnClickListener(v -> {
                snackBarSyncNote = Snackbar.make(coordinatorLayout, getString(R.string.syncing_notebooks), Snackbar.LENGTH_INDEFINITE);

                String token = user.getToken();

                UUID requestId = SyncNoteWorker.Companion.startScheduleSync(this, token, snackBarSyncNote, false);

                // The observer is tied to this activity's lifecycle. Only a SUCCEEDED state
                // refreshes the label and reloads the list; every other state is ignored.
                WorkManager.getInstance(NotebookActivity.this).getWorkInfoByIdLiveData(requestId)
                        .observe(NotebookActivity.this, info -> {
                            if (info != null && info.getState() == WorkInfo.State.SUCCEEDED) {
                                updateLastSyncText();

                                new LoadNotebookSyntask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        });
            });

            // Fills the last-sync label as soon as the screen opens, not only after a sync
            // finishes.
            updateLastSyncText();
        } else {
            AdsBanner adsBanner = new AdsBanner(this, getLifecycle());
            adsBanner.createBanner(containerAdView, false);

            layoutSync.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the newest of four second-based timestamps: the stored and database values for
     * categories and for entries. For example, stored category 100, database category 250, stored
     * entry 300 and database entry 0 give 300, shown as the date at 300000 ms. When all of them
     * are 0 or less, the current time is shown instead.
     */
    private void updateLastSyncText() {
        long timestampCategory = getPreferenceHelper().getTimestampCategory();
        long maxTimestampCategoryDb = WordReviewDB.getMaxTimestampCategory();
        long maxTimestampCategory = Math.max(timestampCategory, maxTimestampCategoryDb);

        long timestampEntry = getPreferenceHelper().getTimestampEntry();
        long maxTimestampEntryDb = WordReviewDB.getMaxTimestampEntry();
        long maxTimestampEntry = Math.max(timestampEntry, maxTimestampEntryDb);

        long maxTimestamp = Math.max(maxTimestampEntry, maxTimestampCategory);

        if (maxTimestamp > 0) {
            // Timestamps are stored in seconds
            Date date = new Date(maxTimestamp * 1000L);

            String textLastSync = String.format(getString(R.string.last_sync), DateHelper.date2String(date, "yyyy-MM-dd HH:mm:ss"));
            tvLastSync.setText(textLastSync);
        } else {
            String textLastSync = String.format(getString(R.string.last_sync), DateHelper.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
            tvLastSync.setText(textLastSync);
        }
    }

    private void getDataFromIntent() {
        // Gson returns null for a missing extra, so the title then falls back to the generic
        // notebook string.
        String ojStr = getIntent().getStringExtra("wordReviewItem");
        Gson gson = new Gson();
        WordReviewItem item = gson.fromJson(ojStr, WordReviewItem.class);
        this.wordReviewItem = item;

        String text;
        if (item != null) {
            text = this.wordReviewItem.getWord();
        } else {
            text = getString(R.string.notebook);
        }
        this.toolBarTitle.setText(text);
    }

    private void setupUI() {
        // setupTheme colors bound views, so it depends on ButterKnife.bind having already run in
        // onCreate.
        setupTheme();
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Pulling down re-reads the categories from the database. The spinner is stopped by
        // showHideLoadingPlaceHolder when setupRecyclerView completes.
        swipeContainer.setOnRefreshListener(() ->
                new LoadNotebookSyntask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        );
    }

    @Override
    public void setupTheme() {
        super.setupTheme();

        swipeContainer.setColorSchemeResources(R.color.colorPrimary);
        coordinatorLayout.setBackgroundResource(R.color.colorBackgroundLight);

        placeHolderTextView.setTextColor(colorTextDefault);

        boolean isNightMode = getPreferenceHelper().isNightMode();

        btnSync.setColorFilter(ContextCompat.getColor(this, isNightMode ? R.color.colorAccentNight : R.color.colorPrimaryDark));
    }

    /**
     * Passing true starts the refresh spinner, hides the list and shows the placeholder; false
     * does the reverse. Callers set the placeholder text and image themselves.
     */
    private void showHideLoadingPlaceHolder(boolean show) {
        if (show) {
            swipeContainer.setRefreshing(true);
            recyclerView.setVisibility(View.GONE);
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            swipeContainer.setRefreshing(false);
            recyclerView.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Used both when building the list throws and, through showPlaceEmptyCallback, by the adapter.
     * It keeps the placeholder visible but stops the spinner, then sets the empty-notebook text
     * and the error image.
     */
    private void noInternet() {
        showHideLoadingPlaceHolder(true);
        swipeContainer.setRefreshing(false);
        placeHolderTextView.setText(getString(R.string.notebook_empty));
        placeHolderImageView.setImageResource(R.drawable.jlptt_errorr);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than in onCreate re-reads the list every time the screen returns to
        // the foreground, including right after creation.
        new LoadNotebookSyntask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a fresh adapter around the given categories in a two-column vertical staggered grid,
     * then reveals the list. Any exception during setup shows the empty placeholder instead.
     */
    private void setupRecyclerView(List<CategoryItem> items) {
        try {
            adapter = new NotebookAdapter(this, wordReviewItem, items, itemClick, showPlaceEmptyCallback);

            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerView.setHasFixedSize(true);

            recyclerView.setAdapter(adapter);

            showHideLoadingPlaceHolder(false);
        } catch (Exception ex) {
            noInternet();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around a database read on the thread
     * pool. Several loads may be in flight at once, and each one rebuilds the adapter when it
     * completes.
     */
    private class LoadNotebookSyntask extends AsyncTask<Void, Void, List<CategoryItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showHideLoadingPlaceHolder(true);
            placeHolderTextView.setText(getString(R.string.loading));
            placeHolderImageView.setImageResource(R.drawable.antenna);
        }

        @Override
        protected List<CategoryItem> doInBackground(Void... voids) {
            return WordReviewDB.fetchAllCategory();
        }

        @Override
        protected void onPostExecute(List<CategoryItem> items) {
            super.onPostExecute(items);

            setupRecyclerView(items);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notebook_menu, menu);

        sortingItem = menu.findItem(R.id.item_sort);
        // Restores the icon for the saved sort mode so it matches the order stored in preferences.
        updateSortingIcon(getPreferenceHelper().getSortingNote());
        toolBar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routed through onBackPressed so the task-root check also applies to the toolbar
                // arrow.
                onBackPressed();
                break;
            case R.id.item_add:
                User user = getPreferenceHelper().getUserData();
                // Non-premium users are limited to three notebooks
                if ((user == null || !user.isUserPremium()) && adapter != null && adapter.getItemCount() >= 3) {
                    // Example: a non-premium user whose adapter holds 3 items gets the premium
                    // dialog. With no adapter yet, the add dialog always opens.
                    AlertHelper.showPremiumOnlyDialog(this, getString(R.string.upgrade_to_add_more_notebook), null);
                } else {
                    showAddAlert();
                }
                return true;
            case R.id.item_edit:
                if (adapter != null) {
                    // Editing mode lives in the adapter, so nothing happens before the list has
                    // loaded.
                    adapter.toggleEditing();
                }
                return true;
            case R.id.item_search:
                search();
                return true;
            case R.id.item_sort:
                sorting();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only one in its task, going back would leave the app, so
        // MainActivity is started and this one finished.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reuses the code-input dialog layout as a name prompt. An empty name shows an error toast and
     * leaves the dialog open. Otherwise the dialog closes whether or not the database insert
     * succeeded.
     */
    private void showAddAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_AlertTheme);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_input_code, null);
        AlertDialog alertDialog;

        ((ImageView) viewInflated.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_notes);
        TextView tvTitle = viewInflated.findViewById(R.id.tv_title);
        TextView tvDesc = viewInflated.findViewById(R.id.tv_desc);
        TextView edtCode = viewInflated.findViewById(R.id.edt_code);
        Button btnCancel = viewInflated.findViewById(R.id.btn_cancel);
        Button btnOK = viewInflated.findViewById(R.id.btn_ok);

        tvTitle.setText(getString(R.string.notebook_add));
        tvDesc.setVisibility(View.GONE);
        edtCode.setHint(getString(R.string.notebook_add_hint));
        edtCode.setHintTextColor(getResources().getColor(R.color.colorTextGray));

        builder.setView(viewInflated);
        alertDialog = builder.show();

        btnCancel.setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });

        AlertDialog finalAlertDialog = alertDialog;
        btnOK.setOnClickListener(v -> {
            String name = edtCode.getText().toString();
            if (!name.isEmpty()) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setName(name);
                categoryItem.setDate(System.currentTimeMillis());

                // The list is only changed after the database accepts the new category, so a
                // failed insert leaves the screen as it was.
                if (WordReviewDB.addCategory(categoryItem)) {
                    Toast.makeText(NotebookActivity.this, String.format(getString(R.string.add_category_success), name), Toast.LENGTH_SHORT).show();

                    // Before any load has finished there is no adapter to insert into, so a
                    // one-item list is used to build it.
                    if (adapter != null) {
                        adapter.insertItem(categoryItem);
                        showHideLoadingPlaceHolder(false);
                    } else {
                        List<CategoryItem> items = new ArrayList<>();
                        items.add(categoryItem);

                        setupRecyclerView(items);
                    }
                } else {
                    Toast.makeText(NotebookActivity.this, getString(R.string.add_category_failed), Toast.LENGTH_SHORT).show();
                }

                if (finalAlertDialog != null) {
                    finalAlertDialog.dismiss();
                }
            } else {
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shares the dialog layout with showAddAlert and pre-fills the field with the adapter's
     * current filter key, so the user can edit the existing search.
     */
    private void search() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_AlertTheme);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_input_code, null);
        AlertDialog alertDialog;

        ((ImageView) viewInflated.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_notes);
        TextView tvTitle = viewInflated.findViewById(R.id.tv_title);
        TextView tvDesc = viewInflated.findViewById(R.id.tv_desc);
        TextView edtCode = viewInflated.findViewById(R.id.edt_code);
        Button btnCancel = viewInflated.findViewById(R.id.btn_cancel);
        Button btnOK = viewInflated.findViewById(R.id.btn_ok);

        tvTitle.setText(getString(R.string.notebook_search));
        tvDesc.setVisibility(View.GONE);
        edtCode.setHint(getString(R.string.notebook_add_hint));
        edtCode.setHintTextColor(getResources().getColor(R.color.colorTextGray));

        if (adapter != null && adapter.getKey() != null && !adapter.getKey().isEmpty()) {
            edtCode.setText(adapter.getKey());
        }

        builder.setView(viewInflated);
        alertDialog = builder.show();

        // Cancelling clears the current filter
        btnCancel.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.filter("");
            }

            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });

        AlertDialog finalAlertDialog = alertDialog;
        btnOK.setOnClickListener(v -> {
            String key = edtCode.getText().toString();
            if (adapter != null) {
                // An empty field passes "" here, which has the same effect as cancelling.
                adapter.filter(key);
            }

            if (finalAlertDialog != null) {
                finalAlertDialog.dismiss();
            }
        });
    }

    private void sorting() {
        // Cycles through the four sorting modes 0..3
        int sortingMode = getPreferenceHelper().getSortingNote();
        sortingMode++;
        if (sortingMode > 3) sortingMode = 0;

        // The icon, the stored preference and the adapter order all take the same new mode; for
        // example, 3 wraps to 0 and shows the 2-to-1 icon.
        updateSortingIcon(sortingMode);

        getPreferenceHelper().setSortingNote(sortingMode);

        if (adapter != null) {
            adapter.sorting(sortingMode);
        }
    }

    /**
     * Maps mode 3 to the Z-A icon, 2 to A-Z, 1 to 1-2, and any other value, including 0, to 2-1.
     * It then tints the wrapped drawable with the primary icon color before setting it on the menu
     * item.
     */
    private void updateSortingIcon(int sortingMode) {
        Drawable drawable;
        switch (sortingMode) {
            case 3:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_sorting_za);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_sorting_az);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_sorting_12);
                break;
            default:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_sorting_21);
                break;
        }
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.colorPrimaryIcon));
            sortingItem.setIcon(drawable);
        }
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        // Only night mode and language changes restart the activity; other settings events end
        // after the base handler.
        switch (event.getStateChange()) {
            case NIGHT_MODE:
            case CHANGED_LANGUAGE:
                resetActivity();
                break;
        }
    }

    /**
     * Position -1 is the favorites entry, and any other position indexes the adapter. Without
     * wordReviewItem a tap opens WordsReviewActivity for that notebook; with it, a tap toggles the
     * word in that notebook. Positions at or beyond the item count are ignored, and -1 always
     * passes that check.
     */
    private final IntegerCallback itemClick = new IntegerCallback() {
        @Override
        public void execute(int position) {
            if (adapter != null && position < adapter.getItemCount()) {
                // Position -1 stands for the favorites notebook
                if (position == -1) {
                    if (wordReviewItem == null) {
                        Intent wordReviewIntent = new Intent(NotebookActivity.this, WordsReviewActivity.class);
                        Bundle bundle = new Bundle();
                        // The favorites entry is opened with category id 0, the same id passed to
                        // addedWordToCategory and removedWordToCategory below.
                        bundle.putInt("categoryId", 0);
                        wordReviewIntent.putExtras(bundle);
                        startActivity(wordReviewIntent);
                    } else {
                        // The new state is the inverse of what the adapter currently reports and
                        // is written to the database first. The event, the item, the adapter and
                        // the activity result are updated only if that write succeeds.
                        boolean isFavorite = !adapter.getFavorite();
                        if (WordReviewDB.setFavorite(wordReviewItem.getWord(), wordReviewItem.getLevel(), isFavorite)) {
                            EventBus.getDefault().post(
                                    new EventFavoriteHelper(EventBusState.FAVORITE_FLASHCARD, wordReviewItem.getWord(), isFavorite));

                            wordReviewItem.setFavorite(isFavorite);
                            String message = getString(isFavorite ? R.string.add_word_to_favorite : R.string.remove_word_from_favorite);
                            Toast.makeText(NotebookActivity.this, message, Toast.LENGTH_SHORT).show();

                            if (isFavorite) {
                                adapter.addedWordToCategory(0);
                            } else {
                                adapter.removedWordToCategory(0);
                            }

                            Intent intent = new Intent();
                            intent.putExtra("isFavorite", isFavorite);
                            // Returns the new favorite flag to the calling screen under result
                            // code 765.
                            NotebookActivity.this.setResult(765, intent);
                        } else {
                            Toast.makeText(NotebookActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // getItemWithPos can return null, so every use below is guarded. A null item
                    // opens the review screen without category extras, or shows a toast with an
                    // empty message.
                    CategoryItem categoryItem = adapter.getItemWithPos(position);
                    if (wordReviewItem == null) {
                        Intent wordReviewIntent = new Intent(NotebookActivity.this, WordsReviewActivity.class);
                        Bundle bundle = new Bundle();
                        if (categoryItem != null) {
                            bundle.putInt("categoryId", categoryItem.getId());
                        }
                        if (categoryItem != null) {
                            bundle.putString("categoryName", categoryItem.getName());
                        }
                        wordReviewIntent.putExtras(bundle);
                        startActivity(wordReviewIntent);
                    } else {
                        String message = "";
                        // Returns true when the word was added and false when it was removed; the
                        // adapter update and the message follow that result.
                        boolean isAdded = WordReviewDB.toggleEntryToCategory(categoryItem, wordReviewItem);
                        if (isAdded) {
                            if (categoryItem != null) {
                                adapter.addedWordToCategory(categoryItem.getId());
                            }
                            if (categoryItem != null) {
                                message = String.format(getString(R.string.added_entry_to_category), wordReviewItem.getWord(), categoryItem.getName());
                            }
                        } else {
                            if (categoryItem != null) {
                                adapter.removedWordToCategory(categoryItem.getId());
                            }
                            if (categoryItem != null) {
                                message = String.format(getString(R.string.removed_entry_from_category), wordReviewItem.getWord(), categoryItem.getName());
                            }
                        }
                        Toast.makeText(NotebookActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Lets the adapter show the empty placeholder by reusing noInternet.
     */
    private final VoidCallback showPlaceEmptyCallback = this::noInternet;

    /**
     * Pads the list by 4dp on every side, plus the banner margin at the bottom, so the last row is
     * not hidden. If 4dp is 12px and the margin is 50px, the bottom padding is 62px.
     */
    @Override
    public void updateContentViewWithBanner(int margin) {
        int high = Extensions.dp2px(4.0F, this);

        recyclerView.setPadding(high, high, high, margin + high);
    }

    @Override
    public void onAdsmobEvent(AdsHelper event) {
        super.onAdsmobEvent(event);
        switch (event.getState()) {
            // Once ads are removed, the banner is hidden and the bottom padding drops back to the
            // 4dp base.
            case REMOVE_ADS:
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                break;
        }
    }
}
