package com.belmevex.easyfrench.model.other

import android.graphics.drawable.Drawable

/**
 * A tab of a bottom navigation bar: its title and its icons when idle and when selected.
 */
class MainTabItem(val name: String, val icon: Drawable?, val iconSelected: Drawable?)
