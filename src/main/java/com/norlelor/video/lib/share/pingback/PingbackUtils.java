package com.norlelor.video.lib.share.pingback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

/**
 * The page-level pingback values of the page (activity) a view lives in: which page it is, and the
 * s1/s2 "from" values and tab source sent with the actions started there.
 */
public class PingbackUtils {
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The page of context's activity: the topic (multi-subject) page, a home page, or unknown. */
    public static PingbackPage getPingbackPage(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return PingbackPage.Unknown;
        }
        String name = activity.getClass().getSimpleName();
        if (name.contains("MultiSubject")) {
            return PingbackPage.MultiSubject;
        }
        if (name.contains("Home") || name.contains("Launcher")) {
            return PingbackPage.HomePage;
        }
        return PingbackPage.Unknown;
    }

    /** s1: where the page was opened from: "home" or "multisubject", else "". */
    public static String getPageS1(Context context) {
        switch (getPingbackPage(context)) {
            case HomePage:
                return "home";
            case MultiSubject:
                return "multisubject";
            default:
                return "";
        }
    }

    /** s2: the page's s1 with suffix, e.g. "home_rec". */
    public static String getPageS2(Context context, String suffix) {
        return getPageS1(context) + (suffix != null ? suffix : "");
    }

    /** The tab the page shows, "" when none. */
    public static String getTabSource(Context context) {
        String tab = PingBackCollectionFieldUtils.getTabName();
        return tab != null ? tab : "";
    }

    /** Play params for a topic item: from its "from", else the page s2; trailer as it says. */
    public static PlayParams getPlayParmas(Context context, IMultiSubjectInfoModel infoModel) {
        PlayParams params = new PlayParams();
        String from = infoModel != null ? infoModel.getFrom() : null;
        params.from = from != null && from.length() > 0 ? from : getPageS2(context, "_rec");
        params.isDetailTrailer = infoModel != null && infoModel.isTrailer();
        return params;
    }
}
