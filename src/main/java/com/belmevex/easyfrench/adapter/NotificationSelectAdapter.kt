package com.belmevex.easyfrench.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.databinding.ItemNotificationBinding
import com.belmevex.easyfrench.listener.NotificationSelectCallback
import com.belmevex.easyfrench.util.app.PreferenceHelper

/**
 * The three kinds of notification, in NotificationSelectDF's order: 0 easy news, 1 difficult
 * news, 2 sales. Each row starts from the stored setting and reports its changes to the callback.
 */
class NotificationSelectAdapter(
    private val context: Context,
    private val notificationSelectCallback: NotificationSelectCallback?
) : RecyclerView.Adapter<NotificationSelectAdapter.ViewHolder>() {
    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
    private val titles = listOf(R.string.easy, R.string.difficult, R.string.sale)
    private val checks = arrayListOf(
        preferenceHelper.isTurnOnEasyNotification(),
        preferenceHelper.isTurnOnDifficultNotification(),
        preferenceHelper.isTurnOnSaleNotification()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            textView.text = context.getString(titles[position])
            // The listener is removed before the state is set, so a recycled row does not report
            // the old row's value.
            cbBtn.setOnCheckedChangeListener(null)
            cbBtn.isChecked = checks[position]
            cbBtn.setOnCheckedChangeListener { _, isChecked ->
                checks[position] = isChecked
                notificationSelectCallback?.execute(position, isChecked)
            }
            root.setOnClickListener { cbBtn.toggle() }
            border.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun getItemCount(): Int = titles.size

    class ViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)
}
