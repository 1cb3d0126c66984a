package com.dorrolia.nexus;

import com.dorrolia.hcim.connector.ConnectorOutputStream;
import com.dorrolia.hcim.utils.CodeUtils;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.nexus.packet.Packet;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Creates the packet to send.
 *
 */
public class PacketWriter {

    /**
     * The connection to use.
     */
    private Connection connection;

    /**
     * Set when the writer has been shut down or a write error occurred;
     * cleared again when a new connection is attached.
     */
    volatile boolean done;

    /**
     * KeepAlive thread instance, interrupted when the writer shuts down.
     */
    private Thread keepAliveThread;

    /**
     * The output stream wrapping the connection's socket stream.
     */
    private ConnectorOutputStream output;

    /**
     * Hash of the most recently started writing task; a loop keeps writing only while this still
     * equals the value it was started with, so each startup() ends any earlier loop.
     */
    private int runCode;

    /**
     * Executor service used to send packets from a single thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {

        /**
         * @see java.util.concurrent.ThreadFactory#newThread(Runnable)
         */
        public Thread newThread(Runnable runnable) {
            String threadName = "nexus-writer";
            Thread thread = new Thread(runnable, threadName);
            thread.setDaemon(true);
            return thread;
        }
    });

    private Future<?> writerFuture;

    /**
     * Queue to store packets that need to be sent to the server.
     */
    private final BlockingQueue<Packet> queue;

    /**
     * One writer is shared process-wide; newConnection rebinds it to each new connection instead
     * of creating another writer.
     */
    static PacketWriter getInstance() {
        return Singleton.INSTANCE;
    }

    private PacketWriter() {
        // Holds at most 500 packets in FIFO order; the fair flag makes blocked senders get room in
        // arrival order.
        queue = new ArrayBlockingQueue<Packet>(500, true);
    }

    /**
     * Swaps in the connection and a fresh output stream and clears done, but does not start
     * writing; startup() does that.
     */
    PacketWriter newConnection(Connection connection) {
        this.connection = connection;
        // Create the output stream to the server.
        this.output = new ConnectorOutputStream(connection.outputStream, connection.isNewPort());
        done = false;
        return this;
    }

    /**
     * Stores the specified packet to the outgoing packets queue for sending.
     * Packet listeners will be invoked for every packet that is queued.
     *
     * @param packet the packet to send.
     * @return true if the packet has been queued.
     */
    boolean sendPacket(Packet packet) {
        boolean isPushed = false;
        if (!done) {
            // Invoke interceptors for the new packet that is about to be sent.
            // Interceptors
            // may modify the content of the packet.
            connection.firePacketInterceptors(packet);
            try {
                // Blocks while 500 packets are waiting; if interrupted, the packet is dropped,
                // sending listeners are not fired and false is returned.
                queue.put(packet);
            } catch (InterruptedException e) {
                e.printStackTrace();
                L.e("sendPacket Interrupted");
                return isPushed;
            }
            // Wakes the writer thread, which may be waiting on the queue monitor in nextPacket.
            synchronized (queue) {
                queue.notifyAll();
            }
            connection.firePacketSendingListeners(packet);
            isPushed = true;
        }
        return isPushed;
    }

    /**
     * Starts a new writing task, cancelling the previous one if any.
     */
    void startup() {
        // Cancelling interrupts the old task; the new runCode also stops its loop at the next
        // check.
        if (null != writerFuture) writerFuture.cancel(true);
        writerFuture = executor.submit(new Runnable() {

            public void run() {
                // hashCode() here is the Runnable's own, so each submitted task gets its own code.
                runCode = hashCode();
                writePackets(runCode);
            }
        });
    }

    void openStream() throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("<stream:stream");
        sb.append(" to=\"").append(connection.getServiceName()).append("\"");
        sb.append(" xmlns=\"jabber:client\"");
        sb.append(" xmlns:stream=\"http://etherx.jabber.org/streams\"");
        sb.append(" version=\"1.0\">");
        output.writeWithHeader(sb.toString());
        output.flush();
    }

    /**
     * Returns false when the header could not be written; the error is reported only once, while
     * the socket is still open and a reader exists.
     */
    private boolean writeOpenStream() {
        boolean opened = true;
        try {
            openStream();
        } catch (IOException e) {
            // A stream error has occurred.
            if (!done && !connection.isSocketClosed()) {
                done = true;
                if (null != connection.connReader) {
                    connection.notifyConnectionError(e);
                }
            }
            opened = false;
        }
        return opened;
    }

    void setOutputStream(OutputStream out) {
        this.output = new ConnectorOutputStream(out, connection.isNewPort());
    }

    /**
     * Shuts the packet writer down. This method simply cleans up some resources created
     * by the writer.
     */
    public void shutdown() {
        // Notify that the writer has been shut down
        done = true;
        // Wakes nextPacket so it sees done and returns null.
        synchronized (queue) {
            queue.notifyAll();
        }

        if (null != keepAliveThread) {
            keepAliveThread.interrupt();
        }
        if (null != writerFuture) {
            writerFuture.cancel(true);
        }

        CodeUtils.closeStream(output);
    }

    private Packet nextPacket() {
        Packet packet = null;
        // Wait until there is a packet or until the writer is disconnected.
        while (!done) {
            packet = queue.poll();
            if (packet != null) {
                break;
            }
            try {
                synchronized (queue) {
                    // Waits with no timeout, so progress relies on the notifyAll in sendPacket or
                    // shutdown.
                    if (queue.isEmpty() && !done) {
                        queue.wait();
                    }
                }
            } catch (InterruptedException e) {
                L.e("nextPacket Interrupted");
            }
        }

        return packet;
    }

    /**
     * Writes packets from the queue until the writer is done or a newer run
     * has started, then drains the remaining packets and closes the output stream.
     */
    private void writePackets(int tempRunCode) {
        try {
            // Write out packets from the queue.
            while (!done && runCode == tempRunCode) {
                Packet packet = nextPacket();
                if (packet != null) {
                    // Packets with binary content are written as they are; the rest go out as XML
                    // with a header.
                    if (packet.toBinaryData() != null) {
                        output.write(packet.toBinaryData());
                    } else {
                        output.writeWithHeader(packet.toXML());
                    }
                    // Flushes only when nothing else is queued, so a burst of packets goes out in
                    // one flush.
                    if (queue.isEmpty()) {
                        output.flush();
                    }

                }
            }
            // Flush out the rest of the queue.
            try {
                // Reached after done is set or a newer run started; leftover packets are still
                // written, and errors here are only printed.
                while (!queue.isEmpty()) {
                    Packet packet = queue.remove();
                    if (packet.toBinaryData() != null) {
                        output.write(packet.toBinaryData());
                    } else {
                        output.writeWithHeader(packet.toXML());
                    }
                }
                output.flush();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Delete the queue contents (hopefully nothing is left).
            queue.clear();

            // Close the output stream.
            try {
                output.close();
            } catch (Throwable t) {
                // Ignore.
            }
        } catch (IOException ioe) {
            // It is likely that a "Broken pipe" or "Socket closed" exception
            // occurred because either the client or the server closed the
            // connection.
            // We are done trying to write to the connection so we simply exit.
            if (!done && !connection.isSocketClosed()) {
                // Setting done first means only the first write failure is reported to the
                // connection.
                done = true;
                if (null != connection.connReader) {
                    connection.notifyConnectionError(ioe);
                }
            }
        }
    }

    interface Singleton {
        PacketWriter INSTANCE = new PacketWriter();
    }

}
