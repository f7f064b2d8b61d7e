/*
 * Turns the bottom-sheet dialog from BaseBSDF into one that opens at a fixed height and stays
 * expanded. When the dialog is shown, a listener finds the sheet's container, sets both its layout
 * height and the behavior's peek height from preferenceHelper, and forces the expanded state. A
 * callback then pushes collapsed states back to expanded, undoes drags when isDraggable is false,
 * and dismisses the fragment once the sheet is hidden.
 */
package com.belmevex.easyfrench.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.belmevex.easyfrench.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BaseFullScreenBSDF : BaseBSDF() {
    /**
     * Read inside the state callback on every drag, so changing it after the dialog is shown still
     * takes effect.
     */
    var isDraggable = true

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The container view is looked up only once the dialog is shown; if it is absent, the
        // listener does nothing.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return@setOnShowListener

            val behavior = BottomSheetBehavior.from(bottomSheet)

            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)

            val layoutParams = bottomSheet.layoutParams
            // A null preferenceHelper gives a layout height of 0 here and a peek height of 0
            // below.
            layoutParams.height = preferenceHelper?.getScreenHeight() ?: 0

            bottomSheet.requestLayout()
            behavior.peekHeight = preferenceHelper?.getScreenHeight() ?: 0

            // Being hideable lets a swipe reach STATE_HIDDEN, which the callback turns into
            // dismiss().
            behavior.isHideable = true

            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                // Keeps the sheet fully expanded; hiding it dismisses the dialog
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING && !isDraggable) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }

                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }

                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })


            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        }

        return dialog
    }
}
