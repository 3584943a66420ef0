// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.net.transport;

/**
 * Thrown when a transport fails.
 */
public class TransportException extends Exception {

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
