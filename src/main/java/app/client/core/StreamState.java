package app.client.core;

/**
 * What the two data streams of a connection share: whether the stream has ended.
 */
public class StreamState {
    private volatile boolean ended;

    public boolean isEnded() {
        return this.ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }
}
