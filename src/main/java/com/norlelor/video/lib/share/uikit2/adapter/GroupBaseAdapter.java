/*
 * Keeps its own copy of the component list and serves it to a BlocksView by position. A
 * component's type is its view type: onCreateViewHolder asks the resolver for that type's binder,
 * lets it create the view and wraps both in a BinderViewHolder. onBindViewHolder sizes the view
 * from the item before handing over the component, and window attach and detach become show and
 * hide on the holder.
 */
package com.norlelor.video.lib.share.uikit2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.Component;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract;
import com.norlelor.video.lib.share.uikit2.core.BaseViewBinder;
import com.norlelor.video.lib.share.uikit2.core.BinderViewHolder;
import com.norlelor.video.lib.share.uikit2.resolver.BaseBinderResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a flat list of components (items) to a BlocksView: the component type picks the binder,
 * the binder creates the view and binds the component to it.
 */
public class GroupBaseAdapter<T extends Component> extends BlocksView.Adapter<BinderViewHolder<T, ? extends View>> {
    protected final Context mContext;
    private final BaseBinderResolver<T> mBinderResolver;
    private final List<T> mData = new ArrayList<>();

    public GroupBaseAdapter(Context context, BaseBinderResolver<T> binderResolver) {
        mContext = context;
        mBinderResolver = binderResolver;
    }

    public void setData(List<T> data) {
        // The caller may pass the list it keeps refilling, so a copy is held.
        List<T> copy = data != null ? new ArrayList<>(data) : new ArrayList<T>();
        mData.clear();
        mData.addAll(copy);
    }

    public T getComponent(int position) {
        // Out-of-range positions give null instead of throwing, so the callers below can probe any
        // position.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        T component = getComponent(position);
        // A missing component gets type -1, which then reaches the resolver like any other type.
        return component != null ? component.getType() : -1;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public BinderViewHolder<T, ? extends View> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewBinder binder = mBinderResolver.create(viewType);
        // A type with no binder fails at once, since no view could be made for it.
        if (binder == null) {
            throw new IllegalStateException("no view registered for type " + viewType);
        }
        View view = binder.createView(mContext, parent);
        // onBindViewHolder writes width and height into the layout params, so a view without
        // params would fail there; wrap-content is only the starting size.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BinderViewHolder(view, binder);
    }

    @Override
    public void onBindViewHolder(BinderViewHolder<T, ? extends View> holder, int position) {
        T component = getComponent(position);
        // The view takes the item's size (-1: the full width of the page view).
        if (component instanceof ItemContract.Presenter) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = ((ItemContract.Presenter) component).getWidth();
            params.height = ((ItemContract.Presenter) component).getHeight();
        }
        // The holder is recycled, so the component it showed before is unbound before the new one
        // is bound.
        holder.unbind();
        holder.bind(component);
    }

    public void onViewAttachedToWindow(BinderViewHolder<T, ? extends View> holder) {
        holder.show();
    }

    public void onViewDetachedFromWindow(BinderViewHolder<T, ? extends View> holder) {
        holder.hide();
    }

    @Override
    public boolean isFocusable(int position) {
        // Every position may take focus, including ones with no component.
        return true;
    }
}
