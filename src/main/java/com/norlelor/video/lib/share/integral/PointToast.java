/*
 * Shows a gold-icon points toast for three events (daily sign-in, 30 minutes of viewing and first
 * login) and then reports the completed task as a pingback. Each public method does nothing when
 * its point value is zero, and sign-in also needs tomorrow's value to be nonzero. show builds the
 * tip from local text and, when asked, appends the points text from the dynamic data provider.
 */
package com.norlelor.video.lib.share.integral;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.QToast;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback.PingBackParams;

public class PointToast {

    private static String TAG = "share/integral/PointToast";

    /**
     * Duration of 3 * 1000 = 3000 that is passed to QToast as the toast time.
     */
    private static final int TOAST_TIME = 3 * 1000;

    private static void show(String point, String tipNative, boolean hasOnLineTip) {

        int iconID = R.drawable.share_point_toast_gold;
        int color1 = R.color.share_qtoast_colortext;

        StringBuilder stringBuilder = new StringBuilder();

        // For example, tipNative "登录成功" with provider text X gives "登录成功;X". Sign-in passes false,
        // so its tip never carries the provider text.
        if (hasOnLineTip) {
            String tipOnLine = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
                .getPointText();
            stringBuilder.append(tipNative).append(";").append(tipOnLine);
        } else {
            stringBuilder.append(tipNative);
        }

        QToast.makeTextWithIcon(AppRuntimeEnv.get().getApplicationContext(), iconID, color1,
            point, stringBuilder.toString(), TOAST_TIME);
    }

    public static void signToastShow(int pointNow, int pointNext) {
        // Both values must be nonzero: pointNow 5 and pointNext 10 give the headline "+5积分" and a
        // tip that ends with 10积分.
        if (pointNow != 0 && pointNext != 0) {
            StringBuilder point = new StringBuilder();
            point.append("+").append(pointNow).append("积分");

            StringBuilder tip = new StringBuilder();
            tip.append("签到成功!明日领").append(pointNext).append("积分");

            PointToast.show(point.toString(), tip.toString(), false);

            String block = "签到";
            PointToast.sendPointFinishPingback(block);
        }
    }

    public static void playerToastShow(int point) {
        if (point != 0) {
            StringBuilder pointStr = new StringBuilder();
            pointStr.append("+").append(point).append("积分");

            StringBuilder tip = new StringBuilder();
            tip.append("已观看30分钟");

            String block = "观看视频30分钟";

            PointToast.show(pointStr.toString(), tip.toString(), true);

            PointToast.sendPointFinishPingback(block);
        }
    }

    public static void firstLoginToastShow(int point) {
        if (point != 0) {
            StringBuilder pointSrt = new StringBuilder();
            pointSrt.append("+").append(point).append("积分");

            StringBuilder tip = new StringBuilder();
            tip.append("登录成功");

            String block = "首次登录奇异果";

            PointToast.show(pointSrt.toString(), tip.toString(), true);

            PointToast.sendPointFinishPingback(block);
        }
    }

    /**
     * Every task sends the same fixed t, bstp and qtcurl values, and only the block label tells
     * the events apart.
     */
    private static void sendPointFinishPingback(String block) {
        PingBackParams params = new PingBackParams();
        params.add("t", "21").add("bstp", "1").add("qtcurl", "taskcomplete").add("block", block);
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

}
