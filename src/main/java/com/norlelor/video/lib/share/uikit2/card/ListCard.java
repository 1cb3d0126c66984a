/*
 * Shows a card's items in a list layout, with mItems size as the item count. Parsing is left
 * entirely to the base card. The nested policy handles focus the same way as GridCard's:
 * record-daily views report no current-line views and expand through their parent view.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.view.View;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.RecordDailyFace;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryContentView;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryEntranceView;

import java.util.List;

public class ListCard extends Card<ListLayout> {

    public ListCard() {
        mActionPolicy = new GridActionPolicy(this);
    }

    @Override
    public void parserItems(final CardInfoModel cardInfoModel) {
        // Adds nothing to the base parse; mItems stays as the base parser left it.
        super.parserItems(cardInfoModel);
    }

    @Override
    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    @Override
    public void onUpdateBlockLayout(ListLayout layout) {
        // The layout count follows mItems directly, with no per-row counts.
        layout.setItemCount(mItems.size());
    }

    private static class GridActionPolicy extends CardActionPolicy {
        public GridActionPolicy(Card card) {
            super(card);
        }

        @Override
        public List<CardFocusHelper.ExpandNode> getCurrentLineViews(View view, int parent2ChildDirection, boolean isShow) {
            // Returns null for record-daily views; the base policy handles all other views.
            if (isRecordDailyView(view)) {
                return null;
            }
            return super.getCurrentLineViews(view, parent2ChildDirection, isShow);
        }

        @Override
        protected View getExpandView(View v) {
            if (isRecordDailyView(v)) {
                // The parent view stands in for the record-daily view when expanding.
                return (View) v.getParent();
            }
            return v;
        }

        private boolean isRecordDailyView(View view) {
            return view instanceof HistoryContentView || view instanceof HistoryEntranceView || view instanceof RecordDailyFace;
        }
    }
}
