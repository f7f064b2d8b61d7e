/*
 * Binds the activity_notebook layout to typed final fields in the same way: inflate inflates the
 * layout and hands its root to bind, bind looks up each required id in order, and the private
 * constructor stores the results. A missing id makes bind throw, and the root must be a
 * CoordinatorLayout, which also serves as coordinator.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ActivityNotebookBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnSync;

  /**
   * Same object as rootView, since bind casts the root rather than searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RelativeLayout layoutSync;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final TextView tvLastSync;

  /**
   * Private constructor reached only from bind; all references are final once set.
   */
  private ActivityNotebookBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnSync, @NonNull CoordinatorLayout coordinator,
      @NonNull RelativeLayout layoutSync, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolBar,
      @NonNull TextView toolBarTitle, @NonNull TextView tvLastSync) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.coordinator = coordinator;
    this.layoutSync = layoutSync;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
    this.tvLastSync = tvLastSync;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the layout itself; parent, if given, only
    // shapes its layout parameters, and it must be non-null when attachToParent is true because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_notebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotebookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a null result breaks out with the missing id still in id;
    // the order btn_sync, layout_sync, rv, swipe_refresh, tool_bar, tool_bar_title, tv_last_sync
    // decides which one is reported when several are absent.
    missingId: {
      id = R.id.btn_sync;
      ImageView btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      // Runs after btn_sync is found; a root of another type throws ClassCastException here,
      // before the later ids are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.layout_sync;
      RelativeLayout layoutSync = ViewBindings.findChildViewById(rootView, id);
      if (layoutSync == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_sync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ActivityNotebookBinding((CoordinatorLayout) rootView, btnSync, coordinator,
          layoutSync, rv, swipeRefresh, toolBar, toolBarTitle, tvLastSync);
    }
    // For example, with tv_last_sync missing, the six earlier lookups pass and the message ends
    // with that id's resource name, such as com.belmevex.easyfrench:id/tv_last_sync.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
