/*
 * Routes back-press and exit-fullscreen events by an int state that the caller sets. In state 1
 * the manager acts on its own, releasing all JCVideoPlayer videos on back or resetting state to 0
 * on exit; in any other state it forwards the event to the listener, if one is set.
 */
package com.lornenix.android.component.service.video;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class VideoPlayerManager {
    private int state;

    private OnVideoControlListener listener;

    public static void releaseAll() {
        JCVideoPlayer.releaseAllVideos();
    }

    public void exitFullscreen() {
        if(state == 1){
            state = 0;
        }else{
            if(listener != null){
                listener.onExitFullscreen();
            }
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setListener(OnVideoControlListener listener) {
        this.listener = listener;
    }

    public void handleBackPress(){
        if(state == 1){
            VideoPlayerManager.releaseAll();
        }else{
            if(listener != null){
                // The boolean returned by onBackPressed is ignored here.
                listener.onBackPressed();
            }
        }
    }

    public interface OnVideoControlListener {
        boolean onBackPressed();

        void onExitFullscreen();
    }
}
