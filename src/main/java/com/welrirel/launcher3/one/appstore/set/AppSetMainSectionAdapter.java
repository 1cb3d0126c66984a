/*
 * Adapter for the outer list of sections that inflates the set-list layout for each section and
 * wraps it in an AppSetListSectionHolder, passing itself as that holder's adapter along with the
 * activity, owner recycler and top category.
 */
package com.welrirel.launcher3.one.appstore.set;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.AppBaseSectionAdapter;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.List;

public class AppSetMainSectionAdapter extends AppBaseSectionAdapter{

	public AppSetMainSectionAdapter(TaitumBaseActivity pLauncher,
			FxcRecyclerView mOwnerRecycler, List<Section> data,
			TopCategoryItem topCategoryItem) {
		super(pLauncher, mOwnerRecycler, data, topCategoryItem);
	}

	@Override
	public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_set_list, parent, false);
		// Each holder gets this adapter and the shared top category, so every section row built
		// here uses the same one-key set behavior.
		return new AppSetListSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
	}

	@Override
	public void clearDetial() {
		
	}

}
