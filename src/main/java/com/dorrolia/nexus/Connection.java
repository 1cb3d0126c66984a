/*
 * Manages one socket to the connector. connect opens the socket, rebinds the process-wide
 * PacketWriter to it and starts the Reader thread; sendPacket goes through the writer, which runs
 * the interceptors, queues the packet and fires the sending listeners. The Reader reads frames and
 * dispatch passes each to the Listener, first offering IM frames to every PacketCollector whose
 * filter accepts them. shutdown runs at most once under the closed flag and cancels all
 * collectors, so threads waiting in nextResult wake with null.
 */
package com.dorrolia.nexus;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.connector.Frame;
import com.dorrolia.hcim.connector.FrameHeader;
import com.dorrolia.hcim.proto.nano.ProtoPackets;
import com.dorrolia.hcim.utils.CodeUtils;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.nexus.filter.EarthOneFilter;
import com.dorrolia.nexus.packet.Packet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One socket connection to the connector: frames out through the shared {@link PacketWriter}, frames
 * in on a reader thread, handed to the listener. IM packets (biz 0) also go to the collectors
 * waiting for a reply.
 */
public class Connection {

    /**
     * Events of one connection.
     */
    public interface Listener {
        void onFrame(Connection connection, int biz, byte[] body);

        /**
         * The server closed the stream.
         */
        void onClosed(Connection connection);

        void onError(Connection connection, Exception e);
    }

    /**
     * Sees each packet before (interceptor) or after (sending listener) it is queued.
     */
    public interface PacketListener {
        void processPacket(Packet packet);
    }

    private final String serviceName;
    private final boolean newPort;
    private final Listener listener;
    private Socket socket;
    /**
     * Package-visible because PacketWriter wraps outputStream in newConnection and checks
     * connReader before reporting a write error.
     */
    OutputStream outputStream;
    Reader connReader;
    private PacketWriter writer;
    /**
     * Volatile because the reader thread, the writer thread and callers all read it; once true it
     * stays true, so a Connection is not reused after shutdown.
     */
    private volatile boolean closed;

    /**
     * Copy-on-write lists let the reader thread iterate while other threads add listeners or
     * cancel collectors, with no lock and no ConcurrentModificationException.
     */
    private final List<PacketListener> interceptors = new CopyOnWriteArrayList<>();
    private final List<PacketListener> sendingListeners = new CopyOnWriteArrayList<>();
    private final List<PacketCollector> collectors = new CopyOnWriteArrayList<>();

    public Connection(String serviceName, boolean newPort, Listener listener) {
        this.serviceName = serviceName;
        this.newPort = newPort;
        this.listener = listener;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isNewPort() {
        return newPort;
    }

    public boolean isSocketClosed() {
        return socket == null || socket.isClosed();
    }

    public boolean isConnected() {
        return !closed && socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Opens the socket and starts writing and reading.
     */
    public void connect(String host, int port, int timeoutMillis) throws IOException {
        socket = new Socket();
        socket.setTcpNoDelay(true);
        socket.connect(new InetSocketAddress(host, port), timeoutMillis);
        outputStream = socket.getOutputStream();
        // outputStream must be assigned before this call, since newConnection wraps it; rebinding
        // the shared writer detaches it from any earlier Connection.
        writer = PacketWriter.getInstance().newConnection(this);
        writer.startup();
        connReader = new Reader(socket.getInputStream());
        connReader.start();
    }

    /**
     * Queues a packet; false once the connection is down.
     */
    public boolean sendPacket(Packet packet) {
        // Returns false at once when closed; otherwise the writer's own done flag can still reject
        // the packet.
        return !closed && writer != null && writer.sendPacket(packet);
    }

    void firePacketInterceptors(Packet packet) {
        for (PacketListener l : interceptors) l.processPacket(packet);
    }

    void firePacketSendingListeners(Packet packet) {
        for (PacketListener l : sendingListeners) l.processPacket(packet);
    }

    public PacketCollector createPacketCollector(EarthOneFilter filter) {
        PacketCollector c = new PacketCollector(filter);
        collectors.add(c);
        return c;
    }

    /**
     * Reported once: closes the connection, then tells the listener.
     */
    void notifyConnectionError(Exception e) {
        // The closed check keeps a second error, e.g. from both reader and writer, from reaching
        // the listener again; shutdown runs before onError so the listener finds the connection
        // already closed.
        if (closed) return;
        L.w("Nexus connection error: " + e);
        shutdown();
        listener.onError(this, e);
    }

    public void disconnect() {
        shutdown();
    }

    private synchronized void shutdown() {
        if (closed) return;
        closed = true;
        // Closing the socket makes the reader's readFrame fail with an IOException; as closed is
        // already true, notifyConnectionError then returns without reporting it.
        if (writer != null) writer.shutdown();
        CodeUtils.closeStream(socket);
        // Cancelling wakes any thread blocked in nextResult with the CANCELLED marker.
        for (PacketCollector c : collectors) c.cancel();
    }

    private void dispatch(int biz, byte[] body) {
        // Parsing is skipped when nobody waits; a frame that fails to parse is logged and still
        // passed to the listener below.
        if (biz == Connector.BIZ_IM && !collectors.isEmpty()) {
            try {
                ProtoPackets.EOneMessage one = ProtoPackets.EOneMessage.parseFrom(body);
                for (PacketCollector c : collectors) {
                    if (c.filter.accept(one)) c.queue.offer(one);
                }
            } catch (IOException e) {
                L.w("Nexus bad IM frame: " + e);
            }
        }
        listener.onFrame(this, biz, body);
    }

    class Reader extends Thread {
        private final InputStream in;

        Reader(InputStream in) {
            super("nexus-reader");
            setDaemon(true);
            this.in = in;
        }

        @Override
        public void run() {
            try {
                while (!closed) {
                    Frame frame = FrameHeader.readFrame(in);
                    // A null frame means the server ended the stream; closed is checked again so a
                    // local disconnect is not reported as onClosed.
                    if (frame == null) {
                        if (!closed) {
                            shutdown();
                            listener.onClosed(Connection.this);
                        }
                        return;
                    }
                    try {
                        // An exception from a listener or collector is only logged and reading
                        // goes on, so one bad frame does not drop the connection.
                        dispatch(frame.getHeader().getBiz(), frame.getBody());
                    } catch (Exception e) {
                        L.e("Nexus dispatch", e);
                    }
                }
            } catch (IOException e) {
                notifyConnectionError(e);
            }
        }
    }

    /**
     * Collects the IM packets that its filter accepts, e.g. the reply with a request's id.
     */
    public class PacketCollector {
        private final EarthOneFilter filter;
        private final LinkedBlockingQueue<ProtoPackets.EOneMessage> queue = new LinkedBlockingQueue<>();

        PacketCollector(EarthOneFilter filter) {
            this.filter = filter;
        }

        /**
         * The next accepted packet, or null after the timeout or when the connection went down.
         */
        public ProtoPackets.EOneMessage nextResult(long timeoutMillis) {
            try {
                ProtoPackets.EOneMessage one = queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
                // CANCELLED is compared by identity, so a real message with empty fields is never
                // mistaken for it.
                return one == CANCELLED ? null : one;
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
                return null;
            }
        }

        public void cancel() {
            collectors.remove(this);
            // The marker goes after any packets already collected, so those are still returned
            // first; once it is taken, further calls wait out their timeout and return null.
            queue.offer(CANCELLED);
        }
    }

    /**
     * One shared sentinel instance, never sent, only placed in collector queues.
     */
    private static final ProtoPackets.EOneMessage CANCELLED = new ProtoPackets.EOneMessage();
}
