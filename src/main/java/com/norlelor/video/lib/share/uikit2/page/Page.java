/*
 * Builds Card objects from a page model through the CardResolver service, keeps them in line
 * order, and flattens their header and body items and block layouts into two parallel lists that
 * are pushed to the BlocksView's adapter and layout manager. bindView must run first for a data
 * change to reach the view; until then a rebuild only updates the internal lists. Lifecycle calls
 * are forwarded to every card, and one PagePolicy receives all of the view's events and hands them
 * on.
 */
package com.norlelor.video.lib.share.uikit2.page;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.Component;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.adapter.GroupBaseAdapter;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.item.HeaderItem;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.protocol.ServiceManager;
import com.norlelor.video.lib.share.uikit2.resolver.BaseItemBinderResolver;
import com.norlelor.video.lib.share.uikit2.resolver.CardResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of one page, built from its PageInfoModels, flattened into the items and block layouts
 * that the bound BlocksView shows. Methods that touch the card list lock on the page.
 */
public class Page extends Component {
    /**
     * Supplies the Context, the item binder resolver and the card resolver; every card created
     * here gets the same instance.
     */
    private final ServiceManager mServiceManager;
    /**
     * Holds at most one model: appendData is only reached from setDataSync, right after this list
     * is cleared.
     */
    private final List<PageInfoModel> mModels = new ArrayList<>();
    private final List<Card> mCards = new ArrayList<>();
    /**
     * mItems and mLayouts are rebuilt together from mCards by rebuild(); each card adds one layout
     * for its header, when shown, and one for all its body items.
     */
    private final List<Item> mItems = new ArrayList<>();
    private final List<BlockLayout> mLayouts = new ArrayList<>();
    private final List<ActionPolicy> mUserActionPolicies = new ArrayList<>();
    private GroupBaseAdapter<Item> mAdapter;
    private BlocksView mRoot;
    private boolean mNeedLoadMore = true;
    private final ActionPolicy mDispatcher = new PagePolicy();

    public Page(ServiceManager serviceManager) {
        mServiceManager = serviceManager;
    }

    public Context getContext() {
        return mServiceManager.getService(Context.class);
    }

    /**
     * Each call makes a new adapter on the given view; data already held is not pushed to it until
     * the next notifyDataSetChanged.
     */
    public void bindView(BlocksView root) {
        mRoot = root;
        mAdapter = new GroupBaseAdapter<>(getContext(), mServiceManager.getService(BaseItemBinderResolver.class));
        root.setAdapter(mAdapter);
        root.setOnItemClickListener(mDispatcher);
        root.setOnItemFocusChangedListener(mDispatcher);
        root.setOnFocusLostListener(mDispatcher);
        root.setOnScrollListener(mDispatcher);
        root.setOnMoveToTheBorderListener(mDispatcher);
        root.setOnFocusPositionChangedListener(mDispatcher);
    }

    public BlocksView getRoot() {
        return mRoot;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        mNeedLoadMore = needLoadMore;
    }

    /**
     * Policies registered here hear every action of the page's view, after the policy of the
     * card whose item it concerns.
     */
    public void registerActionPolicy(ActionPolicy policy) {
        // There is no duplicate check: a policy registered twice is called twice per event, in
        // registration order.
        mUserActionPolicies.add(policy);
    }

    public List<ActionPolicy> getUserActionPolicies() {
        return mUserActionPolicies;
    }

    /**
     * Replaces the page's content by the given page model, at once on the calling thread.
     */
    public synchronized void setDataSync(PageInfoModel pageInfoModel) {
        // Old cards are destroyed before the model list is cleared, and a null model leaves an
        // empty page that is still pushed to the view.
        destroyCards();
        mModels.clear();
        appendData(pageInfoModel);
    }
    private void appendData(PageInfoModel pageInfoModel) {
        if (pageInfoModel == null) {
            notifyPage();
            return;
        }
        mModels.add(pageInfoModel);
        List<CardInfoModel> cardModels = pageInfoModel.getCards();
        if (cardModels != null) {
            for (CardInfoModel cardModel : cardModels) {
                Card card = createCard(cardModel);
                if (card != null) {
                    // The line is the card's index among created cards: for models [A, X, B] where
                    // the resolver returns null for X, A gets 0 and B gets 1, because a null card
                    // is skipped before an index is taken.
                    card.setLine(mCards.size());
                    mCards.add(card);
                    // Cards added while the page is started are started at once, since onStart
                    // only reached the cards present at that time.
                    if (isStart()) {
                        card.start();
                    }
                }
            }
        }
        // Runs inside setDataSync's lock; notifyDataSetChanged takes the same lock again, which
        // Java's reentrant monitors allow.
        notifyPage();
    }

    private Card createCard(CardInfoModel cardInfoModel) {
        if (cardInfoModel == null) {
            return null;
        }
        // The card class is chosen by the model's type; a null result drops the model from mCards,
        // though it stays in mModels.
        Card card = mServiceManager.getService(CardResolver.class).create(cardInfoModel.getType());
        if (card != null) {
            card.assignParent(this);
            card.setServiceManager(mServiceManager);
            card.setModel(cardInfoModel);
        }
        return card;
    }
    /**
     * A card changed its own model: the page's models take the new one in place of the card with
     * the same id, and the page is laid out again.
     */
    public void updateCaredModel(CardInfoModel cardInfoModel) {
        if (cardInfoModel == null) {
            return;
        }
        synchronized (this) {
            for (PageInfoModel page : mModels) {
                List<CardInfoModel> cards = page.getCards();
                if (cards == null) {
                    continue;
                }
                for (int i = 0; i < cards.size(); i++) {
                    CardInfoModel card = cards.get(i);
                    // Every card model with a matching id is replaced, in every page model; the
                    // Card objects are not recreated, so rebuild() reads items from the existing
                    // cards.
                    if (card != null && card.getId() == cardInfoModel.getId()) {
                        cards.set(i, cardInfoModel);
                    }
                }
            }
        }
        notifyPage();
    }

    public GroupBaseAdapter<Item> getAdapter() {
        return mAdapter;
    }

    public List<PageInfoModel> getModel() {
        return mModels;
    }

    public List<Card> getCards() {
        return mCards;
    }

    public String getTheme() {
        // Read from the first page model; an empty page gives the empty string.
        return mModels.isEmpty() ? "" : mModels.get(0).getTheme();
    }

    public String getSkinEndsWith() {
        return mModels.isEmpty() ? "" : mModels.get(0).getSkinEndsWith();
    }

    public synchronized Item getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public synchronized int getItemCount() {
        return mItems.size();
    }

    /**
     * The rebuild runs under the lock, but the adapter gets mItems itself rather than a copy, and
     * the push and redraw happen outside the lock on the calling thread; mRoot is set whenever
     * mAdapter is, since bindView sets both.
     */
    public void notifyDataSetChanged(Card card) {
        synchronized (this) {
            rebuild();
        }
        if (mAdapter != null) {
            mAdapter.setData(mItems);
            mRoot.getLayoutManager().setLayouts(mLayouts);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void notifyPage() {
        notifyDataSetChanged(null);
    }

    /**
     * Flattens the cards: each card with items adds its header (when shown) and then its body.
     */
    private void rebuild() {
        mItems.clear();
        mLayouts.clear();
        for (Card card : mCards) {
            // A card without items adds nothing, not even its header.
            if (card.getItemCount() == 0) {
                continue;
            }
            // Example: card A with a header and 3 items, then card B without a header and 2 items,
            // gives items [headerA, a1, a2, a3, b1, b2] and layouts [headerLayoutA, blockA,
            // blockB].
            if (card.isHeaderShow()) {
                HeaderItem header = card.getHeaderItem();
                mItems.add(header);
                mLayouts.add(card.getHeaderLayout());
            }
            mItems.addAll(card.getItems());
            mLayouts.add(card.getBlockLayout());
        }
    }

    /**
     * True when the item's view is on screen; with all, when it is wholly on screen.
     */
    public boolean isChildVisible(Item item, boolean all) {
        if (mRoot == null) {
            return false;
        }
        int position;
        synchronized (this) {
            // indexOf matches by equals() and returns the first flat position, which is also the
            // adapter position.
            position = mItems.indexOf(item);
        }
        if (position < 0) {
            return false;
        }
        View view = mRoot.getViewByPosition(position);
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        // With all, every pixel must show: a 200x100 view clipped to 150x100 counts as visible
        // only when all is false.
        return !all || (visible.width() >= view.getWidth() && visible.height() >= view.getHeight());
    }

    @Override
    public void onStart() {
        for (Card card : mCards) {
            card.start();
        }
    }

    @Override
    protected void onPause() {
        for (Card card : mCards) {
            card.pause();
        }
    }

    @Override
    protected void onStop() {
        for (Card card : mCards) {
            card.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the cards are destroyed and dropped; the models and the flat item and layout lists
        // stay until the next rebuild.
        destroyCards();
    }

    private void destroyCards() {
        for (Card card : mCards) {
            card.destroy();
        }
        mCards.clear();
    }

    /**
     * The one listener of the bound view: item actions go to the policy of the item (its card's
     * policy unless it has its own), then to the registered policies; view-wide actions go to the
     * registered policies.
     */
    private class PagePolicy extends ActionPolicy {
        private ActionPolicy itemPolicy(BlocksView.ViewHolder holder) {
            // The holder's layout position indexes the flat list, so a header's holder yields its
            // HeaderItem; a null holder or an out-of-range position means no item policy.
            Item item = holder != null ? getItem(holder.getLayoutPosition()) : null;
            return item != null ? item.getActionPolicy() : null;
        }

        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
            // The item's policy runs first, then the registered policies in registration order,
            // each whether or not an earlier one acted.
            ActionPolicy policy = itemPolicy(holder);
            if (policy != null) {
                policy.onItemClick(parent, holder);
            }
            for (ActionPolicy user : mUserActionPolicies) {
                user.onItemClick(parent, holder);
            }
        }

        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
            ActionPolicy policy = itemPolicy(holder);
            if (policy != null) {
                policy.onItemFocusChanged(parent, holder, hasFocus);
            }
            for (ActionPolicy user : mUserActionPolicies) {
                user.onItemFocusChanged(parent, holder, hasFocus);
            }
        }

        @Override
        public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
            ActionPolicy policy = itemPolicy(holder);
            if (policy != null) {
                policy.onFocusLost(parent, holder);
            }
            for (ActionPolicy user : mUserActionPolicies) {
                user.onFocusLost(parent, holder);
            }
        }

        @Override
        public void onScrollStart(ViewGroup parent) {
            // Events without an item go only to the registered policies.
            for (ActionPolicy user : mUserActionPolicies) {
                user.onScrollStart(parent);
            }
        }

        @Override
        public void onScrollStop(ViewGroup parent) {
            for (ActionPolicy user : mUserActionPolicies) {
                user.onScrollStop(parent);
            }
        }

        @Override
        public void onMoveToTheBorder(ViewGroup parent, View child, int direction) {
            for (ActionPolicy user : mUserActionPolicies) {
                user.onMoveToTheBorder(parent, child, direction);
            }
        }

        @Override
        public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
            for (ActionPolicy user : mUserActionPolicies) {
                user.onFocusPositionChanged(parent, position, hasFocus);
            }
        }
    }
}
