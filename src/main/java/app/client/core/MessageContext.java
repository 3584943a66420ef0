package app.client.core;

/**
 * What a message carries beside its status: its sequence.
 */
public class MessageContext {
    private long sequence;

    public long getSequence() {
        return this.sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }
}
