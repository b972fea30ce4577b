package com.mh.sharedr.first.listener;

/**
 * Item click callback of the list adapters. Both methods are optional, so a listener overrides
 * only the one it needs.
 */
public interface OnItemClickListener {

    default void onItemClick(int position) {
    }

    default void onProgress(int progress) {
    }
}
