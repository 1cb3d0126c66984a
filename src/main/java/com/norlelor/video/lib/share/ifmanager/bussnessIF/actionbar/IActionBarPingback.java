package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

/**
 * page: The common interface for the pingback of actionbar btn click for all project,
 *       so you can pingback any click place you defined.
 */
public interface IActionBarPingback {

    /**
     * Values for the type argument of onClickBtn, numbered 0 to 6 with no gaps. This annotation
     * only marks the parameter; nothing here makes the compiler reject other ints.
     */
    public @interface ButtonsType {

        int HOME = 0;
        int CHECKIN = 1;
        int SEARCH = 2;
        int RECORD = 3;
        int MY = 4;
        int NEW_USER_GIFT = 5;
        int LOW_FREQUENCY_USER = 6;

    }

    /**
     * 点击按钮时的onClick方法
     *
     * @param type        按钮的类型
     * @param btnName     按钮的名称
     * @param tabPosition 当前tab的位置
     */
    void onClickBtn(@ButtonsType int type, String btnName, int tabPosition);

    void onClickVipBtn(String documentId, int tabPosition, String rSeat);

}
