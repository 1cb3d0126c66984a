/*
 * Keys for the parameters handed to the video player, each a distinct int between 1000 and 1024.
 * Values go in through Builder.add and come back through the inherited get, which returns null or
 * the given default when a key is unset or holds null. The type stored under each key is an
 * agreement between whoever adds the value and whoever reads it, and the compiler does not check
 * it.
 */
package com.norlelor.video.lib.share.sdk.player.params;

public class GalaVideoPlayerParams extends BaseParams {

    /**
     * 上下文，Activity类型
     */
    public static final int CONTEXT = 1000;
    /**
     * UI层实现
     */
    public static final int PLAYER_OVERLAY = 1001;
    /**
     * 历史记录获取/设置
     */
    public static final int HISTORY_FETCHER = 1002;
    /**
     * 上层产品的事件通知
     */
    public static final int EVENT_INPUT = 1003;
    /**
     * 上层产品的打点处理
     */
    public static final int PROJ_EVENT_REPORTER = 1005;
    /**
     * 首次播放异常的时候，传出业务层的自定义的错误策略.
     */
    public static final int INITIAL_ERROR_STRATEGY = 1008;
    /**
     * 播放过程中出现异常时，传出业务层的自定义的错误策略.
     */
    public static final int FULL_ERROR_STRATEGY = 1009;
    /**
     * 小窗口播放时，出现异常时，传出业务层的自定义的错误策略.
     */
    public static final int WINDOW_ERROR_STRATEGY = 1010;
    /**
     * 左边框提示信息监听
     */
    public static final int SPECIAL_EVENT_LISTENER = 1016;
    /**
     * AIWatch页面容器
     */
    public static final int AI_WATCH_PAGE_CONTAINER = 1017;
    /**
     * AIWatch页面焦点View
     */
    public static final int AI_WATCH_PAGE_FOCUS_TAB_VIEW = 1018;
    /**
     * 播放页面自身布局更新监听
     */
    public static final int ON_UPDATE_LAYOUT_LISTENER = 1019;

    /**
     * The keys are declared out of numeric order: 1020 comes here, the list continues from 1011,
     * and 1021, 1023 and 1024 come later. Check the whole list before picking a new number,
     * because a reused key makes the second add overwrite the first.
     */
    public static final int ON_REDIRECT_OUT_PAGE_LISTENER = 1020;
    /**
     * 调用方提供的Bundle数据
     */
    public static final int BUNDLE = 1011;
    /**
     * eventlistener
     */
    public static final int PLAYER_STATE_LISTENER = 1012;
    /**
     * 指定默认展现的窗口模式。值类型为 {@link com.norlelor.sdk.player.ScreenMode}
     * 
     * @see com.norlelor.sdk.player.ScreenMode
     */
    public static final int INITIAL_SCREEN_WINDOW_MODE = 1013;
    /**
     * 规定了GalaVideoPlayer的缩放比例。
     */
    public static final int WINDOW_ZOOM_RATIO = 1014;

    public static final int ERROR_FINISH_LISTENER = 1015;

    public static final int ABS_GALA_PLAYER_FACTORY = 1021;

    public static final int ABS_GALA_PLAYER_SHAREDATA_FETCH = 1023;

    /**
     * 当用户在控件中退出全屏式时触发的回调
     */
    public static final int ON_EXIT_FULLSCREENMODE_CALLBACK = 1024;

    /**
     * Package-private, so code outside this package builds instances only through Builder.
     */
    GalaVideoPlayerParams(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseParams.Builder<Builder> {

        /**
         * Returns the subclass so callers can pass it where GalaVideoPlayerParams is expected
         * without a cast.
         */
        @Override
        public GalaVideoPlayerParams build() {
            return new GalaVideoPlayerParams(this);
        }

    }

}
