// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no package
// registry reachable here serves (only 3.x and later, with other packages): only what the app
// uses, written from the callers.
package com.chad.library.adapter.base.entity;

/** A list item that says which row type (and so which layout) shows it. */
public interface MultiItemEntity {
    int getItemType();
}
