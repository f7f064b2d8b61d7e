/*
 * Shows a dialog that lists underline-highlight levels and applies the one the user picks.
 * onCreate creates the preference helper first. onCreateView then inflates and binds the layout,
 * reads the isFurigana argument and attaches a LevelAdapter wired to the level callback. A pick
 * saves the level, posts an UNDERLINE_HIGHLIGHT settings event on the default EventBus, logs a
 * tracker event and closes the dialog. onCreateDialog makes the window full-width and transparent.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.LevelAdapter;
import com.belmevex.easyfrench.listener.IntegerCallback;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.eventbus.EventBusState;
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

public class LevelDF extends BaseDialogFragment {

  @BindView(R.id.rv) RecyclerView recyclerView;
  @BindColor(R.color.colorPrimary) int colorPrimary;
  @BindColor(android.R.color.white) int colorWhite;
  @BindColor(R.color.colorTextDefault) int colorTextDefault;
  @BindColor(R.color.colorTextDefaultNight) int colorTextDefaultNight;
  @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;
  @BindColor(R.color.colorTextGray) int colorTextGray;

  private View view;
  private PreferenceHelper preferenceHelper;
  /**
   * Stays true when the fragment has no arguments or the key is absent.
   */
  private boolean isFurigana = true;

  /**
   * The level is stored before the event is posted, so subscribers that read the preference see
   * the new value. The tracker gets "false" only for level 0 and "true" for any other level, e.g.
   * level 2 logs "true".
   */
  private final IntegerCallback integerCallback = level -> {
    preferenceHelper.setShowUnderLineHighLightLevel(level);
    EventBus.getDefault().post(new EventSettingsHelper(EventBusState.UNDERLINE_HIGHLIGHT));
    trackerEvent("settings", "underline_highlight", String.valueOf(level != 0));
    dismiss();
  };

  /**
   * The flag goes into the arguments Bundle so it survives when the system recreates the fragment.
   */
  public static LevelDF newInstance(boolean isFurigana) {
    Bundle args = new Bundle();
    args.putBoolean("isFurigana", isFurigana);
    LevelDF levelDF = new LevelDF();
    levelDF.setArguments(args);
    return levelDF;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before onCreateView, so the helper exists before the adapter can fire the level
    // callback.
    preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Removes the title bar; this must happen before the dialog's content view is set.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    view = inflater.inflate(R.layout.dialog_font_size, container, false);

    // Fills recyclerView and the colour fields; setupViews depends on recyclerView being set here.
    ButterKnife.bind(this, view);

    Bundle bundle = getArguments();
    if (bundle != null) isFurigana = bundle.getBoolean("isFurigana", true);

    setupViews();

    return view;
  }

  private void setupViews() {
    LevelAdapter levelAdapter = new LevelAdapter(getContext(), integerCallback);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    // Tells RecyclerView that adapter changes do not alter its own size, so it can skip relayout.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(levelAdapter);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Once the dialog is on screen, the window is widened to the screen width and its height wraps
    // the content.
    dialog.setOnShowListener(
        dialogInterface -> {
          Window window = dialog.getWindow();
          if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        });
    // ColorDrawable(0) is fully transparent, so only the inflated layout's own background shows.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    return dialog;
  }
}
