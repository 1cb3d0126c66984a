package com.dorrolia.hcim.connector;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Frame head of the connector protocol, 8 bytes: magic 'H', version 1, biz (0 IM protobuf, 1 XML
 * text, 2 push protobuf), a reserved byte, then the body length as a big-endian int.
 */
public class FrameHeader extends BinaryData {

    public static final int LENGTH = 8;
    public static final byte MAGIC = 'H';
    public static final byte VERSION = 1;
    /**
     * Bodies above this size are taken as a broken stream.
     */
    public static final int MAX_BODY = 4 * 1024 * 1024;

    private final int biz;
    private final int bodyLength;

    public FrameHeader(int biz, int bodyLength) {
        this.biz = biz;
        this.bodyLength = bodyLength;
    }

    public int getBiz() {
        return biz;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    @Override
    public byte[] toByteArray() {
        return new byte[]{MAGIC, VERSION, (byte) biz, 0,
                (byte) (bodyLength >>> 24), (byte) (bodyLength >>> 16),
                (byte) (bodyLength >>> 8), (byte) bodyLength};
    }

    @Override
    public String toStream() {
        return new String(toByteArray());
    }

    /**
     * Reads one head; null at the end of the stream before a head starts.
     *
     * @throws IOException on a broken or foreign stream
     */
    public static FrameHeader read(InputStream in) throws IOException {
        byte[] head = new byte[LENGTH];
        int first = in.read();
        if (first < 0) return null;
        head[0] = (byte) first;
        new DataInputStream(in).readFully(head, 1, LENGTH - 1);
        if (head[0] != MAGIC || head[1] != VERSION) {
            throw new IOException("bad frame head");
        }
        int len = ((head[4] & 0xFF) << 24) | ((head[5] & 0xFF) << 16) | ((head[6] & 0xFF) << 8) | (head[7] & 0xFF);
        if (len < 0 || len > MAX_BODY) {
            throw new IOException("bad frame length " + len);
        }
        return new FrameHeader(head[2] & 0xFF, len);
    }

    /**
     * Reads one whole frame (head and body) as a Frame; null at the end of the stream.
     */
    public static Frame readFrame(InputStream in) throws IOException {
        FrameHeader header = read(in);
        if (header == null) return null;
        byte[] body = new byte[header.bodyLength];
        new DataInputStream(in).readFully(body);
        return new Frame(header, body);
    }
}
