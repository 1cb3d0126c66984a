/*
 * Describes one related entry in an ItvStarInfoData list through plain accessors: a numeric id, a
 * name, a relationship label and a header picture string, all left unset until their setters are
 * called.
 */
package com.norlelor.sdk.player;

public class ItvStarRelationShipData
{
	private long mQipuId;
	private String mName;
	private String mRelationShip;
	private String mHeaderPic;

	public long getQipuId()
	{
		return this.mQipuId;
	}

	public void setQipuId(long qipuId)
	{
		this.mQipuId = qipuId;
	}

	public String getName()
	{
		return this.mName;
	}

	public void setName(String name)
	{
		this.mName = name;
	}

	public String getRelationShip()
	{
		return this.mRelationShip;
	}

	public void setRelationShip(String relationShip)
	{
		this.mRelationShip = relationShip;
	}

	public String getHeaderPic()
	{
		return this.mHeaderPic;
	}

	public void setHeaderPic(String headerPic)
	{
		this.mHeaderPic = headerPic;
	}
}
