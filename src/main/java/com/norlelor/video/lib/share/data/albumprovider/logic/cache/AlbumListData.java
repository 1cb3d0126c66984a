/*
 * Holds one album list in memory, with albums appended in call order. The total count and the
 * displayed count are stored separately and never derived from the list. Callers use
 * isNeedUpdateData to decide whether the list must be fetched again.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic.cache;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumListData {
    /**
     * Set only through setAlbumCount, so it can differ from the number of albums actually added.
     */
    private int mAlbumCount = 0;
    private int mDisplayAlbumCount = 0;
    private List<Album> mAlbumList = new ArrayList<Album>();

    /**
     * 添加专辑数据（同时也可以用于保持专辑列表的数据顺序）
     * @param album 专辑数据
     */
    public void addAlbum(Album album){
        mAlbumList.add(album);
    }

    /**
     * 添加专辑列表数据（同时也可以用于保持专辑列表的数据顺序）
     * @param albumList 专辑列表数据
     */
    public void addAlbums (List<Album> albumList)
    {
        mAlbumList.addAll(albumList);
    }

    /**
     * 得到专辑列表
     * @return 专辑列表
     */
    public List<Album> getAlbumList (){
        return mAlbumList;
    }

    /**
     * 设置专辑列表数据条数，即专辑条目个数
     * @param count 数量
     */
    public void setAlbumCount (int count){
        mAlbumCount = count;
    }

    /**
     * 得到专辑列表数据条目个数
     * @return 专辑列表数据条目个数
     */
    public int getAlbumCount (){
        return mAlbumCount;
    }

    /**
     * 设置专辑列表数据条数，即画面展示专辑个数
     * @param count 数量
     */
   public void setDisplayAlbumCount (int count){
        mDisplayAlbumCount = count;
    }

    /**
     * 得到画面展示专辑个数
     * @return 画面展示专辑个数
     */
    public int getDisplayAlbumCount (){
        return mDisplayAlbumCount;
    }

    public boolean isNeedUpdateData (){
        boolean ret = false;
        // The list is created with the object and never reassigned here, so only an empty list
        // makes this true; one album is enough to make it false.
        if ((mAlbumList == null)||(mAlbumList.size() <= 0)){
            ret = true;
        }
        return ret;
    }


}
