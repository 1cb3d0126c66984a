/*
 * A protocol frame made of a FrameHeader followed by body bytes, merged on demand by toByteArray.
 * Both setters return the frame so calls can chain, and toString and toStream render the merged
 * bytes.
 */
package com.dorrolia.hcim.connector;

import com.dorrolia.hcim.utils.HCTools;

/**
 * 通信协议数据包：头部 FrameHeader 加上消息体
 */
public class Frame extends BinaryData {

    /**
     * Made with only a body, the header is null and toByteArray yields an empty array until
     * setHeader.
     */
    private FrameHeader header; // 头部
    private byte[] body; // 内体

    public Frame(FrameHeader header, byte[] body) {
        super();
        this.header = header;
        this.body = body;
    }

    public Frame(byte[] body) {
        super();
        this.body = body;
    }

    public FrameHeader getHeader() {
        return header;
    }

    public Frame setHeader(FrameHeader header) {
        this.header = header;
        return this;
    }

    public byte[] getBody() {
        return body;
    }

    public Frame setBody(byte[] body) {
        this.body = body;
        return this;
    }

    @Override
    public String toString() {
        return HCTools.toString(toByteArray());
    }

    @Override
    public String toStream() {
        // Uses the platform default charset to turn the raw frame bytes into text.
        return new String(toByteArray());
    }

    @Override
    public byte[] toByteArray() {
        // Header bytes come first, then the body; any exception while building is printed and
        // replaced by an empty array, so toString and toStream never throw from here.
        byte[] data;
        try {
            byte[] head = header.toByteArray(); // 先转换成头数据
            data = HCTools.mergeByteArray(head, body); // 拼上体数据
        } catch (Exception e) {
            e.printStackTrace();
            data = new byte[0];
        }
        return data;
    }

}
