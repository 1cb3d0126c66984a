/*
 * Holds a list of client device records, each with OS, device and device name strings, and renders
 * a "devices" XML element in the "jabber:iq:devices" namespace. Records are added one at a time,
 * and the list is created on the first add.
 */
package com.dorrolia.hcim.xmpp.packet;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 用来上报客户端设备信息
 * </pre>
 */
public class DevicesIQ {

    public static final String NAMESPACE = "jabber:iq:devices";
    public static final String ELEMENT_NAME = "devices";

    /**
     * Stays null until the first addDevice, so getDevices returns null before then.
     */
    private List<Device> devices;

    /**
     * A mutable holder whose three strings are set by the constructor and can be replaced through
     * the setters.
     */
    public static class Device {

        private String os;
        private String device;
        private String devicename;

        public Device(String os, String device, String devicename) {
            this.os = os;
            this.device = device;
            this.devicename = devicename;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getDevicename() {
            return devicename;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void addDevice(Device item) {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // Duplicates and null items are added as given.
        devices.add(item);
    }


    public String getChildElementXML() {

        final StringBuilder buf = new StringBuilder();
        // Builds the element from the constants: <devices xmlns="jabber:iq:devices"></devices>.
        buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
        buf.append("</").append(ELEMENT_NAME).append(">");
        return buf.toString();
    }
}
