// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.net.transport;

/**
 * Takes in data from one side and gives out data for the other.
 */
public interface Transport {

    void consume(byte[] data) throws TransportException;

    byte[] produce(int length) throws TransportException;

    boolean isSuccessful();

    boolean isComplete();
}
