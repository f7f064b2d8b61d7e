/*
 * Callback that delivers a list of MultiItemEntity entries at once.
 */
package com.belmevex.easyfrench.listener;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface ListWordCallBack {
    void execute(List<MultiItemEntity> list);
}
