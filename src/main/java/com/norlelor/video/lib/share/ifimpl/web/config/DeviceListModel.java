/*
 * Holds the device and CPU lists read from the dynamic configuration JSON, which ConfigDataRequest
 * fills through fastjson's parseObject. Every field starts as an empty list or map, so a key
 * missing from the JSON leaves an empty collection rather than null. Each setter replaces its
 * field wholesale. The fields are package-private and there are no getters, so only code in this
 * package can read them. toString joins all eleven fields for logging.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListModel {
    /**
     * The six lists hold plain strings, and the five maps below each map a string to a list of
     * strings, matching a JSON object whose values are arrays.
     */
    List<String> crossWalkSupportModelList;
    List<String> disableGifViewForDetailModelList;
    List<String> exceptCpuList;
    List<String> hardwareLowMemoryModelList ;
    List<String> hardwareNotSupportModelList ;
    List<String> notSupportCpuList;
    Map<String, List<String>> supportSmallWindowModelMap ;
    Map<String, List<String>> disableSmallWindowModelMap ;
    Map<String, List<String>> logUuidsModelMap ;
    Map<String, List<String>> memoryLevelZeroDevices;
    Map<String, List<String>> notSupportDirectWriteLog;

    /**
     * The public no-argument constructor lets fastjson create the instance before it applies the
     * setters, and pre-filling each collection keeps keys that the JSON omits as empty
     * collections.
     */
    public DeviceListModel(){
        this.crossWalkSupportModelList = new ArrayList<>();
        this.disableGifViewForDetailModelList = new ArrayList<>();
        this.exceptCpuList = new ArrayList<>();
        this.hardwareLowMemoryModelList = new ArrayList<>();
        this.hardwareNotSupportModelList = new ArrayList<>();
        this.notSupportCpuList = new ArrayList<>();
        this.supportSmallWindowModelMap = new HashMap<>();
        this.disableSmallWindowModelMap = new HashMap<>();
        this.logUuidsModelMap = new HashMap<>();
        this.memoryLevelZeroDevices = new HashMap<>();
        this.notSupportDirectWriteLog = new HashMap<>();
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * this model; every other setter works the same way.
     */
    public void setCrossWalkSupportModelList(List<String> crossWalkSupportModelList) {
        this.crossWalkSupportModelList = crossWalkSupportModelList;
    }

    public void setDisableGifViewForDetailModelList(List<String> disableGifViewForDetailModelList) {
        this.disableGifViewForDetailModelList = disableGifViewForDetailModelList;
    }

    public void setExceptCpuList(List<String> exceptCpuList) {
        this.exceptCpuList = exceptCpuList;
    }

    public void setHardwareLowMemoryModelList(List<String> hardwareLowMemoryModelList) {
        this.hardwareLowMemoryModelList = hardwareLowMemoryModelList;
    }

    public void setHardwareNotSupportModelList(List<String> hardwareNotSupportModelList) {
        this.hardwareNotSupportModelList = hardwareNotSupportModelList;
    }

    public void setNotSupportCpuList(List<String> notSupportCpuList) {
        this.notSupportCpuList = notSupportCpuList;
    }

    public void setSupportSmallWindowModelMap(Map<String, List<String>> supportSmallWindowModelMap) {
        this.supportSmallWindowModelMap = supportSmallWindowModelMap;
    }

    public void setDisableSmallWindowModelMap(Map<String, List<String>> disableSmallWindowModelMap) {
        this.disableSmallWindowModelMap = disableSmallWindowModelMap;
    }

    public void setLogUuidsModelMap(Map<String, List<String>> logUuidsModelMap) {
        this.logUuidsModelMap = logUuidsModelMap;
    }

    public void setMemoryLevelZeroDevices(Map<String, List<String>> memoryLevelZeroDevices) {
        this.memoryLevelZeroDevices = memoryLevelZeroDevices;
    }

    public void setNotSupportDirectWriteLog(Map<String, List<String>> notSupportDirectWriteLog) {
        this.notSupportDirectWriteLog = notSupportDirectWriteLog;
    }

    /**
     * Output covers every field in declaration order; for a fresh instance it starts
     * DeviceListModel{crossWalkSupportModelList=[], and continues the same way.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DeviceListModel{");
        sb.append("crossWalkSupportModelList=" + crossWalkSupportModelList)
        .append(", disableGifViewForDetailModelList=" + disableGifViewForDetailModelList)
        .append(", exceptCpuList=" + exceptCpuList)
        .append(", hardwareLowMemoryModelList=" + hardwareLowMemoryModelList)
        .append(", hardwareNotSupportModelList=" + hardwareNotSupportModelList)
        .append(", notSupportCpuList=" + notSupportCpuList)
        .append(", supportSmallWindowModelMap=" + supportSmallWindowModelMap)
        .append(", disableSmallWindowModelMap=" + disableSmallWindowModelMap)
        .append(", logUuidsModelMap=" + logUuidsModelMap)
        .append(", memoryLevelZeroDevices=" + memoryLevelZeroDevices)
        .append(",notSupportDirectWriteLog=" + notSupportDirectWriteLog)
        .append("}");
        return sb.toString();
    }
}
