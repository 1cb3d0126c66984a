/*
 * Describes one page as a list of cards plus a Base that holds page-level style values. The helper
 * getters read the skin suffix, theme, background and background-scroll flag from Base, giving ""
 * or false when no Base is set. toString builds a summary and logs how long that took.
 */
package com.norlelor.video.lib.share.uikit2.model;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class PageInfoModel implements Serializable{
	
	private static final long serialVersionUID = 5647107036296990396L;

	public PageInfoModel() {
	}

	private  List<CardInfoModel> cards;
    
	private Base base;

	public List<CardInfoModel> getCards() {
		return cards;
	}
	
	public void setCards(List<CardInfoModel> cards) {
		this.cards = cards;
	}

	public Base getBase() {
		return base;
	}

	public void setBase(Base base) {
		this.base = base;
	}
	
    /**
     * Returns "" only when base is missing; otherwise it returns whatever Base returns.
     */
    public String getSkinEndsWith() {
        return base != null ? base.getStyle_suffix() : "";
    }
	public String getTheme() {
        return base != null ? base.getTheme() : "";
    }
    public String getBackground() {
        return base != null ? base.getBackground() : "";
    }

    public boolean isDisappearBackgroundScrolling() {
        return base!= null ? base.isBackgroundTurn() : false;
    }
    
	/**
	 * Appending the card list calls toString on each card. Every call logs the elapsed
	 * milliseconds and the current thread at info level under a fixed tag.
	 */
	@Override
	public String toString() {
	    long start = System.currentTimeMillis();
        final StringBuilder sb = new StringBuilder("PageInfoModel{");
        sb.append("base=").append(base).append(", ");
        sb.append("cards=").append(cards);
        sb.append('}');
        String res = sb.toString();
        long end = System.currentTimeMillis();
        LogUtils.i("TAGGG",end-start,"_",Thread.currentThread().toString());
        return  res;
	}
	    
}
