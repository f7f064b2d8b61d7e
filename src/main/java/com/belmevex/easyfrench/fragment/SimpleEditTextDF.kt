/*
 * Asks the user for one line of text in a dialog and passes the trimmed result to a callback
 * supplied by the caller. Callers set the title, hint, prefilled text, input type and callback
 * through setters before the view is created, because onViewCreated reads those fields only once.
 * A text watcher greys out the OK label while the text is blank, unless allowEmptyText is set, and
 * the OK handler checks this again. The dialog closes only when the callback returns true.
 */
package com.belmevex.easyfrench.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.DialogAddSimpleItemBinding
import com.belmevex.easyfrench.util.app.ApplicationUtils

class SimpleEditTextDF: DialogFragment() {
    companion object {
        fun newInstance(): SimpleEditTextDF {
            return SimpleEditTextDF()
        }
    }

    private var binding: DialogAddSimpleItemBinding? = null
    /**
     * Returns whether the input was accepted. False keeps the dialog open with the text unchanged.
     */
    private var onDoneClickListener: ((text: String) -> Boolean)? = null
    private var dialogTitle: Spanned? = null
    private var edtHint: String = ""
    private var edtText: String = ""
    private var edtData: CharSequence = ""
    /**
     * When true, blank or whitespace-only input is passed on as an empty string.
     */
    var allowEmptyText: Boolean = false
    /**
     * When null, the field keeps the input type set in its layout.
     */
    private var inputMode : Int? = null

    fun setDialogTitle(dialogTitle: Spanned?) {
        this.dialogTitle = dialogTitle
    }

    fun setEdtHint(edtHint: String) {
        this.edtHint = edtHint
    }

    fun setEditText(text: CharSequence) {
        edtData = text
    }

    fun setInputType(inputType: Int) {
        inputMode = inputType
    }

    fun setDoneClickListener(onDoneClickListener: (text: String) -> Boolean) {
        this.onDoneClickListener = onDoneClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding = DialogAddSimpleItemBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        val colorClickable = ContextCompat.getColor(context, R.color.colorPrimaryIcon)
        val colorUnClickable = ContextCompat.getColor(context, R.color.colorTextGray)
        binding?.tvLabel?.text = dialogTitle
        binding?.edtContent?.hint = edtHint
        inputMode?.let { inputTypeID ->
            binding?.edtContent?.inputType = inputTypeID
        }
        // Prefilled text makes OK look enabled at once and puts the cursor after the last
        // character.
        if (edtData.isNotEmpty()) {
            binding?.edtContent?.setText(edtData)
            // If the field holds fewer characters than edtData, the out-of-range selection is
            // ignored and the cursor stays where setText put it.
            try {
                binding?.edtContent?.setSelection(edtData.toString().length)
            } catch (e: IndexOutOfBoundsException) {
            }
            binding?.tvOk?.setTextColor(colorClickable)
        } else binding?.tvOk?.setTextColor(colorUnClickable)
        binding?.tvOk?.isClickable = false
        binding?.edtContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                // Whitespace-only text counts as empty, so "   " disables OK while "a " enables
                // it.
                if (!allowEmptyText && binding?.edtContent?.text.toString().trim().isEmpty()) {
                    binding?.tvOk?.setTextColor(colorUnClickable)
                    binding?.tvOk?.isClickable = false
                } else {
                    binding?.tvOk?.setTextColor(colorClickable)
                    binding?.tvOk?.isClickable = true
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding?.tvCancel?.setOnClickListener {
            ApplicationUtils.hideSoftKeyboard(requireActivity(), binding?.edtContent)
            dismiss()
        }
        binding?.tvOk?.setOnClickListener {
            // The text is trimmed before both the check and the callback, so " bonjour " is
            // delivered as "bonjour".
            val result = binding?.edtContent?.text.toString().trim()
            if (allowEmptyText || result.isNotEmpty()) {
                ApplicationUtils.hideSoftKeyboard(requireActivity(), binding?.edtContent)
                onDoneClickListener?.let { clickListener ->
                    if (clickListener(result)) {
                        // The field is cleared only when the callback accepts the value. A
                        // rejected value stays in the field for the user to edit.
                        binding?.edtContent?.setText("")
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Applied again on each resume, so the window stays full width and only as tall as its
        // content.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard whenever the dialog is dismissed, including by back press or an
        // outside tap, before the dialog goes away.
        ApplicationUtils.hideSoftKeyboard(requireActivity(), binding?.edtContent)
        super.onDismiss(dialog)
    }
}
