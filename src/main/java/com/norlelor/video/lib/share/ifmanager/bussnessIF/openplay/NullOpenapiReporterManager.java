/*
 * Reporter manager whose add and delete record callbacks all have empty bodies.
 * OpenapiReporterManagerCreator returns it as the fallback, so reporting calls are accepted and
 * ignored.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay;

import com.norlelor.tvapi.tv2.model.Album;

public class NullOpenapiReporterManager extends IOpenapiReporterManager.Wrapper{
	public void onAddPlayRecord(Album albumInfo) 
	{
		
	}
	public void onAddFavRecord(Album albumInfo)
	{
		
	}
	public void onDeleteAllPlayRecord()
	{
		
	}
	public void onDeleteAllFavRecord()
	{
		
	}
	public void onDeleteSingleFavRecord(Album albumInfo)
	{
		
	}
	public void onDeleteSinglePlayRecord(Album albumInfo)
	{
		
	}
}
