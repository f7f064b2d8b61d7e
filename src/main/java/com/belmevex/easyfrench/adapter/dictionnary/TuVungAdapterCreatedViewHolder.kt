/*
 * A bare RecyclerView view holder that only wraps the given view.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TuVungAdapterCreatedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
