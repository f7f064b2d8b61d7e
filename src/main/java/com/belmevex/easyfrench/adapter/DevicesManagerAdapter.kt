/*
 * Lists the device ids from the stored user data and tags the entry equal to this device's id as
 * the current one. A tap on sign-out passes that row's id to the optional callback through the
 * animation helper. The list is read once, when the adapter is constructed. Any later change to
 * the stored devices appears only in a newly built adapter.
 */
package com.belmevex.easyfrench.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemDeviceManagerBinding
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.ui.AnimationHelper

class DevicesManagerAdapter(
    private val preferenceHelper: PreferenceHelper,
    private val onSignOutClicked: ((String) -> Unit)? = null
) :
    RecyclerView.Adapter<DevicesManagerAdapter.ViewHolder>() {
    /**
     * Falls back to an empty list when there is no user data or no id list, so nothing is shown.
     */
    private val listData = preferenceHelper.getUserData()?.getListDeviceId() ?: listOf()

    inner class ViewHolder(val binding: ItemDeviceManagerBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemDeviceManagerBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_device_manager, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            tvCurrentDevice.isVisible = listData[position] == preferenceHelper.getDeviceId()
            tvDeviceId.text = listData[position]
            tvSignOut.setOnClickListener {
                // The callback is handed to the animation helper as a lambda with 0.95f as the
                // scale. With a null callback a tap only animates.
                AnimationHelper.scaleAnimation(it, {
                    onSignOutClicked?.invoke(listData[position])
                }, 0.95f)
            }
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }
}
