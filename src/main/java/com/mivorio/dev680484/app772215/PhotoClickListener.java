/*
 * Callback told the position of a photo that was clicked.
 */
package com.mivorio.dev680484.app772215;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
