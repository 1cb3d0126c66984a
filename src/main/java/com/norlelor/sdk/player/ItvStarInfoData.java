/*
 * Describes one person by numeric id and name, plus a list of related people held as
 * ItvStarRelationShipData entries.
 */
package com.norlelor.sdk.player;

import java.util.List;

public class ItvStarInfoData
{
	private long mQipuId;
	private String mName;
	private List<ItvStarRelationShipData> mStarRelationsShips;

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

	public List<ItvStarRelationShipData> getStarRelationsShips()
	{
		return this.mStarRelationsShips;
	}

	public void setStarRelationsShips(List<ItvStarRelationShipData> starRelationsShips)
	{
		// Stores the list reference as given, so the caller and this object share one list.
		this.mStarRelationsShips = starRelationsShips;
	}
}
