/*
 * Stand-in for the video player library's JCBuriedPoint (fm.jiecao.jcvideoplayer_lib), in the
 * changed build the app was written against, which no registry serves. The app calls none of its
 * own members; the player keeps the reporter handed to JCVideoPlayer.setJcBuriedPoint.
 */
package fm.jiecao.jcvideoplayer_lib;

/**
 * 播放器统计上报接口
 */
public interface JCBuriedPoint {
}
