package com.belmevex.easyfrench.model.other

import android.graphics.drawable.Drawable

/**
 * A row of a settings or apps list: a local icon, or for promoted apps an image URL.
 */
class MoreItem @JvmOverloads constructor(val name: String?, val desc: String?, val icon: Drawable?, val image: String? = null) {
    constructor(name: String?, image: String?, desc: String?) : this(name, desc, null, image)
}
