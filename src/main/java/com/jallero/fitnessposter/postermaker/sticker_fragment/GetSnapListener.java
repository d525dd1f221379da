/*
 * Declares a callback that passes an id, a category id and a type string.
 */
package com.jallero.fitnessposter.postermaker.sticker_fragment;

public interface GetSnapListener {
    void onSnapFilter(int mId, int categoryId, String type);
}
