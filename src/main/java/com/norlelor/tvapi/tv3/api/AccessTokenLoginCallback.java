package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.util.QueryBuilder;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Vector;

final class AccessTokenLoginCallback
  extends JAPIItemCallback
{
  private PassportApi api;
  
  public final Vector<String> buildUrlParameters(Vector<String> paramVector)
  {
    if ((paramVector == null) || (paramVector.size() != 8)) {
      return paramVector;
    }
    Vector<String> localVector = new Vector(8);
    localVector.add(paramVector.get(0));
    localVector.add(paramVector.get(1));
    localVector.add(paramVector.get(2));
    localVector.add(paramVector.get(3));
    localVector.add(paramVector.get(4));
    HashMap<String, String> localHashMap = new HashMap(7);
    localHashMap.put("access_token", paramVector.get(0));
    localHashMap.put("need_unlogin_uid", "0");
    localHashMap.put("agenttype", paramVector.get(1));
    localHashMap.put("type", "1");
    localHashMap.put("account_type", paramVector.get(2));
    localHashMap.put("ott_version", paramVector.get(3));
    localHashMap.put("device_id", paramVector.get(4));
    localHashMap.put("ptid", paramVector.get(5));
    localHashMap.put("sn", paramVector.get(6));
    localHashMap.put("fromPtgy", "1");
    localHashMap.put("dfp", paramVector.get(7));
    localVector.add(QueryBuilder.buildQuery(localHashMap));
    localVector.add(paramVector.get(5));
    localVector.add(paramVector.get(6));
    localVector.add(paramVector.get(7));
    return localVector;
  }
}
