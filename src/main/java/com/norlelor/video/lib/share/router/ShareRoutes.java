package com.norlelor.video.lib.share.router;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welrirel.launcher3.one.appstore.myapplication.ManageApplication;
import com.welrirel.launcher3.one.push.messagecenter.MessageCenterActivity;

import java.util.Map;

/**
 * The route table of the {@link Paths} whose pages this app has. No page carries @Route and the
 * build runs no annotation processor, so ARouter gets the table here, one group at a time, right
 * after it is set up: the app list is the launcher's "my apps" page, the message center its
 * message center.
 */
public final class ShareRoutes {
    private ShareRoutes() {
    }

    /** Sets ARouter up for the application and registers the table; once, at application start. */
    public static void init(Application application) {
        ARouter.init(application);
        ARouter.getInstance().addRouteGroup(new AppGroup());
        ARouter.getInstance().addRouteGroup(new MsgGroup());
    }

    private static RouteMeta activity(Class<?> page, String path, String group) {
        return RouteMeta.build(RouteType.ACTIVITY, page, path, group, null, -1, Integer.MIN_VALUE);
    }

    /** Group "app". */
    static final class AppGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put(Paths.APP_LIST, activity(ManageApplication.class, Paths.APP_LIST, "app"));
        }
    }

    /** Group "msg". */
    static final class MsgGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put(Paths.MSG_CENTER, activity(MessageCenterActivity.class, Paths.MSG_CENTER, "msg"));
        }
    }
}
