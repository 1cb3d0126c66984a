/*
 * Holds one playable source entry as Gson reads it from a JSON object, one field per key named in
 * its SerializedName annotation, and the rest of the class is plain getters and setters with no
 * checks. Keys missing from the JSON leave the int fields at 0 and the reference fields null.
 * Instances sit in the urls list of VideoVolumeDataItem and are shared, not copied, when that item
 * is cloned.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.volume;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UrlsItem implements Serializable, Cloneable {

	/**
	 * The element type is Object, so Gson fills this with whatever JSON values appear, such as
	 * maps, strings or numbers, with no fixed shape.
	 */
	@SerializedName("banFragment")
	private List<Object> banFragment;

	@SerializedName("isVip")
	private int isVip;

	@SerializedName("link")
	private String link;

	@SerializedName("site")
	private String site;

	@SerializedName("siteLogo")
	private String siteLogo;

	@SerializedName("siteName")
	private String siteName;

	@SerializedName("skipHead")
	private int skipHead;

	@SerializedName("skipTail")
	private int skipTail;

	@SerializedName("sort")
	private int sort;

	@SerializedName("source")
	private String source;

	@SerializedName("subtitle")
	private String subtitle;

	@SerializedName("suburl")
	private String suburl;

	public UrlsItem() {
	}

	/**
	 * Object.clone copies fields one by one, so the clone and the original share the same
	 * banFragment list, and adding to it through one is seen by the other; setting a String or int
	 * field on one does not affect the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void setSite(String site){
		this.site = site;
	}

	public String getSite(){
		return site;
	}

	public void setSuburl(String suburl){
		this.suburl = suburl;
	}

	public String getSuburl(){
		return suburl;
	}

	public void setSkipHead(int skipHead){
		this.skipHead = skipHead;
	}

	public int getSkipHead(){
		return skipHead;
	}

	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}

	public String getSubtitle(){
		return subtitle;
	}

	public void setLink(String link){
		this.link = link;
	}

	public String getLink(){
		return link;
	}

	public void setSiteLogo(String siteLogo){
		this.siteLogo = siteLogo;
	}

	public String getSiteLogo(){
		return siteLogo;
	}

	public void setSiteName(String siteName){
		this.siteName = siteName;
	}

	public String getSiteName(){
		return siteName;
	}

	public void setBanFragment(List<Object> banFragment){
		this.banFragment = banFragment;
	}

	public List<Object> getBanFragment(){
		return banFragment;
	}

	public void setSort(int sort){
		this.sort = sort;
	}

	public int getSort(){
		return sort;
	}

	public void setSource(String source){
		this.source = source;
	}

	public String getSource(){
		return source;
	}

	public void setIsVip(int isVip){
		this.isVip = isVip;
	}

	public int getIsVip(){
		return isVip;
	}

	public void setSkipTail(int skipTail){
		this.skipTail = skipTail;
	}

	public int getSkipTail(){
		return skipTail;
	}
	}
