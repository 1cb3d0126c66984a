/*
 * A single eagerly created instance caches channels keyed by integer id. recordChannels rebuilds
 * the whole map from a server channel list, while getChannel and isContain look channels up by id.
 * These three methods lock on the instance.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic.cache;

import android.util.SparseArray;

import com.norlelor.tvapi.tv2.model.Channel;
import com.norlelor.video.lib.share.data.albumprovider.model.QChannel;
import com.norlelor.video.lib.share.data.albumprovider.util.ParseUtils;

import java.util.List;

public class MemoryCache {
    private static MemoryCache gMemoryCache = new MemoryCache();
    private SparseArray<QChannel> mMapData;
    private MemoryCache (){
        mMapData = new SparseArray<QChannel>();
    }

    /**
     * 得到内存缓存操作单例
     * @return MemoryCache实例
     */
    public static MemoryCache get (){
        return gMemoryCache;
    }

    /**
     * 记录频道列表
     * @param channelList 频道列表
     */
    public synchronized void  recordChannels(List<Channel> channelList){
        // A null list leaves the current cache untouched, but an empty list clears it.
        if (channelList != null){
            mMapData.clear();
            for (Channel serverChannel : channelList){
                QChannel channel = QChannel.loadData(serverChannel);
                int channelId = ParseUtils.str2Int(serverChannel.id);
                // When two channels map to the same id, the first one in the list is kept and
                // later ones are dropped. For example, ids "5" then "5" keep only the first
                // channel.
                QChannel cacheChannel = mMapData.get(channelId);
                if (cacheChannel == null){
                    mMapData.put(channelId, channel);
                }
            }
        }
    }

    /**
     * 根据channelId 得到一个频道
     * @param channelId 频道Id
     * @return QChannel频道对象
     */
    public synchronized QChannel getChannel (String channelId){
        int id = ParseUtils.str2Int(channelId);
        return mMapData.get(id);
    }

    /**
     * 是否包含channelId所指定频道的对象
     * @param id 频道Id
     * @return 是否包含
     */
    public synchronized boolean isContain(int id){
        return (mMapData.get(id)!=null);
    }


    /**
     * 得到频道列表集合
     * @return QChannel频道对象列表
     */
    public SparseArray<QChannel> getChannelList (){
        return mMapData;
    }


}
