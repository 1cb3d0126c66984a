package com.norlelor.tvapi.tv3;

import com.norlelor.tvapi.tv3.api.ApiItem;
import com.norlelor.tvapi.tv3.api.UniversalApiManager;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Arrays;
import java.util.Vector;

/**
 * A request that sends the caller's arguments, in order, to one named item of a universal API
 * group and answers with the parsed JSON result.
 */
public class ItemApi<T extends ApiResult> extends Api<T> {
    /** The groups of UniversalApiManager that items are looked up in. */
    public enum Group {
        PASSPORT, VINFO_VIP, ITV, TV40, REGISTER
    }

    private final Group group;
    private final String itemName;

    public ItemApi(Class<T> clazz, Group group, String itemName) {
        super(clazz);
        this.group = group;
        this.itemName = itemName;
    }

    private ApiItem groupItem() {
        UniversalApiManager manager = UniversalApiManager.getInstance();
        switch (group) {
            case PASSPORT:
                return manager.getPassportApi();
            case VINFO_VIP:
                return manager.getVInfoVipApi();
            case TV40:
                return manager.getTv40Api();
            case REGISTER:
                groupHolder.init();
                return groupHolder;
            default:
                return manager.getItvApiClient();
        }
    }

    @Override
    protected void execute(IApiCallback<T> callback, String... params) {
        int begin = beginTiming();
        Vector<String> vector = new Vector<String>(params == null ? Arrays.<String>asList() : Arrays.asList(params));
        JAPIResult result = new JAPIResult();
        groupItem().getGroup().callSync(itemName, vector, result);
        logResponse(itemName, begin, result);
        handleResult(result, callback);
    }
}
