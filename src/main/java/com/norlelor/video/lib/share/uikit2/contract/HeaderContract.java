/*
 * Declares what a card header's view and presenter give each other. The view receives its
 * presenter through onBind and releases it through onUnbind, with onShow and onHide around
 * visibility. The presenter is handed the view through setView and supplies the card model, tips,
 * tab index and tab policy, and for time-line cards the time strings with three integer lists, a
 * maximum text width and a blank space.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.albumlist.widget.TextCanvas;
import com.norlelor.video.lib.share.uikit2.interf.HeaderTabActionPolicy;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.List;

/**
 * A card's header: its title, tip, tabs and, for time-line cards, the time marks drawn under the
 * items.
 */
public interface HeaderContract {
    interface Presenter extends ItemContract.Presenter {
        void setView(View view);

        CardInfoModel getCardInfoModel();

        TextCanvas getTips();

        int getTabIndex();

        HeaderTabActionPolicy getHeaderTabActionPolicy();

        List<String> getTimeLine();

        int getFocusPosition();

        List<Integer> getViewLeftList();

        List<Integer> getViewCenterList();

        List<Integer> getViewRightList();

        int getTimeTextMaxWidth();

        int getBlankSpace();
    }

    interface View {
        Presenter getPresenter();

        void onBind(Presenter presenter);

        void onUnbind(Presenter presenter);

        void onShow(Presenter presenter);

        void onHide(Presenter presenter);
    }
}
