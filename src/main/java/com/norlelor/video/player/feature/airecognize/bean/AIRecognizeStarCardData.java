/*
 * A plain holder for one card: its type code, picture, star name, whether it won a reward, and an
 * item id. Each field has a setter and a getter with no checks.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeStarCardData {

    /**
     * The card type codes run from 1 to 4. setCardType accepts any int, and a fresh object's
     * cardType is 0, which matches none of them.
     */
    public static final int TYPE_WHITE_CARD = 1;
    public static final int TYPE_NORMAL_CARD = 2;
    public static final int TYPE_ACTIVITY_CARD = 3;
    public static final int TYPE_OTHER_CARD = 4;
    private int cardType;
    private String cardPic;
    private String starName;
    /**
     * Starts false, and itemId starts 0, until set.
     */
    private boolean winReward;
    private int itemId;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setWinReward(boolean winReward) {
        this.winReward = winReward;
    }

    public boolean isWinReward() {
        return winReward;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardPic(String cardPic) {
        this.cardPic = cardPic;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardPic() {
        return cardPic;
    }

    public String getStarName() {
        return starName;
    }
}
