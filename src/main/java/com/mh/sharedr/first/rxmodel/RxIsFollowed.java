package com.mh.sharedr.first.rxmodel;

/**
 * Whether the current user follows the circle (0 = no).
 */
public class RxIsFollowed {

    public int isFollowed;

    public RxIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }
}
