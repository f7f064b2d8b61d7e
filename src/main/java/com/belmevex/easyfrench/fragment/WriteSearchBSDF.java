package com.belmevex.easyfrench.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.WordPaintSuggestAdapter;
import com.belmevex.easyfrench.listener.ListStringCallback;
import com.belmevex.easyfrench.listener.WriteCVCallback;
import com.belmevex.easyfrench.listener.WriteSearchEventCallback;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.word.GetWordByPathHelper;
import com.belmevex.easyfrench.view.handwrite.Ink;
import com.belmevex.easyfrench.view.handwrite.WriteCanvasView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for searching by handwriting. WriteCanvasView reports the drawn strokes and their
 * bounds to onSearchResult, and GetWordByPathHelper turns them into suggestions delivered to
 * suggestPathCallback, which fills the list. The buttons clear, undo, search with the top
 * suggestion, close or backspace. Search, backspace and tapped suggestions are forwarded to the
 * WriteSearchEventCallback set through setEventListener. The adapter is created on the first
 * result and reused after that.
 */
public class WriteSearchBSDF extends BaseBottomSheetDF implements WriteCVCallback {
    @BindView(R.id.write_cv)
    WriteCanvasView writeCanvasView;
    @BindView(R.id.rv_result)
    RecyclerView recyclerView;
    /**
     * Null until the first suggestion result arrives, so every use checks it first.
     */
    private WordPaintSuggestAdapter adapter;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.close_ib)
    ImageButton closeIb;
    @BindView(R.id.backspace_ib)
    ImageButton backspaceIb;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorBackgroundLight)
    int colorBackgroundLight;

    /**
     * May stay null if setEventListener is never called; each use checks it.
     */
    private WriteSearchEventCallback eventCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_write_search_bs_df, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A preference helper for this package name is created before setupTheme, so theming uses
        // this instance.
        preferenceHelper = new PreferenceHelper(getContext(), "com.belmevex.easyfrench");

        recyclerView.setNestedScrollingEnabled(false);
        // Registers the sheet so that finished drawings reach onSearchResult.
        writeCanvasView.setWriteCVCallback(this);
        setupTheme();

        trackerEvent("write", "search", "");
    }

    @Override
    public void setupTheme() {
        super.setupTheme();
        header.setBackgroundColor(colorBackgroundLight);
        closeIb.setColorFilter(colorPrimary);
        backspaceIb.setColorFilter(colorPrimary);
    }

    @OnClick({R.id.clear_btn, R.id.undo_btn, R.id.search_paint_btn, R.id.close_ib, R.id.backspace_ib})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_btn:
                writeCanvasView.clearCanvas();
                if (adapter != null) {
                    // Emptying the suggestions means a later search sends "" rather than a
                    // suggestion from the cleared drawing.
                    adapter.setNewData(new ArrayList<>());
                }
                break;

            case R.id.undo_btn:
                writeCanvasView.undo();
                break;

            case R.id.search_paint_btn:
                if (eventCallback != null) {
                    // Sends the first suggestion, or "" when there is none; for example,
                    // suggestions ["a", "b"] send "a". The sheet is dismissed only when a callback
                    // is set.
                    if (adapter != null && !adapter.getData().isEmpty()) {
                        eventCallback.onSearch(adapter.getItem(0));
                    } else {
                        eventCallback.onSearch("");
                    }

                    //hide view
                    if (isSafe()) dismiss();
                }
                break;

            case R.id.close_ib:
                if (isSafe()) dismiss();
                break;

            case R.id.backspace_ib:
                if (eventCallback != null) eventCallback.onBackspace();
                break;
        }
    }

    public void setEventListener(WriteSearchEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void onSearchResult(int lowest_height, int lowest_width, List<Ink> listInk) {
        // Passes the lowest height and then the lowest width as the helper's parameters, in that
        // order.
        new GetWordByPathHelper(listInk, suggestPathCallback).execute(lowest_height, lowest_width);
    }

    private final ListStringCallback suggestPathCallback = suggestList -> {
        // On the first result, creates the adapter with a tap handler that forwards the chosen
        // keyword. Later results only replace the adapter's data.
        if (adapter == null) {
            adapter = new WordPaintSuggestAdapter(suggestList, getContext(), keyword -> {
                if (eventCallback != null) eventCallback.onSelectWord(keyword);
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(suggestList);
        }
    };
}
