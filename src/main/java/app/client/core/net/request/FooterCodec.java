package app.client.core.net.request;

/**
 * Reads the response message at the end of each frame, with its listener set, and passes the payload on.
 */
public class FooterCodec extends BodyCodec {

    public FooterCodec() {
        super(null, true, true);
    }
}
