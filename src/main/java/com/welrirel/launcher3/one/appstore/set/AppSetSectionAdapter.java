/*
 * Child adapter for the apps inside one set row. It creates AppSetItemHolder views, sizes each
 * item from its own width and height scaled by ScreenParameter, and caps the count at five unless
 * the section loops.
 */
package com.welrirel.launcher3.one.appstore.set;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.ComDefine;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.List;

public class AppSetSectionAdapter  extends PageSectionAdapter{
	public AppSetSectionAdapter(TaitumBaseActivity pLauncher,
			boolean isLoop, FxcRecyclerView mOwnerRecycler,
			List<CustomItem> data, Section section, TopCategoryItem topCategoryItem) {
		super(pLauncher, isLoop, mOwnerRecycler, data, section,
				topCategoryItem);
	}

	@Override
	public CustomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_app_set_item, parent, false);
		// Every item is an AppSetItemHolder, which the section holder's casts in its one-key loops
		// depend on.
		return new AppSetItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
	}
	
	@Override
	protected RecyclerView.LayoutParams updateCustomItemPosition(
			CustomItemHolder holder) {
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
		// A title placed outside the item adds ComDefine.outslideOffset to the height before
		// scaling, while the width is always scaled without an offset.
		if (section.isOutsideTitle()) {
			layoutParams.height = ScreenParameter.calculationSize(holder.itemData.getHeight()+ComDefine.outslideOffset);
		}else {
			layoutParams.height = ScreenParameter.calculationSize(holder.itemData.getHeight());
		}
		layoutParams.width = ScreenParameter.calculationSize(holder.itemData.getWidth());
		return layoutParams;
	}
	@Override
	public int getItemCount() {
		// A set shows at most five apps unless it loops
		if (isLoop && data != null && data.size() >0 ) {
			// Looping applies only to a non-null, non-empty list; a null or empty list falls
			// through to the base count.
			return Integer.MAX_VALUE;
		}else {
			// Eight items report 5 and three items report 3, which matches the five-item limit of
			// the one-key loops.
			return super.getItemCount() > 5 ? 5 : super.getItemCount();
		}
	}
}
