/*
 * Stand-in for the video player library's JCMediaUIManager (fm.jiecao.jcvideoplayer_lib), in the
 * changed build the app was written against, which no registry serves. It keeps, for the process,
 * whether the user accepted playing over a mobile network; JCVideoPlayer reads it before playing.
 */
package fm.jiecao.jcvideoplayer_lib;

public class JCMediaUIManager {

    private static final JCMediaUIManager INSTANCE = new JCMediaUIManager();

    boolean mobilePlayAccepted;

    /** 单例 */
    public static JCMediaUIManager instance() {
        return INSTANCE;
    }

    /** 记录用户是否同意在非WiFi网络下播放 */
    public void setMobilePlayAccepted(boolean accepted) {
        mobilePlayAccepted = accepted;
    }
}
