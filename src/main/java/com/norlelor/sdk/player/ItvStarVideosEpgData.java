/*
 * Holds one item of a star video list as plain fields, each with a getter and a setter, and does
 * no checking or conversion of its own. The two nested classes hold the item's pay details and its
 * default episode, and the last two fields reach them. They are separate objects, so an item whose
 * nested objects were never set returns null for them. Getter and setter names keep each field's
 * prefix letters as written, such as getnQipuId and getb3D.
 */
package com.norlelor.sdk.player;

/**
 * One video or album of a star, as the star video list gives it.
 */
public class ItvStarVideosEpgData {
    /**
     * Numeric ids are stored as long and stay 0 until set, so a 0 here cannot be told apart from
     * an id that was never filled in.
     */
    private long nQipuId;
    private long nAlbumId;
    private long nChnId;
    private long nSourceCode;
    private long nSuperId;
    /**
     * Counts and lengths are int and also start at 0; nothing here relates nCount to nTotal or
     * checks either one.
     */
    private int nOrder;
    private int nLen;
    private int nCount;
    private int nTotal;
    private int nContentType;
    /**
     * Text fields start as null; the times, the score and the sDolby, sDrm and sHdr values are all
     * kept as unparsed text.
     */
    private String sName;
    private String sShortName;
    private String sAlbumPic;
    private String sPosterPic;
    private String sCharacter;
    private String sChnName;
    private String sDolby;
    private String sDrm;
    private String sHdr;
    private String sInitIssueTime;
    private String sPublishTime;
    private String sScore;
    private String sVipType;
    /**
     * Boolean fields are false when the source never sets them.
     */
    private boolean b3D;
    private boolean bExclusive;
    private boolean bSeries;
    /**
     * Kept by reference, so changes made later to the nested object are seen through this item's
     * getter.
     */
    private EpgVipInfoData itvStarVideoEpgVipInfoData;
    private EpgDefaultEpiData itvStarVidesEpgDefaultEpiData;

    public long getnQipuId() {
        return nQipuId;
    }

    public void setnQipuId(long nQipuId) {
        this.nQipuId = nQipuId;
    }

    public long getnAlbumId() {
        return nAlbumId;
    }

    public void setnAlbumId(long nAlbumId) {
        this.nAlbumId = nAlbumId;
    }

    public long getnChnId() {
        return nChnId;
    }

    public void setnChnId(long nChnId) {
        this.nChnId = nChnId;
    }

    public long getnSourceCode() {
        return nSourceCode;
    }

    public void setnSourceCode(long nSourceCode) {
        this.nSourceCode = nSourceCode;
    }

    public long getnSuperId() {
        return nSuperId;
    }

    public void setnSuperId(long nSuperId) {
        this.nSuperId = nSuperId;
    }

    public int getnOrder() {
        return nOrder;
    }

    public void setnOrder(int nOrder) {
        this.nOrder = nOrder;
    }

    public int getnLen() {
        return nLen;
    }

    public void setnLen(int nLen) {
        this.nLen = nLen;
    }

    public int getnCount() {
        return nCount;
    }

    public void setnCount(int nCount) {
        this.nCount = nCount;
    }

    public int getnTotal() {
        return nTotal;
    }

    public void setnTotal(int nTotal) {
        this.nTotal = nTotal;
    }

    public int getnContentType() {
        return nContentType;
    }

    public void setnContentType(int nContentType) {
        this.nContentType = nContentType;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsShortName() {
        return sShortName;
    }

    public void setsShortName(String sShortName) {
        this.sShortName = sShortName;
    }

    public String getsAlbumPic() {
        return sAlbumPic;
    }

    public void setsAlbumPic(String sAlbumPic) {
        this.sAlbumPic = sAlbumPic;
    }

    public String getsPosterPic() {
        return sPosterPic;
    }

    public void setsPosterPic(String sPosterPic) {
        this.sPosterPic = sPosterPic;
    }

    public String getsCharacter() {
        return sCharacter;
    }

    public void setsCharacter(String sCharacter) {
        this.sCharacter = sCharacter;
    }

    public String getsChnName() {
        return sChnName;
    }

    public void setsChnName(String sChnName) {
        this.sChnName = sChnName;
    }

    public String getsDolby() {
        return sDolby;
    }

    public void setsDolby(String sDolby) {
        this.sDolby = sDolby;
    }

    public String getsDrm() {
        return sDrm;
    }

    public void setsDrm(String sDrm) {
        this.sDrm = sDrm;
    }

    public String getsHdr() {
        return sHdr;
    }

    public void setsHdr(String sHdr) {
        this.sHdr = sHdr;
    }

    public String getsInitIssueTime() {
        return sInitIssueTime;
    }

    public void setsInitIssueTime(String sInitIssueTime) {
        this.sInitIssueTime = sInitIssueTime;
    }

    public String getsPublishTime() {
        return sPublishTime;
    }

    public void setsPublishTime(String sPublishTime) {
        this.sPublishTime = sPublishTime;
    }

    public String getsScore() {
        return sScore;
    }

    public void setsScore(String sScore) {
        this.sScore = sScore;
    }

    public String getsVipType() {
        return sVipType;
    }

    public void setsVipType(String sVipType) {
        this.sVipType = sVipType;
    }

    public boolean getb3D() {
        return b3D;
    }

    public void setb3D(boolean b3D) {
        this.b3D = b3D;
    }

    public boolean getbExclusive() {
        return bExclusive;
    }

    public void setbExclusive(boolean bExclusive) {
        this.bExclusive = bExclusive;
    }

    public boolean getbSeries() {
        return bSeries;
    }

    public void setbSeries(boolean bSeries) {
        this.bSeries = bSeries;
    }

    public EpgVipInfoData getitvStarVideoEpgVipInfoData() {
        return itvStarVideoEpgVipInfoData;
    }

    public void setitvStarVideoEpgVipInfoData(EpgVipInfoData itvStarVideoEpgVipInfoData) {
        this.itvStarVideoEpgVipInfoData = itvStarVideoEpgVipInfoData;
    }

    public EpgDefaultEpiData getitvStarVidesEpgDefaultEpiData() {
        return itvStarVidesEpgDefaultEpiData;
    }

    public void setitvStarVidesEpgDefaultEpiData(EpgDefaultEpiData itvStarVidesEpgDefaultEpiData) {
        this.itvStarVidesEpgDefaultEpiData = itvStarVidesEpgDefaultEpiData;
    }

    /** Pay information of the album. */
    public static class EpgVipInfoData {
        /**
         * The flags default to false and are set one by one; none is derived from another or from
         * the pay mark text.
         */
        private boolean bVip;
        private boolean bTvod;
        private boolean bCoupon;
        private String sPayMark;
        private String sPayMarkUrl;

        public boolean getbVip() {
            return bVip;
        }

        public void setbVip(boolean bVip) {
            this.bVip = bVip;
        }

        public boolean getbTvod() {
            return bTvod;
        }

        public void setbTvod(boolean bTvod) {
            this.bTvod = bTvod;
        }

        public boolean getbCoupon() {
            return bCoupon;
        }

        public void setbCoupon(boolean bCoupon) {
            this.bCoupon = bCoupon;
        }

        public String getsPayMark() {
            return sPayMark;
        }

        public void setsPayMark(String sPayMark) {
            this.sPayMark = sPayMark;
        }

        public String getsPayMarkUrl() {
            return sPayMarkUrl;
        }

        public void setsPayMarkUrl(String sPayMarkUrl) {
            this.sPayMarkUrl = sPayMarkUrl;
        }
    }

    /** The episode an album opens on. */
    public static class EpgDefaultEpiData {
        /**
         * These have the same names and types as fields of the outer item but are a separate copy,
         * so setting one never changes the other.
         */
        private long nQipuId;
        private int nLen;
        private int nContentType;
        private String sName;
        private String sPublishTime;

        public long getnQipuId() {
            return nQipuId;
        }

        public void setnQipuId(long nQipuId) {
            this.nQipuId = nQipuId;
        }

        public int getnLen() {
            return nLen;
        }

        public void setnLen(int nLen) {
            this.nLen = nLen;
        }

        public int getnContentType() {
            return nContentType;
        }

        public void setnContentType(int nContentType) {
            this.nContentType = nContentType;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getsPublishTime() {
            return sPublishTime;
        }

        public void setsPublishTime(String sPublishTime) {
            this.sPublishTime = sPublishTime;
        }
    }
}
