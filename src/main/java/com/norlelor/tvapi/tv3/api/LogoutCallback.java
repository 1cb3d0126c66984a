/*
 * Returns its parameter vector unchanged, null included; PassportApi registers it for logout, a
 * three-slot template.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.Vector;

final class LogoutCallback
  extends JAPIItemCallback
{
  private PassportApi api;
  
  public final Vector<String> buildUrlParameters(Vector<String> parameters)
  {
    return parameters;
  }
}
