/*
 * Holds the mutable parameters of a composed pingback report: position, card and line identifiers,
 * a force flag and a compose type that selects how parameters are combined. Callers fill the
 * fields through setters and read them back unchanged through the matching getters, with no
 * validation or derivation. mAllline starts as an empty string and is filled externally; the other
 * string fields start as null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.data;

public class ComposePingbackData
{
    public static final int EVENT_VIP_INFO_SUBVIEW_CLICKED_POSITION = 3;
    public static final int RECORD_DEFAULT = 0; // 默认类型，不需要组合上报参数
    public static final int RECORD_TWO_PART = 1; // 当前的r，p和rt（block）, p（为一，三，三，三点击）参数来自上一个页面，新的r, i为本页面的卡片名称和海报名称或者tag名称
    public static final int DAILYNEWS_TWO_PART = 2; // 当前的r，p和rt（block）, p 参数来自上一个页面
    /**
     * Starts false and changes only through setForce.
     */
    private boolean mIsForce = false;
    private int mPos;
    private String mR;
    private String mCardId;
    private String mLine;
    private String mHissrch;
    private int mSubItemType;
    private String mCardLine;
    private String mAllline = ""; // 最终上报的 i 参数，需要外部填充
    /**
     * Defaults to RECORD_DEFAULT, so an object whose compose type is never set needs no parameter
     * composition.
     */
    private int mComposeType = RECORD_DEFAULT;
    /**
     * Defaults to 0 until setClickedSubViewPosition is called.
     */
    private int clickedSubViewPosition;


    public String getR()
    {
        return mR;
    }

    public void setR(String r)
    {
        mR = r;
    }

    public void setPos(int pos)
    {
        mPos = pos;
    }

    public void setCardId(String cardId)
    {
        mCardId = cardId;
    }

    public void setLine(String line)
    {
        mLine = line;
    }

    public void setHissrch(String hissrch)
    {
        mHissrch = hissrch;
    }

    public void setSubItemType(int subItemType)
    {
        mSubItemType = subItemType;
    }

    public void setCardLine(String cardLine)
    {
        mCardLine = cardLine;
    }

    /**
     * 最终需要上报的line (i参数)
     */
    public void setAllline(String allline)
    {
        mAllline = allline;
    }

    /**
     *   0：默认，表示不需要处理上报参数
     *   1：需要处理上报参数，并且需要处理上报二段式，当前的r，p和rt（block），p（为一，三，三，三点击））参数来自上一个页面；新的r和i，为本页面的卡片名称和海报名称或者tag名称
     *   2：需要处理上报参数，并且需要处理上报二段式，当前的r，p和rt（block），p参数来自上一个页面
     */
    public void setComposeType(int composeType)
    {
        // Stores any int as given; nothing restricts it to the three declared constants.
        mComposeType = composeType;
    }

    public int getPos()
    {
        return mPos;
    }

    public String getCardId()
    {
        return mCardId;
    }

    public String getLine()
    {
        return mLine;
    }

    public String getHissrch()
    {
        return mHissrch;
    }

    public int getSubItemType()
    {
        return mSubItemType;
    }

    public String getCardLine()
    {
        return mCardLine;
    }

    /**
     * 最终可以上报的line（i参数）
     */
    public String getAllline()
    {
        // Returns an empty string, not null, until setAllline is called.
        return mAllline;
    }

    public int getComposeType()
    {
        return mComposeType;
    }

    public boolean isForce()
    {
        return mIsForce;
    }

    public void setForce(boolean isForce)
    {
        this.mIsForce = isForce;
    }

    public int getClickedSubViewPosition() {
        return clickedSubViewPosition;
    }

    public void setClickedSubViewPosition(int clickedSubViewPosition) {
        this.clickedSubViewPosition = clickedSubViewPosition;
    }
}
