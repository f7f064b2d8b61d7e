/*
 * Bottom sheet listing devices from the preference helper, letting the user sign out one device or
 * all of them. A caller opens it with showDeviceManagerDialog, which stores the sign-out callback
 * before showing. The adapter's click forwards its value to that callback, while the sign-out-all
 * button passes null after a scale animation; either path then dismisses the sheet. The theme is
 * applied in onCreate through the setupTheme override, and the view binding lives from
 * onCreateView until onDestroy.
 */
package com.belmevex.easyfrench.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.adapter.DevicesManagerAdapter
import com.belmevex.easyfrench.databinding.BsdfDevicesManagerBinding
import com.belmevex.easyfrench.util.ui.AnimationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class DevicesManagerBSDF : BaseBottomSheetDF() {
    private val scope = CoroutineScope(Dispatchers.IO)
    private var binding: BsdfDevicesManagerBinding? = null
    /**
     * Set only by showDeviceManagerDialog; while it is null, clicks just dismiss the sheet.
     */
    private var onSignOutClicked: ((String?) -> Unit)? = null

    private var devicesManagerAdapter: DevicesManagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if called before the dialog is built, which is why it runs
        // here rather than in onViewCreated.
        setupTheme()
    }

    override fun setupTheme() {
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BsdfDevicesManagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // Stays null if preferenceHelper is null; onAttach normally sets it before the view
        // exists, so the list gets an adapter.
        devicesManagerAdapter = preferenceHelper?.let {
            DevicesManagerAdapter(it, {
                onSignOutClicked?.invoke(it)
                dismiss()
            })
        }

        binding?.apply {
            tvSignOutAll?.setOnClickListener {
                AnimationHelper.scaleAnimation(it, {
                    // Passing null is how the callback tells the sign-out-all action apart from a
                    // single device.
                    onSignOutClicked?.invoke(null)
                    dismiss()
                }, 0.95f)
            }

            rvDevices?.apply {
                adapter = devicesManagerAdapter
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        binding = null
        super.onDestroy()
    }

    fun showDeviceManagerDialog(fm: FragmentManager, onSignOutClicked: ((String?) -> Unit)) {
        this.onSignOutClicked = onSignOutClicked
        // tag is this fragment's own tag, which is null on a first show, so it is added without
        // one.
        show(fm, tag)
    }
}
