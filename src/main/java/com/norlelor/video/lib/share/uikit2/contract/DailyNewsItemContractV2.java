package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

import java.util.List;

/**
 * The daily news item: its labels open the daily news page.
 */
public interface DailyNewsItemContractV2 {
    interface Presenter extends ItemContract.Presenter {
        List<DailyLabelModel> getDailyLabelModelList();
    }
}
