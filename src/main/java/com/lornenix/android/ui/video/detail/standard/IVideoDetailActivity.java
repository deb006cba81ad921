package com.lornenix.android.ui.video.detail.standard;

/**
 * Lets a host hear the player state of a detail page.
 */
public interface IVideoDetailActivity {
    void setPlayerState(final int state);
}
