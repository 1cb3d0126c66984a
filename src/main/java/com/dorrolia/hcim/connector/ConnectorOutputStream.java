package com.dorrolia.hcim.connector;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The connection's output. On the new port every write is a frame; on the old port XML goes out as
 * plain text.
 */
public class ConnectorOutputStream implements Closeable {

    private final OutputStream out;
    private final boolean newPort;

    public ConnectorOutputStream(OutputStream out, boolean newPort) {
        this.out = out;
        this.newPort = newPort;
    }

    public void write(BinaryData data) throws IOException {
        out.write(data.toByteArray());
    }

    /**
     * XML text, framed as biz 1 on the new port.
     */
    public void writeWithHeader(String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        if (newPort) {
            write(new Frame(new FrameHeader(Connector.BIZ_XML, body.length), body));
        } else {
            out.write(body);
        }
    }

    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
