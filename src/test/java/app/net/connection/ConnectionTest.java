/*
 * Drives a Connection through consume and produce, checking what its listeners see and the packets
 * it emits. Each test frame is a packet header, then a response message, the payload and the same
 * response message again. The expected output is the payload alone, under a fresh header numbered
 * from 1. The tests also show three more things: an empty consume completes the connection; a
 * header size off by one makes consume throw and leaves the connection unsuccessful; and null
 * listeners or a null config draw warnings, with defaults that still let frames through.
 */
package app.net.connection;

import static org.junit.jupiter.api.Assertions.*;

import app.client.core.DataListener;
import app.client.core.Message;
import app.client.core.ResponseListener;
import app.net.header.PacketHeader;
import app.net.request.ResponseMessage;
import app.util.ByteUtils;
import base.common.net.transport.TransportException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.jupiter.api.Test;

class ConnectionTest {
    /**
     * Records listener calls in order, as a name plus a byte count or status, so one list checks
     * both order and sizes.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * sizeOffset is added to the true size, so a test can make the header disagree with the bytes
     * after it; 0 matches. Payload {1, 2, 3} gives 12 + 3 + 12 = 27 bytes after the header, so a
     * 35-byte frame.
     */
    private static byte[] frame(int status, byte[] payload, int sizeOffset) throws TransportException {
        byte[] response = new ResponseMessage(new Message(status, null)).toBytes();
        byte[] rest = ByteUtils.concat(ByteUtils.concat(response, payload), response);
        PacketHeader header = new PacketHeader();
        header.setId(99);
        header.setSize(rest.length + sizeOffset);
        return ByteUtils.concat(header.toBytes(), rest);
    }

    private DataListener data(String name) {
        return new DataListener() {
            @Override
            public void onData(byte[] bytes) {
                seen.add(name + bytes.length);
            }
        };
    }

    private ResponseListener responses(String name) {
        return new ResponseListener() {
            @Override
            public void onResponse(Message response) {
                seen.add(name + response.getStatus());
            }
        };
    }

    /**
     * The packet the connection should emit: a header with this id and the payload's size, then
     * the payload, with both response messages stripped.
     */
    private static byte[] packet(int id, byte[] payload) throws TransportException {
        PacketHeader header = new PacketHeader();
        header.setId(id);
        header.setSize(payload.length);
        return ByteUtils.concat(header.toBytes(), payload);
    }

    @Test
    void framesReachTheListenersAndComeOutSigned() throws TransportException {
        Connection connection = new Connection();
        connection.configure(new ConnectionConfig(data("header"), data("outgoing"), data("incoming"),
            responses("body"), responses("footer")));
        connection.consume(frame(200, new byte[] {1, 2, 3}, 0));
        // The first packet out of a fresh connection has id 1, and the next has id 2.
        assertArrayEquals(packet(1, new byte[] {1, 2, 3}), connection.produce(100));
        connection.consume(frame(100, new byte[] {4, 5}, 0));
        assertArrayEquals(packet(2, new byte[] {4, 5}), connection.produce(100));
        // Per frame, the incoming and outgoing listeners see the whole 35- or 34-byte frame. The
        // header listener sees its 8 header bytes, and then body and footer each report the status
        // they decoded.
        assertEquals(List.of("incoming35", "outgoing35", "header8", "body500", "footer500",
            "incoming34", "outgoing34", "header8", "body400", "footer400"), seen);
        // Frames alone don't complete the connection; only the empty consume after them does.
        assertFalse(connection.isComplete());
        connection.consume(new byte[0]);
        assertTrue(connection.isComplete());
        assertTrue(connection.isSuccessful());
    }

    @Test
    void wrongHeaderSizeFailsConsumeAndTheConnection() throws TransportException {
        Connection connection = new Connection();
        connection.configure(new ConnectionConfig(data("header"), data("outgoing"), data("incoming"),
            responses("body"), responses("footer")));
        connection.consume(frame(200, new byte[] {1}, 0));
        // Payload {1} leaves 25 bytes after the header, so a size of 26 makes the strict header
        // check throw out of consume.
        assertThrows(TransportException.class, () -> connection.consume(frame(200, new byte[] {1}, 1)));
        connection.consume(new byte[0]);
        assertTrue(connection.isComplete());
        // After the failure, the ending consume still completes the connection, but it reports
        // unsuccessful.
        assertFalse(connection.isSuccessful());
    }

    @Test
    void missingListenersAreWarnedOfAndDefaultsLetFramesPass() throws TransportException {
        List<LogRecord> warnings = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getLevel() == Level.WARNING) {
                    warnings.add(record);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The logging layer hands on to java.util.logging, so a handler on Connection's logger
        // name catches the warnings that Connection logs.
        Logger logger = Logger.getLogger(Connection.class.getName());
        logger.addHandler(handler);
        try {
            Connection defaults = new Connection();
            defaults.configure(new ConnectionConfig(null, null, null, null, null));
            // One warning per null listener, five in all.
            assertEquals(5, warnings.size());
            // the defaults pass a header size over
            defaults.consume(frame(200, new byte[] {7}, 5));
            // A size off by five still yields packet 1 with payload {7}. The default header step
            // doesn't check the size, and the responses are still stripped.
            assertArrayEquals(packet(1, new byte[] {7}), defaults.produce(100));

            Connection unconfigured = new Connection();
            unconfigured.configure(null);
            // A null config draws one more warning, six in total.
            assertEquals(6, warnings.size());
            unconfigured.consume(frame(200, new byte[] {8}, 0));
            // A new connection numbers its packets from 1 again.
            assertArrayEquals(packet(1, new byte[] {8}), unconfigured.produce(100));
        } finally {
            // Removed in finally, so the handler doesn't keep collecting warnings from other
            // tests.
            logger.removeHandler(handler);
        }
    }
}
