/*
 * Hands each consumed frame unchanged to the next step, after offering it to an optional listener.
 * An empty input marks the shared StreamState ended. Completion and success both read that one
 * flag, so streams sharing a state report complete and successful together.
 */
package app.client.core.net.stream;

import app.client.core.DataListener;
import app.client.core.StreamState;
import base.common.net.transport.ProtocolStep;

/**
 * Hands its listener each frame that passes and passes it on; an empty message ends the stream.
 */
public class DataStream extends ProtocolStep {
    private final StreamState state;
    private DataListener listener;

    public DataStream(StreamState state) {
        this.state = state;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    protected int process() {
        // An empty input sends nothing, counts 0 bytes and ends every stream on this state.
        if (!hasInput()) {
            this.state.setEnded(true);
            return 0;
        }
        byte[] frame = readInput();
        if (this.listener != null) {
            this.listener.onData(frame);
        }
        send(frame);
        return frame.length;
    }

    @Override
    public boolean isComplete() {
        return this.state.isEnded();
    }

    @Override
    public boolean isSuccessful() {
        return this.state.isEnded();
    }
}
