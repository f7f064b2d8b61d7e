/*
 * Single-choice list dialog. newInstance puts the string list and the selected index into the
 * arguments. It also wraps the caller's click function so that a pick calls it and then dismisses
 * the dialog. onCreateView reads the arguments back, and setupViews builds an ItemDialogAdapter on
 * an IO-dispatcher scope, marks the selection and hands it the data. The click function is held
 * only in a field, not in the arguments, so the list is filled only when it was set before the
 * view is created.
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
import com.belmevex.easyfrench.adapter.ItemDialogAdapter;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public class ListDF extends BaseDialogFragment {

  @BindView(R.id.rv) RecyclerView recyclerView;
  @BindColor(R.color.colorPrimary) int colorPrimary;
  @BindColor(android.R.color.white) int colorWhite;
  @BindColor(R.color.colorTextDefault) int colorTextDefault;
  @BindColor(R.color.colorTextDefaultNight) int colorTextDefaultNight;
  @BindColor(R.color.colorTextGrayNight) int colorTextGrayNight;
  @BindColor(R.color.colorTextGray) int colorTextGray;

  private View view;
  /**
   * Not saved in the arguments, so it is null on any instance built without newInstance or
   * setItemClick.
   */
  private Function2<Integer, String, Unit> itemClick;
  private PreferenceHelper preferenceHelper;
  private List<String> dataList;
  /**
   * Falls back to 0, the first row, when the key is missing.
   */
  private int selection;
  // Scope whose context is only the IO dispatcher
  private CoroutineScope scope = Dispatchers::getIO;

  public static ListDF newInstance(ArrayList<String> dataList, int selection, Function2<Integer, String, Unit> itemClick) {
    Bundle args = new Bundle();
    args.putStringArrayList("dataList", dataList);
    args.putInt("selection", selection);
    ListDF listDF = new ListDF();
    // Calls the caller's handler first, then closes the dialog. It returns null to satisfy the
    // Unit return type of Function2.
    listDF.setItemClick((position, label) -> {
      itemClick.invoke(position, label);
      listDF.dismiss();
      return null;
    });
    listDF.setArguments(args);
    return listDF;
  }

  /**
   * Replaces the click handler. To take effect, it must run before onCreateView, because
   * setupViews reads it once.
   */
  public void setItemClick(Function2<Integer, String, Unit> itemClick) {
    this.itemClick = itemClick;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferenceHelper = new PreferenceHelper(getActivity(), "com.belmevex.easyfrench");
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    view = inflater.inflate(R.layout.dialog_font_size, container, false);

    ButterKnife.bind(this, view);

    Bundle bundle = getArguments();
    if (bundle != null) {
      // May be null if the key is absent; setupViews checks for that.
      dataList = bundle.getStringArrayList("dataList");
      selection = bundle.getInt("selection", 0);
    }

    setupViews();

    return view;
  }

  private void setupViews() {
    // An empty or null list, or a missing scope or handler, leaves the RecyclerView without an
    // adapter, so the dialog shows no rows.
    if (dataList == null || dataList.isEmpty() || scope == null || itemClick == null) return;
    ItemDialogAdapter adapter = new ItemDialogAdapter(requireContext(), scope, itemClick);
    // The selection is passed before the data is supplied, so rows are bound with the selected
    // index already known.
    adapter.setSelection(selection);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    // The data is supplied only after the adapter is attached to the RecyclerView.
    adapter.replaceData(dataList);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Both the full-width layout and the transparent ColorDrawable(0) background are applied when
    // the dialog is shown, and only if it has a window.
    dialog.setOnShowListener(
        dialogInterface -> {
          Window window = dialog.getWindow();
          if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
          }
        });
    return dialog;
  }
}
