/*
 * Stand-in for the video player library's JCBuriedPointStandard (fm.jiecao.jcvideoplayer_lib), in
 * the changed build the app was written against, which no registry serves: the three reports the
 * app's player widget makes, under the names it calls them.
 */
package fm.jiecao.jcvideoplayer_lib;

/**
 * 标准播放器统计上报接口
 */
public interface JCBuriedPointStandard extends JCBuriedPoint {

    /** 点击开始播放 */
    void onClickStartThumb(String url, Object... objects);

    /** 点击播放区域 */
    void onClickBlank(String url, Object... objects);

    /** 全屏时点击播放区域 */
    void onClickBlankFullscreen(String url, Object... objects);
}
