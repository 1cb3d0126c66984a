/*
 * Turns seven openid login values into eight URL parameters. The first five pass through, then
 * comes a QueryBuilder query string built from all seven plus the fixed need_unlogin_uid=0 and
 * type=1, and then ptid and sn.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.util.QueryBuilder;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Vector;

final class OpenidLoginCallback
  extends JAPIItemCallback
{
  private PassportApi api;
  
  public final Vector<String> buildUrlParameters(Vector<String> parameters)
  {
    // A null vector, or any count other than seven, comes back unchanged with no query string.
    if ((parameters == null) || (parameters.size() != 7)) {
      return parameters;
    }
    Vector<String> urlParameters = new Vector(8);
    urlParameters.add(parameters.get(0));
    urlParameters.add(parameters.get(1));
    urlParameters.add(parameters.get(2));
    urlParameters.add(parameters.get(3));
    urlParameters.add(parameters.get(4));
    HashMap<String, String> query = new HashMap(7);
    query.put("openid", parameters.get(0));
    query.put("need_unlogin_uid", "0");
    query.put("agenttype", parameters.get(1));
    query.put("type", "1");
    query.put("account_type", parameters.get(2));
    query.put("ott_version", parameters.get(3));
    query.put("device_id", parameters.get(4));
    query.put("ptid", parameters.get(5));
    query.put("sn", parameters.get(6));
    // Sixth place matches the qd_sc slot of the openid_login template, which has eight slots in
    // all.
    urlParameters.add(QueryBuilder.buildQuery(query));
    urlParameters.add(parameters.get(5));
    urlParameters.add(parameters.get(6));
    return urlParameters;
  }
}
