/*
 * Describes one entry in the kids settings menu: a page, a link to a fragment with optional child
 * items, or a switch holding a list of option strings. The kind is stored as the name text of a
 * KidsDefine.TYPE constant. Each constructor fills only the fields that kind uses and leaves the
 * rest null, zero or -1, so getters return those defaults for fields a kind never sets.
 */
package com.welrirel.launcher3.one.kids.setting.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrirel.launcher3.one.kids.setting.utils.KidsDefine;

import java.util.ArrayList;

public class SetupItem implements Parcelable {

	public static final Parcelable.Creator<SetupItem> CREATOR = new Parcelable.Creator<SetupItem>() {
		public SetupItem createFromParcel(Parcel in) {
			return new SetupItem(in);
		}

		public SetupItem[] newArray(int size) {
			return new SetupItem[size];
		}
	};

	/**
	 * Public and mutable; no constructor here sets these two, so they stay 0 and null until a
	 * caller assigns them.
	 */
	public int mCurrentPosition = 0;
	public SetupItem mParentSetupItem;
	private String mItemType = null;
	private int mIconID;
	private String mFragmentName = null;
	private String mCaption;
	private String[] mOptions;
	private ArrayList<SetupItem> mPageItem;
	private int mSwitchType;
	/**
	 * Stays -1 unless a constructor that takes a DataType is used, so -1 marks an item with no
	 * data kind.
	 */
	private int mDataType = -1;

	protected SetupItem(Parcel in) {
	}

	/**
	 * Builds a PAGE item from a caption and a data kind; fragment, icon and options stay unset.
	 */
	public SetupItem(String Caption, int DataType) {
		this.mItemType = KidsDefine.TYPE.PAGE.toString();
		this.mCaption = Caption;
		this.mDataType = DataType;
	}

	public SetupItem(String pFragmentName, String ItemType, int IconID, String Caption) {
		this.mFragmentName = pFragmentName;
		this.mItemType = ItemType;
		this.mIconID = IconID;
		this.mCaption = Caption;
	}

	/**
	 * The caption is left null and the icon 0, so getCaption returns null for items built this
	 * way.
	 */
	public SetupItem(String pFragmentName, String ItemType, ArrayList<SetupItem> SetupItem1) {
		this.mFragmentName = pFragmentName;
		this.mItemType = ItemType;
		this.mPageItem = SetupItem1;
	}

	/**
	 * Switch item: StringArray holds the option labels and SwitchType is kept for getSwitchType;
	 * the fragment name stays null.
	 */
	public SetupItem(String[] StringArray, int IconID, String Caption, int SwitchType) {
		this.mIconID = IconID;
		this.mItemType = KidsDefine.TYPE.SWITCH.toString();
		this.mOptions = StringArray;
		this.mCaption = Caption;
		this.mSwitchType = SwitchType;
	}

	/**
	 * Delegates to the four-argument constructor with the LINK type, then attaches the child
	 * items.
	 */
	public SetupItem(String pFragmentName, ArrayList<SetupItem> SetupItem1, int IconID, String Caption) {
		this(pFragmentName, KidsDefine.TYPE.LINK.toString(), IconID, Caption);
		this.mPageItem = SetupItem1;
	}

	public SetupItem(String pFragmentName, String ItemType, int IconID, String Caption, int DataType) {
		this(pFragmentName, ItemType, IconID, Caption);
		this.mDataType = DataType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Holds text such as "SWITCH", the enum constant's name, not the enum itself.
	 */
	public String getItemType() {
		return mItemType;
	}

	public String getFragmentName() {
		return mFragmentName;
	}

	public void setFragmentName(String mFragmentName) {
		this.mFragmentName = mFragmentName;
	}

	public ArrayList<SetupItem> getPageItem() {
		return mPageItem;
	}

	public String[] getOptions() {
		return mOptions;
	}

	public String getCaption() {
		return mCaption;
	}

	public int getSwitchType() {
		return mSwitchType;
	}

	public int getDataType() {
		return mDataType;
	}

	public int getIconID() {
		return mIconID;
	}
}
