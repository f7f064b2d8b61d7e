/*
 * Full-screen dialog that lists font sizes from a FontSizeAdapter. It opens scrolled to the saved
 * size. Tapping a row stores 10 plus the row's position as the new size, posts a FONT_SIZE event
 * on EventBus so other screens can restyle, logs the choice and closes.
 */
package com.belmevex.easyfrench.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.FontSizeAdapter;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

public class FontSizeDF extends BaseDialogFragment {

    private View view;
    private FontSizeAdapter adapter;

    private PreferenceHelper preferenceHelper;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindColor(R.color.colorPrimary)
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

    public FontSizeDF() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because setupViews, called from onCreateView, reads the saved size.
        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must be requested before the dialog gets its content, which happens after this view is
        // returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_font_size, container, false);
        ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    private void setupViews() {
        adapter = new FontSizeAdapter(getActivity(), integerCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // list positions start at font size 10
        recyclerView.scrollToPosition(preferenceHelper.getFontSize() - 10);
    }

    /**
     * Kept in a field initializer so it exists before setupViews hands it to the adapter.
     */
    private final IntegerCallback integerCallback = new IntegerCallback() {
        @Override
        public void execute(int position) {
            // Reverses the scroll offset: tapping row 4 stores 14, which later scrolls back to row
            // 4.
            preferenceHelper.setFontSize(10 + position);
            // Redraws the rows so the adapter can reflect the new size before the dialog is
            // dismissed.
            adapter.notifyDataSetChanged();
            // Posted after saving, so any receiver that reads the preference sees the new size.
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.FONT_SIZE));
            trackerEvent("font_size", String.valueOf(10 + position), "changed");
            dismiss();
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Size and background are both applied only when the dialog is shown; -1 is
                // MATCH_PARENT and colour 0 is fully transparent.
                Window window = dialog.getWindow();
                window.setLayout(-1, -1);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        });
        return dialog;
    }
}
