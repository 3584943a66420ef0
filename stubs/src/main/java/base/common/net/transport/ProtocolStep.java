// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.net.transport;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * A transport that handles one message per consume(): the message is added to the input, process() runs,
 * then what it sent is flushed, ready to be produced.
 */
public abstract class ProtocolStep implements Transport {
    private byte[] input = new byte[0];
    private byte[] flushed = new byte[0];
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private boolean finished;
    private boolean successful;

    /**
     * Handles what is in the input.
     *
     * @return what the step returns of its work
     * @throws TransportException when the step fails
     */
    protected abstract int process() throws TransportException;

    @Override
    public synchronized void consume(byte[] data) throws TransportException {
        this.input = join(this.input, data);
        process();
        flush();
    }

    /**
     * Gives at most length bytes of what was flushed.
     */
    @Override
    public synchronized byte[] produce(int length) {
        int n = Math.max(0, Math.min(length, this.flushed.length));
        byte[] out = Arrays.copyOf(this.flushed, n);
        this.flushed = Arrays.copyOfRange(this.flushed, n, this.flushed.length);
        return out;
    }

    public synchronized int getPendingLength() {
        return this.flushed.length;
    }

    protected synchronized void send(byte[] data) {
        this.sent.writeBytes(data);
    }

    protected synchronized void flush() {
        this.flushed = join(this.flushed, this.sent.toByteArray());
        this.sent.reset();
    }

    protected boolean hasInput() {
        return available() > 0;
    }

    protected synchronized int available() {
        return this.input.length;
    }

    protected synchronized byte[] read(int length) {
        byte[] out = Arrays.copyOf(this.input, Math.min(length, this.input.length));
        this.input = Arrays.copyOfRange(this.input, out.length, this.input.length);
        return out;
    }

    protected byte[] readInput() {
        return read(available());
    }

    protected void setFinished(boolean finished) {
        this.finished = finished;
    }

    protected void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    @Override
    public boolean isComplete() {
        return this.finished;
    }

    @Override
    public boolean isSuccessful() {
        return this.successful;
    }

    private static byte[] join(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }
}
