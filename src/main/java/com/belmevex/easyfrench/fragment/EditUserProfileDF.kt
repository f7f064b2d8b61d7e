/*
 * Shows a bottom sheet with four profile actions: rename, pick a picture, choose a level and
 * change the password. onCreateView inflates the binding and calls setupTheme, which tints the
 * rows, builds preferenceHelper and wires each row's click to its handler. onViewCreated then
 * creates userViewModel, so the handlers rely on both having run. The rename and level handlers
 * open an AlertDialog built on the activity, dismiss the sheet, and pass only the chosen field to
 * editProfile with the others null. The password dialog calls changePassword, and its outcome
 * comes back later through changePassWordLiveData as a toast.
 */
package com.belmevex.easyfrench.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.BottomSheetEditProfileBinding
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.viewmodel.UserViewModel

class EditUserProfileDF : BaseBottomSheetDF() {

    /**
     * Null until setupViewModel runs in onViewCreated; the handlers and dialog callbacks
     * dereference it with !!, which relies on the rows only being tappable once the view exists.
     */
    private var userViewModel: UserViewModel? = null
    private var view: View? = null
    private var binding: BottomSheetEditProfileBinding? = null

    /**
     * Resolved on first use and then cached, so the first access must happen while the fragment is
     * attached, as it does in setupTheme and in the dialog builders.
     */
    private val colorTextDefault: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.colorTextDefault)
    }
    private val colorPrimary: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.colorPrimaryIcon)
    }

    companion object {
        /**
         * Request code for the picker started in onBottomActionClicked; the picked image is
         * delivered to this fragment's onActivityResult under this code.
         */
        private const val PICK_IMAGE = 69

        @JvmStatic
        fun newInstance(): EditUserProfileDF {
            // The bundle stays empty: the sheet takes no arguments and reads its data from
            // preferences and the view model.
            val args = Bundle()

            val fragment = EditUserProfileDF().apply {
                arguments = args
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If inflation runs out of memory, the error is only logged and binding stays null, so
        // every safe call in setupTheme does nothing and null is returned as the view.
        try {
            binding = BottomSheetEditProfileBinding.inflate(inflater, container, false)
        } catch (e: OutOfMemoryError) {
            Log.e("error", "OutOfMemoryError")
        }
        setupTheme()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
    }

    private fun setupViewModel() {
        userViewModel = UserViewModel.newInstance(requireActivity())
        // Observed with the fragment as lifecycle owner, so updates keep arriving until the
        // fragment itself is destroyed, not just its view; true shows the success toast and false
        // the generic error.
        userViewModel!!.changePassWordLiveData.observe(this) {
            Toast.makeText(context, if (it) {
                R.string.change_password_successfully
            } else {
                R.string.something_went_wrong
            }, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setupTheme() {
        // Must be set before any row is tapped, because the rename hint and the level dialog's
        // learning mode read it.
        preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
        binding?.topIv?.setColorFilter(colorPrimary)
        binding?.bottomIv?.setColorFilter(colorPrimary)
        binding?.levelIv?.setColorFilter(colorPrimary)

        binding?.topTv?.setTextColor(colorTextDefault)
        binding?.bottomTv?.setTextColor(colorTextDefault)
        binding?.levelTv?.setTextColor(colorTextDefault)
        binding?.title?.setTextColor(colorTextDefault)

        binding?.name?.setOnClickListener {
            onTopActionClicked()
        }

        binding?.image?.setOnClickListener {
            onBottomActionClicked()
        }
        binding?.level?.setOnClickListener {
            onLevelActionClicked()
        }

        binding?.password?.setOnClickListener {
            onPasswordActionClicked()
        }
    }

    private fun onTopActionClicked() {
        val view = layoutInflater.inflate(R.layout.layout_input, null, false) as RelativeLayout
        val editText = view.findViewById<EditText>(R.id.edit_text)!!
        editText.setTextColor(colorTextDefault)
        // The current name appears only as a hint, so the field starts empty and an OK with no
        // typing is dropped by the isNotEmpty check below.
        editText.hint = preferenceHelper?.getUserName()

        val dialog = AlertDialog.Builder(activity!!, R.style.AppTheme_AlertTheme)
            .setView(view)
            .setTitle(getString(R.string.title_edit_user_name))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                editText.text.toString().let {
                    if (it.isNotEmpty()) {
                        // Nothing is sent when no user data is stored or when the typed name
                        // equals the stored one, e.g. stored "Marie" and typed "Marie".
                        userViewModel!!.pref.getUserData()?.let { user ->
                            if (user.name != it) {
                                userViewModel!!.editProfile(it, null, null, null)
                            }
                        }
                    }
                }
            }.create()
        // Requests the soft keyboard as soon as the dialog appears, since the text field is its
        // only content.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        // The sheet closes right after the dialog is shown; the dialog belongs to the activity, so
        // it stays on screen.
        dismiss()
    }

    private fun onBottomActionClicked() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE)
    }

    private fun onLevelActionClicked() {
        if (isSafe() && activity != null) {
            val currentLearningMode = preferenceHelper?.getLearningMode()
            // Read through a new PreferenceHelper on the activity under the same preference name;
            // it is prefixed to every option's text.
            val preLearningLevel = PreferenceHelper(activity, "com.belmevex.easyfrench").getLearningLevelLabel()

            //alert dialog learning level
            val alertDialog = AlertDialog.Builder(activity!!, R.style.AppTheme_AlertTheme)
            alertDialog.setTitle(getString(R.string.select_your_level))

            val arrayAdapter = ArrayAdapter<String>(activity!!, android.R.layout.simple_list_item_1)

            // Mode 0 lists four levels, A1 to B2; any other mode, null included, lists only C1 and
            // C2.
            if (currentLearningMode != null && currentLearningMode == 0) {
                arrayAdapter.add("${preLearningLevel}A1")
                arrayAdapter.add("${preLearningLevel}A2")
                arrayAdapter.add("${preLearningLevel}B1")
                arrayAdapter.add("${preLearningLevel}B2")
            } else {
                arrayAdapter.add("${preLearningLevel}C1")
                arrayAdapter.add("${preLearningLevel}C2")
            }

            alertDialog.setAdapter(arrayAdapter) { _, i ->
                val selectedLevel = arrayAdapter.getItem(i)
                if (!selectedLevel.isNullOrEmpty()) {
                    var learningMode: Int? = null
                    var learningLevel: Int? = null
                    var preLearnedLevel: Int? = null

                    // The tapped index i becomes i + 1 in a field chosen by mode. In mode 0,
                    // tapping the third item "…B1" sends learningLevel 3. In mode 1, tapping "…C2"
                    // sends preLearnedLevel 2. Any other mode puts the value in learningMode, so
                    // each call carries just one non-null level field.
                    when {
                        currentLearningMode == 0 -> learningLevel = i + 1
                        currentLearningMode == 1 -> preLearnedLevel = i + 1
                        else -> learningMode = i + 1
                    }
                    userViewModel!!.editProfile(null, preLearnedLevel, learningLevel, learningMode)
                }
            }
            alertDialog.show()
            dismiss()
        }
    }

    private fun onPasswordActionClicked() {
        val view = layoutInflater.inflate(R.layout.layout_input_password, null, false)
        val editTextCurrentPassWord = view.findViewById<EditText>(R.id.edit_text_current_password)!!
        val editTextNewPassWord = view.findViewById<EditText>(R.id.edit_text_new_password)!!
        editTextCurrentPassWord.setTextColor(colorTextDefault)
        editTextNewPassWord.setTextColor(colorTextDefault)
        // Captured when the dialog opens, so the validation toasts have a context; they are
        // skipped if there was no activity at that time.
        val currentActivity: Activity? = activity

        AlertDialog.Builder(activity!!, R.style.AppTheme_AlertTheme)
            .setView(view)
            .setTitle(getString(R.string.change_password))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                editTextCurrentPassWord.text.toString().let {
                    // Only the current password is checked for emptiness; an empty new password is
                    // caught by the length check below whenever removeAccent returns a string.
                    if (it.isNotEmpty()) {
                        // Lengths are measured after removeAccent; a null result skips the length
                        // check, and the null checks below then stop the request.
                        val currentPassWord = StringHelper.removeAccent(editTextCurrentPassWord.text.toString())
                        // Fewer than six characters, e.g. "abc12" with five, shows a toast and
                        // returns; the positive button closes the dialog either way, so the user
                        // has to reopen it.
                        if (currentPassWord != null && currentPassWord.length < 6) {
                            if (currentActivity != null)
                                Toast.makeText(currentActivity, getString(R.string.password_must_6_characters), Toast.LENGTH_SHORT).show()
                            return@setPositiveButton
                        }
                        val newPassWord = StringHelper.removeAccent(editTextNewPassWord.text.toString())
                        if (newPassWord != null && newPassWord.length < 6) {
                            if (currentActivity != null)
                                Toast.makeText(currentActivity, getString(R.string.password_must_6_characters), Toast.LENGTH_SHORT).show()
                            return@setPositiveButton
                        }

                        // The result is not handled here; it comes back through
                        // changePassWordLiveData, which setupViewModel observes.
                        if (userViewModel != null) {
                            if (currentPassWord != null) {
                                if (newPassWord != null) {
                                    userViewModel!!.changePassword(currentPassWord, newPassWord)
                                }
                            }
                        }
                    }
                }
            }.create().also { alertDialog ->
                alertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }.show()
    }
}
