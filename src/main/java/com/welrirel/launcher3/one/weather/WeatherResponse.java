/*
 * Is the root object that Gson parses a weather reply into; its one field wraps the renderData
 * JSON object, and a reply without that key leaves getRenderData returning null.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;

public class WeatherResponse {

    @SerializedName("renderData")
    private RenderData renderData;

    public void setRenderData(RenderData renderData) {
        this.renderData = renderData;
    }

    public RenderData getRenderData() {
        return renderData;
    }

    @Override
    public String toString() {
        return
                "WeatherResponse{" +
                        "renderData = '" + renderData + '\'' +
                        "}";
    }
}
