/*
 * Wraps the layout_video_pichart view tree: inflate builds it, and bind collects six children by
 * id in field order, plus the root itself as layoutPichart. The first missing id ends binding with
 * a NullPointerException naming it, so a returned object has all seven views resolved.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class LayoutVideoPichartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvChart;

  @NonNull
  public final ImageView imvChartSeeMore;

  /**
   * Found by id like the other children, unlike layoutPichart, which is the root.
   */
  @NonNull
  public final LinearLayout layoutChartSeeMore;

  /**
   * Same RelativeLayout as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout layoutPichart;

  @NonNull
  public final RecyclerView rvCharts;

  @NonNull
  public final TextView tvChart;

  @NonNull
  public final TextView tvChartSeeMore;

  private LayoutVideoPichartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvChart,
      @NonNull ImageView imvChartSeeMore, @NonNull LinearLayout layoutChartSeeMore,
      @NonNull RelativeLayout layoutPichart, @NonNull RecyclerView rvCharts,
      @NonNull TextView tvChart, @NonNull TextView tvChartSeeMore) {
    this.rootView = rootView;
    this.imvChart = imvChart;
    this.imvChartSeeMore = imvChartSeeMore;
    this.layoutChartSeeMore = layoutChartSeeMore;
    this.layoutPichart = layoutPichart;
    this.rvCharts = rvCharts;
    this.tvChart = tvChart;
    this.tvChartSeeMore = tvChartSeeMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPichartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPichartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the addView call below does it, and that call fails on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_video_pichart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPichartBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imv_chart;
      // A view found with this id but of another type throws ClassCastException at this
      // assignment, not the missing-view error.
      ImageView imvChart = ViewBindings.findChildViewById(rootView, id);
      if (imvChart == null) {
        break missingId;
      }

      id = R.id.imv_chart_see_more;
      ImageView imvChartSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (imvChartSeeMore == null) {
        break missingId;
      }

      id = R.id.layout_chart_see_more;
      // If this lookup fails, id is R.id.layout_chart_see_more and the message names it; rv_charts
      // and the two TextViews are not checked.
      LinearLayout layoutChartSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartSeeMore == null) {
        break missingId;
      }

      // No lookup, so id is not changed and this step cannot lead to the error.
      RelativeLayout layoutPichart = (RelativeLayout) rootView;

      id = R.id.rv_charts;
      RecyclerView rvCharts = ViewBindings.findChildViewById(rootView, id);
      if (rvCharts == null) {
        break missingId;
      }

      id = R.id.tv_chart;
      TextView tvChart = ViewBindings.findChildViewById(rootView, id);
      if (tvChart == null) {
        break missingId;
      }

      id = R.id.tv_chart_see_more;
      TextView tvChartSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvChartSeeMore == null) {
        break missingId;
      }

      return new LayoutVideoPichartBinding((RelativeLayout) rootView, imvChart, imvChartSeeMore,
          layoutChartSeeMore, layoutPichart, rvCharts, tvChart, tvChartSeeMore);
    }
    // Reached only through a break, so id is the first absent view's id; getResourceName gives its
    // qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
