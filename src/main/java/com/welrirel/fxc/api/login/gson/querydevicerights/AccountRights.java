/*
 * Gson model for the account rights block of the device-rights query, holding the CDRights,
 * SignRights and VipRights arrays as typed lists. Each list stays null when its key is absent from
 * the JSON, so callers must check for null before iterating, and setters replace the list
 * reference.
 */
package com.welrirel.fxc.api.login.gson.querydevicerights;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountRights {

    @SerializedName("CDRights")
    @Expose
    private List<CDRight> cDRights = null;
    @SerializedName("SignRights")
    @Expose
    private List<SignRight> signRights = null;
    @SerializedName("VipRights")
    @Expose
    private List<VipRight> vipRights = null;

    public List<CDRight> getCDRights() {
        return cDRights;
    }

    public void setCDRights(List<CDRight> cDRights) {
        this.cDRights = cDRights;
    }

    public List<SignRight> getSignRights() {
        return signRights;
    }

    public void setSignRights(List<SignRight> signRights) {
        this.signRights = signRights;
    }

    public List<VipRight> getVipRights() {
        return vipRights;
    }

    public void setVipRights(List<VipRight> vipRights) {
        this.vipRights = vipRights;
    }

}
