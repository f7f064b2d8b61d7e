/*
 * Turns the activity_news layout into an object whose final fields hold typed references to its
 * views, so callers read views without calling findViewById themselves. Callers either use an
 * inflate overload, which inflates the layout and hands the root to bind, or call bind directly on
 * a root that is already inflated. bind looks up each required view by id in a fixed order, wraps
 * included sub-layouts in their own binding types, and passes everything to the private
 * constructor. If any required id is absent, bind throws instead of returning a partly filled
 * object. The root must be a CoordinatorLayout, and getRoot returns it.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding of an included sub-layout rather than a plain view; containerAdView uses the
   * same binding type for a second view found under a different id.
   */
  @NonNull
  public final LayoutAdsBannerBinding adViewMedium;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View border;

  @NonNull
  public final CardView btnQuizNext;

  @NonNull
  public final CardView btnQuizPrevious;

  /**
   * The four answer cards share one binding type, each built from the view found under its own id,
   * card_answer_1 to card_answer_4.
   */
  @NonNull
  public final ViewItemQuizBinding cardAnswer1;

  @NonNull
  public final ViewItemQuizBinding cardAnswer2;

  @NonNull
  public final ViewItemQuizBinding cardAnswer3;

  @NonNull
  public final ViewItemQuizBinding cardAnswer4;

  @NonNull
  public final LayoutAdsBannerBinding containerAdView;

  @NonNull
  public final RelativeLayout contentSv;

  /**
   * Not looked up by id: bind casts the root view itself to this type, so coordinator and
   * getRoot() return the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout fabNote;

  @NonNull
  public final TextView grammarRelateTv;

  @NonNull
  public final AppCompatImageView ivNotebook;

  @NonNull
  public final LayoutAudioBinding layoutAudio;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutGrammar;

  @NonNull
  public final LayoutQuickSearchBinding layoutQuickSearch;

  @NonNull
  public final RelativeLayout layoutQuiz;

  @NonNull
  public final NestedScrollView nestedSv;

  @NonNull
  public final WebView newsWv;

  @NonNull
  public final PlaceHolderDetailBinding placeHolderDetail;

  @NonNull
  public final AppCompatButton printBtn;

  @NonNull
  public final RelativeLayout relaLearningMode;

  @NonNull
  public final RelativeLayout relaNote;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvGrammar;

  @NonNull
  public final AppCompatButton shareBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatButton translateBtn;

  @NonNull
  public final TextView tvLearningMode;

  @NonNull
  public final AppCompatTextView tvNotebook;

  @NonNull
  public final MaterialTextView tvNumberQuestion;

  @NonNull
  public final MaterialTextView tvQuestion;

  @NonNull
  public final MaterialTextView tvQuiz;

  /**
   * Private, so instances come only from bind; it stores each argument unchanged, and every field
   * is final, so the references stay fixed for the life of the object.
   */
  private ActivityNewsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAdsBannerBinding adViewMedium, @NonNull AppBarLayout appBar,
      @NonNull View border, @NonNull CardView btnQuizNext, @NonNull CardView btnQuizPrevious,
      @NonNull ViewItemQuizBinding cardAnswer1, @NonNull ViewItemQuizBinding cardAnswer2,
      @NonNull ViewItemQuizBinding cardAnswer3, @NonNull ViewItemQuizBinding cardAnswer4,
      @NonNull LayoutAdsBannerBinding containerAdView, @NonNull RelativeLayout contentSv,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout fabNote,
      @NonNull TextView grammarRelateTv, @NonNull AppCompatImageView ivNotebook,
      @NonNull LayoutAudioBinding layoutAudio, @NonNull LinearLayout layoutBtn,
      @NonNull LinearLayout layoutGrammar, @NonNull LayoutQuickSearchBinding layoutQuickSearch,
      @NonNull RelativeLayout layoutQuiz, @NonNull NestedScrollView nestedSv,
      @NonNull WebView newsWv, @NonNull PlaceHolderDetailBinding placeHolderDetail,
      @NonNull AppCompatButton printBtn, @NonNull RelativeLayout relaLearningMode,
      @NonNull RelativeLayout relaNote, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvGrammar, @NonNull AppCompatButton shareBtn,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolBar,
      @NonNull AppCompatButton translateBtn, @NonNull TextView tvLearningMode,
      @NonNull AppCompatTextView tvNotebook, @NonNull MaterialTextView tvNumberQuestion,
      @NonNull MaterialTextView tvQuestion, @NonNull MaterialTextView tvQuiz) {
    this.rootView = rootView;
    this.adViewMedium = adViewMedium;
    this.appBar = appBar;
    this.border = border;
    this.btnQuizNext = btnQuizNext;
    this.btnQuizPrevious = btnQuizPrevious;
    this.cardAnswer1 = cardAnswer1;
    this.cardAnswer2 = cardAnswer2;
    this.cardAnswer3 = cardAnswer3;
    this.cardAnswer4 = cardAnswer4;
    this.containerAdView = containerAdView;
    this.contentSv = contentSv;
    this.coordinator = coordinator;
    this.fabNote = fabNote;
    this.grammarRelateTv = grammarRelateTv;
    this.ivNotebook = ivNotebook;
    this.layoutAudio = layoutAudio;
    this.layoutBtn = layoutBtn;
    this.layoutGrammar = layoutGrammar;
    this.layoutQuickSearch = layoutQuickSearch;
    this.layoutQuiz = layoutQuiz;
    this.nestedSv = nestedSv;
    this.newsWv = newsWv;
    this.placeHolderDetail = placeHolderDetail;
    this.printBtn = printBtn;
    this.relaLearningMode = relaLearningMode;
    this.relaNote = relaNote;
    this.rv = rv;
    this.rvGrammar = rvGrammar;
    this.shareBtn = shareBtn;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.translateBtn = translateBtn;
    this.tvLearningMode = tvLearningMode;
    this.tvNotebook = tvNotebook;
    this.tvNumberQuestion = tvNumberQuestion;
    this.tvQuestion = tvQuestion;
    this.tvQuiz = tvQuiz;
  }

  /**
   * Returns the root held since construction, which is either the view passed to bind or the one
   * created by inflate.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attachment, so the returned
   * root has no parent yet and the caller places it, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it; with
   * attachToParent false, parent may be null and is only passed to the inflater.
   */
  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView separately keeps root pointing at
    // the inflated layout itself; with attachToRoot true, LayoutInflater would return the parent
    // instead, and bind would receive the wrong view. Passing parent still lets the inflater build
    // layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required ids, whether it came from inflate or from
   * elsewhere, and builds a new binding object on each call. Throws NullPointerException naming
   * the first missing id, and ClassCastException if the root is not a CoordinatorLayout or a found
   * view's class does not match its declared type.
   */
  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the missing resource id for the error message below; on success the
    // block is left only through the return at its end.
    missingId: {
      // The checks run in this fixed order and stop at the first null, so if several ids are
      // missing, only the earliest one in this sequence is reported.
      id = R.id.adViewMedium;
      View adViewMedium = ViewBindings.findChildViewById(rootView, id);
      if (adViewMedium == null) {
        break missingId;
      }
      // Included layouts are first found as plain views and then wrapped by the matching binding
      // class's bind method; the field stores that wrapper, not the view.
      LayoutAdsBannerBinding binding_adViewMedium = LayoutAdsBannerBinding.bind(adViewMedium);

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.btn_quiz_next;
      CardView btnQuizNext = ViewBindings.findChildViewById(rootView, id);
      if (btnQuizNext == null) {
        break missingId;
      }

      id = R.id.btn_quiz_previous;
      CardView btnQuizPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnQuizPrevious == null) {
        break missingId;
      }

      id = R.id.card_answer_1;
      // Declared as plain View since it is only handed to ViewItemQuizBinding.bind.
      View cardAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer1 == null) {
        break missingId;
      }
      ViewItemQuizBinding binding_cardAnswer1 = ViewItemQuizBinding.bind(cardAnswer1);

      id = R.id.card_answer_2;
      View cardAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer2 == null) {
        break missingId;
      }
      ViewItemQuizBinding binding_cardAnswer2 = ViewItemQuizBinding.bind(cardAnswer2);

      id = R.id.card_answer_3;
      View cardAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer3 == null) {
        break missingId;
      }
      ViewItemQuizBinding binding_cardAnswer3 = ViewItemQuizBinding.bind(cardAnswer3);

      id = R.id.card_answer_4;
      View cardAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer4 == null) {
        break missingId;
      }
      ViewItemQuizBinding binding_cardAnswer4 = ViewItemQuizBinding.bind(cardAnswer4);

      id = R.id.container_ad_view;
      View containerAdView = ViewBindings.findChildViewById(rootView, id);
      if (containerAdView == null) {
        break missingId;
      }
      LayoutAdsBannerBinding binding_containerAdView = LayoutAdsBannerBinding.bind(containerAdView);

      id = R.id.content_sv;
      RelativeLayout contentSv = ViewBindings.findChildViewById(rootView, id);
      if (contentSv == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself serves as coordinator, and if the root is
      // another type, this cast throws ClassCastException before any later ids are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fab_note;
      LinearLayout fabNote = ViewBindings.findChildViewById(rootView, id);
      if (fabNote == null) {
        break missingId;
      }

      id = R.id.grammar_relate_tv;
      TextView grammarRelateTv = ViewBindings.findChildViewById(rootView, id);
      if (grammarRelateTv == null) {
        break missingId;
      }

      id = R.id.iv_notebook;
      AppCompatImageView ivNotebook = ViewBindings.findChildViewById(rootView, id);
      if (ivNotebook == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      View layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }
      LayoutAudioBinding binding_layoutAudio = LayoutAudioBinding.bind(layoutAudio);

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_grammar;
      LinearLayout layoutGrammar = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrammar == null) {
        break missingId;
      }

      id = R.id.layout_quick_search;
      View layoutQuickSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickSearch == null) {
        break missingId;
      }
      LayoutQuickSearchBinding binding_layoutQuickSearch = LayoutQuickSearchBinding.bind(layoutQuickSearch);

      id = R.id.layout_quiz;
      RelativeLayout layoutQuiz = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuiz == null) {
        break missingId;
      }

      id = R.id.nested_sv;
      NestedScrollView nestedSv = ViewBindings.findChildViewById(rootView, id);
      if (nestedSv == null) {
        break missingId;
      }

      id = R.id.news_wv;
      WebView newsWv = ViewBindings.findChildViewById(rootView, id);
      if (newsWv == null) {
        break missingId;
      }

      id = R.id.place_holder_detail;
      View placeHolderDetail = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderDetail == null) {
        break missingId;
      }
      PlaceHolderDetailBinding binding_placeHolderDetail = PlaceHolderDetailBinding.bind(placeHolderDetail);

      id = R.id.print_btn;
      AppCompatButton printBtn = ViewBindings.findChildViewById(rootView, id);
      if (printBtn == null) {
        break missingId;
      }

      id = R.id.rela_learning_mode;
      RelativeLayout relaLearningMode = ViewBindings.findChildViewById(rootView, id);
      if (relaLearningMode == null) {
        break missingId;
      }

      id = R.id.rela_note;
      RelativeLayout relaNote = ViewBindings.findChildViewById(rootView, id);
      if (relaNote == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_grammar;
      RecyclerView rvGrammar = ViewBindings.findChildViewById(rootView, id);
      if (rvGrammar == null) {
        break missingId;
      }

      id = R.id.share_btn;
      AppCompatButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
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

      id = R.id.translate_btn;
      AppCompatButton translateBtn = ViewBindings.findChildViewById(rootView, id);
      if (translateBtn == null) {
        break missingId;
      }

      id = R.id.tv_learning_mode;
      TextView tvLearningMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLearningMode == null) {
        break missingId;
      }

      id = R.id.tv_notebook;
      AppCompatTextView tvNotebook = ViewBindings.findChildViewById(rootView, id);
      if (tvNotebook == null) {
        break missingId;
      }

      id = R.id.tv_number_question;
      MaterialTextView tvNumberQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question;
      MaterialTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_quiz;
      MaterialTextView tvQuiz = ViewBindings.findChildViewById(rootView, id);
      if (tvQuiz == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the nested bindings are passed in place of
      // the views they were built from, and the root is cast again for the rootView argument, so
      // rootView and coordinator refer to one object.
      return new ActivityNewsBinding((CoordinatorLayout) rootView, binding_adViewMedium, appBar,
          border, btnQuizNext, btnQuizPrevious, binding_cardAnswer1, binding_cardAnswer2,
          binding_cardAnswer3, binding_cardAnswer4, binding_containerAdView, contentSv, coordinator,
          fabNote, grammarRelateTv, ivNotebook, binding_layoutAudio, layoutBtn, layoutGrammar,
          binding_layoutQuickSearch, layoutQuiz, nestedSv, newsWv, binding_placeHolderDetail,
          printBtn, relaLearningMode, relaNote, rv, rvGrammar, shareBtn, swipeRefresh, toolBar,
          translateBtn, tvLearningMode, tvNotebook, tvNumberQuestion, tvQuestion, tvQuiz);
    }
    // Turns the numeric id into its full resource name, which makes the message readable. For
    // example, if R.id.fab_note is absent, the first eleven lookups and the root cast succeed, the
    // fab_note lookup breaks out, and the name comes back as something like
    // com.belmevex.easyfrench:id/fab_note.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals a required view that the layout does not provide, so a
    // binding is never returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
