package com.norlelor.video.lib.share.uikit2.cache;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.UikitEvent;
import com.norlelor.video.lib.share.uikit2.loader.core.PageStateDispatcher;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The loaded pages of every page id. Cache types, as UikitLoaderSetting gives them: 0 keeps pages
 * in memory and the first page on disk too, 1 and 2 keep them in memory only, 3 keeps nothing.
 * Memory entries belong to one engine (page id + engine id); the disk copy is per page id and is
 * what a new engine starts from.
 */
public class UikitDataCache {
    private static final String TAG = "UikitDataCache";
    private static final String DISK_DIR = "uikit_page_cache";
    private static final UikitDataCache sInstance = new UikitDataCache();

    /**
     * Set by the loader when the window width changed since the last start: cached pages were laid
     * out for the old width and are not shown.
     */
    public static volatile boolean CHANGE_SCREEN_WIDTH = false;

    private final Map<String, TreeMap<Integer, PageInfoModel>> mMemory = new HashMap<>();
    private float mWindowsWidth;

    public static UikitDataCache getInstance() {
        return sInstance;
    }

    private static String key(String pageId, int engineId) {
        return pageId + "_" + engineId;
    }

    public synchronized void write(int cacheType, String pageId, int pageNo, int engineId, PageInfoModel page) {
        if (cacheType == 3 || page == null) {
            return;
        }
        String key = key(pageId, engineId);
        TreeMap<Integer, PageInfoModel> pages = mMemory.get(key);
        if (pages == null) {
            pages = new TreeMap<>();
            mMemory.put(key, pages);
        }
        pages.put(pageNo, page);
    }

    /**
     * The page from memory; with fromDisk, the disk copy of the first page when memory has none
     * (cache type 0 only).
     */
    public synchronized PageInfoModel read(int cacheType, String pageId, int pageNo, int engineId, boolean fromDisk) {
        if (cacheType == 3) {
            return null;
        }
        TreeMap<Integer, PageInfoModel> pages = mMemory.get(key(pageId, engineId));
        PageInfoModel page = pages != null ? pages.get(pageNo) : null;
        if (page == null && fromDisk && cacheType == 0 && pageNo == 1) {
            page = readDisk(pageId);
        }
        return page;
    }

    /**
     * Replaces, in the cached page, the card with the given id by the new model.
     */
    public synchronized void update(int cacheType, String pageId, int pageNo, int cardId, int engineId, CardInfoModel card) {
        PageInfoModel page = read(cacheType, pageId, pageNo, engineId, false);
        if (page == null || page.getCards() == null || card == null) {
            return;
        }
        List<CardInfoModel> cards = page.getCards();
        for (int i = 0; i < cards.size(); i++) {
            CardInfoModel old = cards.get(i);
            if (old != null && old.getId() == cardId) {
                cards.set(i, card);
                return;
            }
        }
    }

    /**
     * Drops the engine's cached pages from fromPageNo on.
     */
    public synchronized void remove(int cacheType, String pageId, int fromPageNo, int engineId) {
        TreeMap<Integer, PageInfoModel> pages = mMemory.get(key(pageId, engineId));
        if (pages == null) {
            return;
        }
        Iterator<Integer> it = pages.keySet().iterator();
        while (it.hasNext()) {
            if (it.next() >= fromPageNo) {
                it.remove();
            }
        }
    }

    /**
     * The number of cards cached for the page id, over all its engines and pages.
     */
    public synchronized int getCardsCount(int cacheType, String pageId) {
        int count = 0;
        String prefix = pageId + "_";
        for (Map.Entry<String, TreeMap<Integer, PageInfoModel>> entry : mMemory.entrySet()) {
            if (!entry.getKey().startsWith(prefix)) {
                continue;
            }
            for (PageInfoModel page : entry.getValue().values()) {
                if (page.getCards() != null) {
                    count += page.getCards().size();
                }
            }
        }
        return count;
    }

    public void writeDisk(PageInfoModel page, int cacheType, String pageId) {
        if (cacheType != 0 || page == null) {
            return;
        }
        File file = diskFile(pageId);
        if (file == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(page);
        } catch (Exception e) {
            LogUtils.e(TAG, "writeDisk failed, pageId=", pageId, ", ", e);
        }
    }

    private PageInfoModel readDisk(String pageId) {
        File file = diskFile(pageId);
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (PageInfoModel) in.readObject();
        } catch (Exception e) {
            LogUtils.e(TAG, "readDisk failed, pageId=", pageId, ", ", e);
            return null;
        }
    }

    private File diskFile(String pageId) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DISK_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "page_" + pageId);
    }

    public float getWindowsWidth() {
        return mWindowsWidth;
    }

    public void saveWindowsWidth(float width) {
        mWindowsWidth = width;
    }

    /**
     * Asks the home page's loader to fetch its pushed page updates (event 85).
     */
    public void tryFetchPushMessage() {
        int engineId = PageStateDispatcher.getInstance().getHomeUikitEngineId();
        if (engineId < 0) {
            return;
        }
        UikitEvent event = new UikitEvent();
        event.eventType = 85;
        event.uikitEngineId = engineId;
        event.sourceId = PageStateDispatcher.getInstance().getHomePageId();
        EventBus.getDefault().postSticky(event);
    }
}
