/*
 * Holds the two string settings of a MergeCell's switchCell object, a page ID and a model. Gson
 * binds them to the keys switchPageID and switchModel and leaves either one null when its key is
 * absent.
 */
package com.welrirel.launcher3.one.parse.section;

import com.google.gson.annotations.SerializedName;

public class SwitchCell {
  @SerializedName("switchPageID")
  private String switchPageID;
  @SerializedName("switchModel")
  private String switchModel;

  public void setSwitchPageID(String switchPageID) {
    this.switchPageID = switchPageID;
  }

  public String getSwitchPageID() {
    return switchPageID;
  }

  public void setSwitchModel(String switchModel) {
    this.switchModel = switchModel;
  }

  public String getSwitchModel() {
    return switchModel;
  }

  @Override
  public String toString() {
    return
            "SwitchCell{" +
                    "switchPageID = '" + switchPageID + '\'' +
                    ",switchModel = '" + switchModel + '\'' +
                    "}";
  }
}
