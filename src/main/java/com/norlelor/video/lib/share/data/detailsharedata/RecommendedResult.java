/*
 * Holds one result as public fields: a list of EPGData entries, an error flag and an ApiException.
 */
package com.norlelor.video.lib.share.data.detailsharedata;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

public class RecommendedResult
{
	public List<EPGData> playlist;
	
	public boolean error;
	
	public ApiException exception;
}
