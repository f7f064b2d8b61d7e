/*
 * Shows a list dialog of letter-spacing choices built by CharacterSpacingAdapter. When the adapter
 * reports a chosen position through integerCallback, the position is saved as the letter-spacing
 * preference and a CHARACTER_SPACING settings event is posted on the default EventBus. The choice
 * is then logged to analytics and the dialog closes. Each time the dialog shows, its window is
 * widened to full width with a transparent background.
 */
package com.belmevex.easyfrench.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.CharacterSpacingAdapter;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

public class CharacterSpacingDF extends BaseDialogFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private View view;
    private PreferenceHelper preferenceHelper;
    @BindColor(android.R.color.white)
    protected int colorWhite;

    @BindColor(R.color.colorTextGrayNight)
    protected int colorTextGrayNight;
    @BindColor(R.color.colorTextGray)
    protected int colorTextGray;
    @BindColor(R.color.colorTextDefault)
    protected int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    protected int colorTextDefaultNight;
    @BindColor(R.color.colorPrimary)
    protected int colorPrimary;

    public static CharacterSpacingDF newInstance() {
        return new CharacterSpacingDF();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog receives its content view,
        // which DialogFragment sets after onCreateView returns; getDialog() returns a dialog here
        // only because the fragment is shown as one.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        view = inflater.inflate(R.layout.dialog_font_size, container, false);
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    private void setupViews() {
        // integerCallback is set by a field initializer, so it already exists when onCreateView
        // reaches this point.
        CharacterSpacingAdapter adapter = new CharacterSpacingAdapter(getContext(), integerCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the list that its own dimensions do not change when the adapter
        // contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private final IntegerCallback integerCallback = new IntegerCallback() {
        @Override
        public void execute(int position) {
            // The preference is stored as the position's string form: picking row 3 saves "3".
            preferenceHelper.setLetterSpacing(position + "");
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.CHARACTER_SPACING));

            // The analytics label appends " px" to the same number, for example "3 px".
            trackerEvent("settings", "letter_spacing", position + " px");
            // Dismissing right after saving allows one selection per showing.
            dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs on every show; if there is no window, the default size and background remain.
        dialog.setOnShowListener(dialogInterface -> {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        });
        return dialog;
    }

}
