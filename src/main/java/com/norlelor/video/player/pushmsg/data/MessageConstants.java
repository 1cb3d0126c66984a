/*
 * Groups the fixed codes for push message fields: the default validity span, the allowed values of
 * style, imageStyle and jumpType, and a set of show-type codes.
 */
package com.norlelor.video.player.pushmsg.data;

public class MessageConstants {
	
	/**
	 * Fifteen days in milliseconds: 86,400,000 times 15 is 1,296,000,000. The product is computed
	 * in int arithmetic, where it still fits, before being widened to long.
	 */
	public static final long DEFAULT_INVALID_TIME = 24 * 60 * 60 * 1000 * 15;

	/**
	 * server分发的消息内容在本地要显示的类型
     * 0是字显示  1图标显示
	 */
	public static final class StyleType {
		public static final int SHOW_NO_PICTURE = 0;
		public static final int SHOW_PICTURE = 1;
	}
	
	/**
     * 图片位置的分类 0是横向 1是竖版
	 */
	public static final class ImageStyle {
		public static final int HORIZONTAL_SHOW = 0;
		public static final int VERTICAL_SHOW = 1;
	}
	
	/**
	 * 跳转类型 10是H5跳转 999是直接进入播放页
	 */
	public static final class JumpType {
		public static final int JUMP_H5 = 10;
		public static final int JUMP_PLAY = 999;
	}
	
	public static class ShowType
    {
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;
        public static final int PURETEXT = 2;
        public static final int CENTER = 3;
    }
}
