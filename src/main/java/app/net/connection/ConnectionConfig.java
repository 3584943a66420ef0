/*
 * Carries the five listeners a Connection gives its stages: three DataListeners for header,
 * outgoing and incoming data, and two ResponseListeners for body and footer responses. The fields
 * are final and set once.
 */
package app.net.connection;

import app.client.core.DataListener;
import app.client.core.ResponseListener;

/**
 * The listeners a connection hands its stages; any of them may be null.
 */
public class ConnectionConfig {
    private final DataListener headerListener;
    private final DataListener outgoingListener;
    private final DataListener incomingListener;
    private final ResponseListener bodyListener;
    private final ResponseListener footerListener;

    /**
     * The three DataListener arguments share a type, as do the two ResponseListeners, so swapped
     * arguments still compile. ConnectionTest shows each null listener drawing a warning and
     * default handling.
     */
    public ConnectionConfig(DataListener headerListener, DataListener outgoingListener,
            DataListener incomingListener, ResponseListener bodyListener, ResponseListener footerListener) {
        this.headerListener = headerListener;
        this.outgoingListener = outgoingListener;
        this.incomingListener = incomingListener;
        this.bodyListener = bodyListener;
        this.footerListener = footerListener;
    }

    public DataListener getHeaderListener() {
        return this.headerListener;
    }

    public DataListener getOutgoingListener() {
        return this.outgoingListener;
    }

    public DataListener getIncomingListener() {
        return this.incomingListener;
    }

    public ResponseListener getBodyListener() {
        return this.bodyListener;
    }

    public ResponseListener getFooterListener() {
        return this.footerListener;
    }
}
