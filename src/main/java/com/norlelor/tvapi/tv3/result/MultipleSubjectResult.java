/*
 * Carries the market interfaces of a page as a list of InterfaceModel entries in data.
 */
package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.InterfaceModel;
import java.util.List;

/**
 * Market interfaces of a page.
 */
public class MultipleSubjectResult extends ApiResult {
    public List<InterfaceModel> data;
}
