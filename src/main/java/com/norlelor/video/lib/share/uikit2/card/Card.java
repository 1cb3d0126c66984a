/*
 * Base presenter for a card on a page: setModel stores a CardInfoModel, takes its id and parses
 * its rows into Items plus a reusable header item, while getBlockLayout lazily builds the subclass
 * layout and reapplies the model's margins, padding and spacing before the subclass hook.
 * setServiceManager must run before any parse, because the ItemResolver it caches creates every
 * item and the header. Lifecycle callbacks fan out to each non-null item, and the Page set through
 * assignParent receives change notifications and visibility queries.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.content.Context;
import android.util.SparseArray;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.uikit2.Component;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.contract.CardContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.HeaderItem;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardBody;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.protocol.ServiceManager;
import com.norlelor.video.lib.share.uikit2.resolver.ItemResolver;

import java.util.ArrayList;
import java.util.List;

public abstract class Card<T extends BlockLayout> extends Component implements CardContract.Presenter{

    private String TAG = "Card";

    protected CardInfoModel mCardInfoModel;
    /**
     * Rebuilt in place on each parse, so a list obtained from getItems sees the new contents.
     */
    protected List<Item> mItems = new ArrayList<Item>();

    private T mBlockLayout;
    private ListLayout mHeaderLayout;

    private HeaderItem mHeaderItem;

    protected ActionPolicy mActionPolicy = new CardActionPolicy(this);

    private Page mParent;

    private int mId;
    private ItemResolver mItemResolver;

    protected ServiceManager mServiceManager;

    public void setModel(CardInfoModel model) {
        mCardInfoModel = model;
        if(null != mCardInfoModel){
            mId = mCardInfoModel.getId();
        }
        parserItems(model);
    }

    /**
     * Rows counted by calcAllLine, null rows included; 0 when there are no rows or no items.
     */
    private int mAllLine;

    public void parserItems(CardInfoModel model) {
        // Locked on this card so the item list and header are rebuilt as one step.
        synchronized (this){
            parseRows(model);
            parseHeader(model);
        }
    }

    protected void parseRows(CardInfoModel model) {
        // Clearing first means a null model leaves the card with no items and zero lines.
        mItems.clear();
        mAllLine = 0;
        if (null != model) {
            List<Row> rowList = model.getRows();
            parseItemInRow(rowList);
            calcAllLine(rowList);
        }
    }

    /**
     * 计算一个 Card 中，总共占用多少行
     */
    private void calcAllLine(List<Row> rowList) {
        mAllLine = 0;
        if (ListUtils.isEmpty(rowList) || mItems.size() == 0) {
            return;
        }
        int rowCount = ListUtils.getCount(rowList);
        int itemPos = 0;
        for (int i = 0; i < rowCount; i++) {
            Row row = rowList.get(i);
            mAllLine++;
            if (null == row) {
                continue;
            }
            for (int j = 0; j < row.getItemsSize(); j++) {
                mItems.get(itemPos++).setLine(i);
                // Stops as soon as the last item is tagged, so rows after it add no lines.
                if (itemPos >= mItems.size()) {
                    return;
                }
            }
        }
    }

    /**
     * 在一组 Row 中，解析 Item
     */
    private void parseItemInRow(List<Row> rowList) {
        // Counts every non-null model seen, whether or not it produced an item, and is the target
        // slot for fixed-position items.
        int index = 0;
        SparseArray<Item> fixPosItems = new SparseArray<Item>();
        int rowCount = ListUtils.getCount(rowList);
        for (int i = 0; i < rowCount; i++) {
            Row row = rowList.get(i);
            if (null == row || ListUtils.isEmpty(row.getItems())) {
                continue;
            }

            List<ItemInfoModel> itemsInRow = row.getItems();
            for (ItemInfoModel model : itemsInRow) {
                if (null == model) {
                    continue;
                }
                Item item = parserItem(model, mItemResolver);
                if (null != item && !item.invalid()) {
                    if (!model.isFixPos()) {
                        mItems.add(item);
                    } else {
                        // A fixed item goes in at its slot when that slot is within the list, else
                        // it is parked under that slot; with models A (no item), B, then fixed C,
                        // C's slot 2 exceeds size 1 and waits.
                        if (index >= 0 && index <= ListUtils.getCount(mItems)) {
                            mItems.add(index, item);
                        } else {
                            fixPosItems.append(index, item);
                        }
                    }
                }
                index++;

                // After each model, parked items whose slot now fits are inserted; in the example,
                // once D is appended the size reaches 2 and C goes to slot 2.
                int count = ListUtils.getCount(fixPosItems);
                for (int j = 0; j < count; ) {
                    int keyAt = fixPosItems.keyAt(j);
                    if (keyAt >= 0 && keyAt <= ListUtils.getCount(mItems)) {
                        mItems.add(keyAt, fixPosItems.get(keyAt));
                        fixPosItems.removeAt(j);
                        count--;
                    } else {
                        // j advances only when nothing was removed, because removeAt shifts the
                        // next entry into slot j.
                        j++;
                    }
                }
            }
        }
        // Items still parked after every row are dropped.
        fixPosItems.clear();
    }

    /**
     * Fetches the resolver from the service manager on each call; the item is parented to this
     * card but not added to mItems.
     */
    public Item parserItem(ItemInfoModel model) {
        return parserItem(model, mServiceManager.getService(ItemResolver.class));
    }

    public Context getContext(){
        return mServiceManager.getService(Context.class);
    }

    /**
     * Returns null for a null model or when the resolver has no item for the type; otherwise the
     * model and parent are set before returning.
     */
    private Item parserItem(ItemInfoModel itemInfoModel, ItemResolver itemResolver) {
        if (itemInfoModel == null) {
            return null;
        }

        int type = itemInfoModel.getType();
        Item item = itemResolver.create(type);
        if(null != item){
            item.setModel(itemInfoModel);
            item.assignParent(this);
        }
        return item;
    }

    protected final void parseHeader(CardInfoModel model) {
        // The header item and its one-slot layout are created on the first parse only and reused
        // afterwards; the resolver must already be cached.
        if (mHeaderItem == null) {
            mHeaderItem = (HeaderItem) mItemResolver.create(getHeaderType());
            mHeaderItem.assignParent(this);

            mHeaderLayout = new ListLayout();
            mHeaderLayout.setItemCount(1);
        }

        // Checks the stored model's title, so an empty title leaves the header's previous title in
        // place.
        if (hasTitle()) {
            mHeaderItem.setTitle(model.getTitle());
        }
    }

    /**
     * Subclasses override this to have the resolver build a different header item.
     */
    protected int getHeaderType(){
        return UIKitConfig.ITEM_TYPE_HEADER;
    }

    public BlockLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public HeaderItem getHeaderItem() {
        return mHeaderItem;
    }

    private boolean hasTitle() {
        String title = mCardInfoModel != null ? mCardInfoModel.getTitle() : null;
        return !(title == null || title.length() == 0);
    }

    public boolean isHeaderShow() {
        // The header is hidden on a card with no items, even if the header item reports itself
        // shown.
        return getItemCount() > 0 && mHeaderItem != null && mHeaderItem.isShow();
    }

    public void setServiceManager(ServiceManager serviceManager) {
        mServiceManager = serviceManager;
        // Cached for parseItemInRow and parseHeader, so this call has to come before setModel.
        mItemResolver = mServiceManager.getService(ItemResolver.class);
    }

    public ServiceManager getServiceManager(){
        return mServiceManager;
    }

    @Override
    public int getType() {
        // Requires a non-null model from setModel first.
        return mCardInfoModel.getType();
    }

    @Override
    public ActionPolicy getActionPolicy() {
        return mActionPolicy;
    }

    @Override
    public CardInfoModel getModel() {
        return mCardInfoModel;
    }

    public Item getItem(int pos) {
        return mItems.get(pos);
    }

    /**
     * Copies references into the existing list, keeping its identity; item lines and the line
     * total are not recomputed.
     */
    public void setItems(List<Item> items){
        mItems.clear();
        mItems.addAll(items);
    }

    public List<Item> getItems(){
        return mItems;
    }

    public int getItemCount() {
        return getItems().size();
    }

    public abstract T createBlockLayout();

    public void notifyDataSetChanged() {
        // Requires assignParent first.
        mParent.notifyDataSetChanged(this);
    }

    public int getId() {
        return mId;
    }

    public T getBlockLayout() {
        // Built once, but margins, padding and spacing are reapplied on every call so a changed
        // model takes effect.
        if (mBlockLayout == null) {
            mBlockLayout = createBlockLayout();
        }
        updateBlockLayout(mBlockLayout);
        return mBlockLayout;
    }

    public abstract void onUpdateBlockLayout(T layout);

    private final void updateBlockLayout(T layout) {
        if(null != mCardInfoModel) {
            CardBody body = mCardInfoModel.getBody();
            if (null != body) {
                layout.setMargins(body.getMg_l(), body.getMg_t(), body.getMg_r(), body.getMg_b());
                layout.setPadding(body.getPd_l(), body.getPd_t(), body.getPd_r(), body.getPd_b());
            }
            // Spacing needs only the card model, not a body.
            layout.setVerticalMargin(getModel().getSpace_v());
            layout.setHorizontalMargin(getModel().getSpace_h());
        }

        // The subclass hook runs last, so it can override what the model set.
        onUpdateBlockLayout(layout);
    }

    @Override
    protected void onStart() {
        int size = ListUtils.getCount(mItems);
        for (int i = 0 ; i < size ; i ++) {
            Item item = mItems.get(i);
            if (item != null) {
                item.start();
            }
        }
    }

    @Override
    protected void onPause() {
        int size = ListUtils.getCount(mItems);
        for (int i = 0 ; i < size ; i ++) {
            Item item = mItems.get(i);
            if (item != null) {
                item.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        int size = ListUtils.getCount(mItems);
        for (int i = 0 ; i < size ; i ++) {
            Item item = mItems.get(i);
            if (item != null) {
                item.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        int size = ListUtils.getCount(mItems);
        for (int i = 0 ; i < size ; i ++) {
            Item item = mItems.get(i);
            if (item != null) {
                item.destroy();
            }
        }
    }

    public void assignParent(Page parent) {
        mParent = parent;
    }

    public Page getParent() {
        return mParent;
    }

    public boolean isChildVisible(Item item, boolean all) {
        return mParent.isChildVisible(item, all);
    }

    public int getAllLine() {
        return mAllLine;
    }

    public void setAllLine(int mAllLine) {
        this.mAllLine = mAllLine;
    }

    public float getItemScale(Item item) {
        float scale = 1;
        // The item's own positive scale wins. Otherwise the card's positive scale is used, and 1
        // when there is no card model or its scale is not positive.
        if ((null != item.getModel() && item.getModel().getScale() > 0)) {
            scale = item.getModel().getScale();
        } else if (null != getModel() && getModel().getScale() > 0) {
            scale = getModel().getScale();
        }
        return scale;
    }

    public List<Item> getItemsByLine(int line) {
        List<Item> list = new ArrayList<Item>();
        int itemCount = ListUtils.getCount(mItems);
        for (int i = 0 ; i < itemCount ; i++) {
            Item item = mItems.get(i);
            if (item.getLine() == line) {
                list.add(item);
            } else if (item.getLine() > line) {
                return list;
            }
        }
        return list;
    }
}
