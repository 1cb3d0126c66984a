/*
 * Builds PingbackItem key/value pairs through static methods, one nested class per key. Each call
 * returns a new item holding the value as passed, and Pingback.addItem later turns a null value
 * into an empty string. The nested classes keep no state and only group keys by page event, so the
 * same key can come from more than one group: block, c1, now_c1, rseat, aid, s1, td, code, hd_id,
 * hd_type, time, count and r each have two or three factories. The pingback an item is added to
 * decides whether it is sent, dropping any key outside its lists.
 */
package com.norlelor.video.player.feature.pingback;

/**
 * The pingback items by the page event they belong to: PAGE_SHOW for shown blocks, PAGE_CLICK for
 * clicks, and the top-level ones for request results. Each method gives the item of its key.
 */
public class PingbackStore {
    /**
     * qtcurl, qpid, time, position, retry, result and count from this group are not in
     * ClickPingback's ALLTYPES. A ClickPingback keeps them only if its caller names them in types.
     */
    public static class PAGE_SHOW {
        public static class QTCURLTYPE {
            public static PingbackItem QTCURL_TYPE(String value) {
                return new PingbackItem("qtcurl", value);
            }
        }
        public static class BLOCKTYPE {
            public static PingbackItem BLOCK_TYPE(String value) {
                return new PingbackItem("block", value);
            }
        }
        public static class C1TYPE {
            public static PingbackItem C1_TYPE(String value) {
                return new PingbackItem("c1", value);
            }
        }
        public static class NOW_C1TYPE {
            public static PingbackItem NOW_C1_TYPE(String value) {
                return new PingbackItem("now_c1", value);
            }
        }
        /**
         * The key is qpid, a different key from the now_qpid made by PAGE_CLICK.NOW_QPIDTYPE, so
         * one cannot stand in for the other.
         */
        public static class QPLDTYPE {
            public static PingbackItem QPLD_TYPE(String value) {
                return new PingbackItem("qpid", value);
            }
        }
        /**
         * Gives the same rseat key as PAGE_CLICK.RSEATTYPE.RSEAT_TYPE; the class names differ, but
         * the items carry the same key.
         */
        public static class RSEATTYEP {
            public static PingbackItem RSEAT_TYPE(String value) {
                return new PingbackItem("rseat", value);
            }
        }
        /**
         * The method here is named ITEM, as in COUNTTYPE, PAGE_CLICK.ALBUMIDTYPE and the top-level
         * CT, RI and COUNT, while the rest use other names.
         */
        public static class ALBUMIDTYPE {
            public static PingbackItem ITEM(String value) {
                return new PingbackItem("aid", value);
            }
        }
        /**
         * time and count also have top-level factories, TIME and COUNT, that make the same keys.
         */
        public static class TIMETYPE {
            public static PingbackItem TIME_TYPE(String value) {
                return new PingbackItem("time", value);
            }
        }
        public static class S1TYPE {
            public static PingbackItem S1_TYPE(String value) {
                return new PingbackItem("s1", value);
            }
        }
        public static class POSITIONTYPE {
            public static PingbackItem POSITION_TYPE(String value) {
                return new PingbackItem("position", value);
            }
        }
        public static class TDTYPE {
            public static PingbackItem TD_TYPE(String value) {
                return new PingbackItem("td", value);
            }
        }
        /**
         * code is one of the keys ClickPingback accepts, and PAGE_CLICK.RECOGNIZECODETYPE makes
         * the same key.
         */
        public static class RECOGNIZECODETYPE {
            public static PingbackItem RECOGNIZECODE_TYPE(String value) {
                return new PingbackItem("code", value);
            }
        }
        /**
         * retry and result have no factory outside PAGE_SHOW.
         */
        public static class RECOGNIZERETRYTYPE {
            public static PingbackItem RECOGNIZERETRY_TYPE(String value) {
                return new PingbackItem("retry", value);
            }
        }
        public static class RESULTTYPE {
            public static PingbackItem RESULT_TYPE(String value) {
                return new PingbackItem("result", value);
            }
        }
        public static class COUNTTYPE {
            public static PingbackItem ITEM(String value) {
                return new PingbackItem("count", value);
            }
        }
        public static class HDIDTYPE {
            public static PingbackItem HD_ID(String value) {
                return new PingbackItem("hd_id", value);
            }
        }
        public static class HDTYPE {
            public static PingbackItem HD_TYPE(String value) {
                return new PingbackItem("hd_type", value);
            }
        }
    }

    /**
     * Every key made here, 16 in all from rpage to hd_type, is in ClickPingback's ALLTYPES, so a
     * ClickPingback keeps each of them. The one accepted key with no factory in this class is e.
     */
    public static class PAGE_CLICK {
        public static class RPAGETYPE {
            /**
             * The key rpage has no PAGE_SHOW counterpart.
             */
            public static PingbackItem RPAGE_ID(String value) {
                return new PingbackItem("rpage", value);
            }
        }
        public static class BLOCKTYPE {
            public static PingbackItem BLOCK_TYPE(String value) {
                return new PingbackItem("block", value);
            }
        }
        public static class RSEATTYPE {
            public static PingbackItem RSEAT_TYPE(String value) {
                return new PingbackItem("rseat", value);
            }
        }
        public static class C1TYPE {
            public static PingbackItem C1_TYPE(String value) {
                return new PingbackItem("c1", value);
            }
        }
        public static class RTYPE {
            public static PingbackItem R_TYPE(String value) {
                return new PingbackItem("r", value);
            }
        }
        public static class NOW_C1TYPE {
            public static PingbackItem NOW_C1_TYPE(String value) {
                return new PingbackItem("now_c1", value);
            }
        }
        public static class NOW_QPIDTYPE {
            public static PingbackItem NOW_QPID_TYPE(String value) {
                return new PingbackItem("now_qpid", value);
            }
        }
        public static class ALBUMIDTYPE {
            public static PingbackItem ITEM(String value) {
                return new PingbackItem("aid", value);
            }
        }
        public static class S1TYPE {
            public static PingbackItem S1_TYPE(String value) {
                return new PingbackItem("s1", value);
            }
        }
        public static class TDTYPE {
            public static PingbackItem TD_TYPE(String value) {
                return new PingbackItem("td", value);
            }
        }
        /**
         * rfr, state and cast exist only in this group.
         */
        public static class RFRTYPE {
            public static PingbackItem RFR_TYPE(String value) {
                return new PingbackItem("rfr", value);
            }
        }
        public static class STATETYPE {
            public static PingbackItem STATE_TYPE(String value) {
                return new PingbackItem("state", value);
            }
        }
        public static class RECOGNIZECODETYPE {
            public static PingbackItem RECOGNIZECODE_TYPE(String value) {
                return new PingbackItem("code", value);
            }
        }
        public static class CASTTYPE {
            public static PingbackItem CAST_TYPE(String value) {
                return new PingbackItem("cast", value);
            }
        }
        public static class HDIDTYPE {
            public static PingbackItem HD_ID(String value) {
                return new PingbackItem("hd_id", value);
            }
        }
        public static class HDTYPE {
            public static PingbackItem HD_TYPE(String value) {
                return new PingbackItem("hd_type", value);
            }
        }
    }

    /**
     * The top-level classes stand outside the page groups. ct, ri and st have no factory in either
     * group and are not in ClickPingback's ALLTYPES.
     */
    public static class CT {
        public static PingbackItem ITEM(String value) {
            return new PingbackItem("ct", value);
        }
    }
    public static class RI {
        public static PingbackItem ITEM(String value) {
            return new PingbackItem("ri", value);
        }
    }
    public static class ST {
        public static PingbackItem ST_TYPE(String value) {
            return new PingbackItem("st", value);
        }
    }
    /**
     * td here and in both page groups makes the same key, so which factory a caller uses changes
     * nothing in the item.
     */
    public static class TD {
        public static PingbackItem TD_TYPE(String value) {
            return new PingbackItem("td", value);
        }
    }
    public static class C1 {
        public static PingbackItem C1_TYPE(String value) {
            return new PingbackItem("c1", value);
        }
    }
    public static class R {
        public static PingbackItem R_TYPE(String value) {
            return new PingbackItem("r", value);
        }
    }
    public static class S1 {
        public static PingbackItem S1_TYPE(String value) {
            return new PingbackItem("s1", value);
        }
    }
    public static class TIME {
        public static PingbackItem TIME_TYPE(String value) {
            return new PingbackItem("time", value);
        }
    }
    /**
     * Same count key as PAGE_SHOW.COUNTTYPE, also made through a method named ITEM.
     */
    public static class COUNT {
        public static PingbackItem ITEM(String value) {
            return new PingbackItem("count", value);
        }
    }
}
