/*
 * Gives typed access to the views of the R.layout.activity_intro_hsk layout through seventeen
 * public final fields, so callers never have to look them up by id themselves. Callers start with
 * inflate, which builds the layout and hands its root to bind, or call bind directly on a view
 * that is already built. bind finds each child by id in a fixed order and calls the private
 * constructor only once all of them are present, so every field of an instance is non-null. The
 * root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ActivityIntroHskBinding implements ViewBinding {

    public final LinearLayout adsView;

    public final ConstraintLayout constrainToolbar;

    public final NestedScrollView constraintContent;

    public final ImageView imgBack;

    public final ImageView imgHistory;

    public final ImageView imgPlaceHolder;

    public final LinearLayout lnContent;

    public final LinearLayout lnPlaceHolder;

    public final NestedScrollView svPlaceHolder;

    /**
     * bind finds this table by id among the root's descendants, so it does not have to be a direct
     * child of the root.
     */
    public final TableLayout tableIntro;

    public final TableRow trHeader;

    public final TextView tvExamName;

    public final TextView tvPlaceHolder;

    public final TextView tvPlaceHolderAction;

    public final TextView tvRework;

    public final TextView tvStart;

    public final TextView tvToolbar;

    /**
     * Kept private and exposed through getRoot. It is the same object that bind received, after
     * the cast.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so the only way in is bind, which passes views it has already checked for null.
     */
    private ActivityIntroHskBinding(ConstraintLayout rootView, LinearLayout adsView,
            ConstraintLayout constrainToolbar, NestedScrollView constraintContent,
            ImageView imgBack, ImageView imgHistory, ImageView imgPlaceHolder,
            LinearLayout lnContent, LinearLayout lnPlaceHolder, NestedScrollView svPlaceHolder,
            TableLayout tableIntro, TableRow trHeader, TextView tvExamName, TextView tvPlaceHolder,
            TextView tvPlaceHolderAction, TextView tvRework, TextView tvStart, TextView tvToolbar) {
        this.rootView = rootView;
        this.adsView = adsView;
        this.constrainToolbar = constrainToolbar;
        this.constraintContent = constraintContent;
        this.imgBack = imgBack;
        this.imgHistory = imgHistory;
        this.imgPlaceHolder = imgPlaceHolder;
        this.lnContent = lnContent;
        this.lnPlaceHolder = lnPlaceHolder;
        this.svPlaceHolder = svPlaceHolder;
        this.tableIntro = tableIntro;
        this.trHeader = trHeader;
        this.tvExamName = tvExamName;
        this.tvPlaceHolder = tvPlaceHolder;
        this.tvPlaceHolderAction = tvPlaceHolderAction;
        this.tvRework = tvRework;
        this.tvStart = tvStart;
        this.tvToolbar = tvToolbar;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
     * it without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attach. The layout params on the root are then not built against
     * any parent, and the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static ActivityIntroHskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent set to true needs a non-null parent, because the parent is
     * dereferenced in the addView step below.
     */
    @NonNull
    public static ActivityIntroHskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching the view. Passing parent still lets
        // the root's layout params be built for that parent's type before the addView below.
        View root = inflater.inflate(R.layout.activity_intro_hsk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing child throws even when the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Accepts a root view built elsewhere, for example one that was already inflated. The lookups
     * are done once here, so callers read the fields instead of searching again.
     */
    @NonNull
    public static ActivityIntroHskBinding bind(@NonNull View rootView) {
        // The first view that cannot be found breaks out with its id left in "id".
        int id;
        // A labelled block takes the place of a helper method. Any failed lookup jumps to the code
        // after the block, and a complete set of views returns from inside it.
        missingId: {
            // id is assigned before each lookup so that a break leaves the failing id behind. If
            // imgBack and tvStart were both absent, the message would name imgBack, because it is
            // checked first.
            id = R.id.adsView;
            LinearLayout adsView = ViewBindings.findChildViewById(rootView, id);
            if (adsView == null) {
                break missingId;
            }

            id = R.id.constrainToolbar;
            ConstraintLayout constrainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (constrainToolbar == null) {
                break missingId;
            }

            id = R.id.constraintContent;
            NestedScrollView constraintContent = ViewBindings.findChildViewById(rootView, id);
            if (constraintContent == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgHistory;
            ImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
            if (imgHistory == null) {
                break missingId;
            }

            id = R.id.imgPlaceHolder;
            ImageView imgPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (imgPlaceHolder == null) {
                break missingId;
            }

            id = R.id.lnContent;
            LinearLayout lnContent = ViewBindings.findChildViewById(rootView, id);
            if (lnContent == null) {
                break missingId;
            }

            id = R.id.lnPlaceHolder;
            LinearLayout lnPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (lnPlaceHolder == null) {
                break missingId;
            }

            id = R.id.svPlaceHolder;
            NestedScrollView svPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (svPlaceHolder == null) {
                break missingId;
            }

            id = R.id.tableIntro;
            TableLayout tableIntro = ViewBindings.findChildViewById(rootView, id);
            if (tableIntro == null) {
                break missingId;
            }

            id = R.id.trHeader;
            TableRow trHeader = ViewBindings.findChildViewById(rootView, id);
            if (trHeader == null) {
                break missingId;
            }

            id = R.id.tvExamName;
            TextView tvExamName = ViewBindings.findChildViewById(rootView, id);
            if (tvExamName == null) {
                break missingId;
            }

            id = R.id.tvPlaceHolder;
            TextView tvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceHolder == null) {
                break missingId;
            }

            id = R.id.tvPlaceHolderAction;
            TextView tvPlaceHolderAction = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceHolderAction == null) {
                break missingId;
            }

            id = R.id.tvRework;
            TextView tvRework = ViewBindings.findChildViewById(rootView, id);
            if (tvRework == null) {
                break missingId;
            }

            id = R.id.tvStart;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.tvToolbar;
            TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbar == null) {
                break missingId;
            }

            // Throws ClassCastException instead of the missing-view error when every child exists
            // but the root is not a ConstraintLayout.
            return new ActivityIntroHskBinding((ConstraintLayout) rootView, adsView,
                    constrainToolbar, constraintContent, imgBack, imgHistory, imgPlaceHolder,
                    lnContent, lnPlaceHolder, svPlaceHolder, tableIntro, trHeader, tvExamName,
                    tvPlaceHolder, tvPlaceHolderAction, tvRework, tvStart, tvToolbar);
        }
        // Turns the numeric id into its readable name, in the form package:type/entry, such as
        // com.belmevex.easyfrench:id/tvStart.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so the message names exactly one view: the first one
        // missing in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
