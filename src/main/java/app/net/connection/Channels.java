package app.net.connection;

/**
 * The channels the stages of a connection are registered on.
 */
public final class Channels {
    public static final int SIGNER = 1;
    public static final int HEADER = 2;
    public static final int OUTGOING = 3;
    public static final int INCOMING = 4;
    public static final int BODY = 5;
    public static final int FOOTER = 6;

    private Channels() {
    }
}
