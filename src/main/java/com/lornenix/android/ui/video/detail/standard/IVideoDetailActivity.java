package com.lornenix.android.ui.video.detail.standard;

/**
 * Lets a host reload the detail content for a page index.
 */
public interface IVideoDetailActivity {
    void refreshPage(final int page);
}
