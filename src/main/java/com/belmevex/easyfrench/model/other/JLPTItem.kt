package com.belmevex.easyfrench.model.other

import android.graphics.drawable.Drawable

/**
 * A row of the level list: icon, name, description and the count of new items shown beside it.
 */
class JLPTItem(val icon: Drawable?, val name: String, val desc: String, val newNum: String)
