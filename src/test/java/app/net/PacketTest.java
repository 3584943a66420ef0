/*
 * Checks that PacketHeader and ResponseMessage round-trip through their bytes and refuse wrongly
 * sized input. It also checks that ResponseMessage.fromBytes answers its listener only for some
 * statuses and counts the same cases as session errors.
 */
package app.net;

import static org.junit.jupiter.api.Assertions.*;

import app.client.core.Message;
import app.client.core.MessageContext;
import app.client.core.ResponseListener;
import app.client.core.control.SessionManager;
import app.net.header.PacketHeader;
import app.net.request.ResponseMessage;
import base.common.net.transport.TransportException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PacketTest {

    @Test
    void headerRoundTripsAndRefusesAWrongLength() throws TransportException {
        PacketHeader header = new PacketHeader();
        header.setId(7);
        header.setSize(300);
        PacketHeader read = new PacketHeader();
        read.fromBytes(header.toBytes());
        assertEquals(7, read.getId());
        assertEquals(300, read.getSize());
        // Seven bytes are not a header's length, so fromBytes has to throw rather than read a
        // partial header.
        assertThrows(TransportException.class, () -> read.fromBytes(new byte[7]));
    }

    @Test
    void responseRoundTripsAndRefusesAWrongLength() throws TransportException {
        MessageContext context = new MessageContext();
        context.setSequence(42);
        ResponseMessage read = new ResponseMessage(new Message(0, null));
        read.fromBytes(new ResponseMessage(new Message(302, context)).toBytes());
        assertEquals(302, read.getHeader().getStatus());
        assertEquals(42, read.getHeader().getContext().getSequence());
        // Thirteen bytes are not a response message's length, which ConnectionTest's frame sizes
        // put at 12.
        assertThrows(TransportException.class, () -> read.fromBytes(new byte[13]));
    }

    @Test
    void fromBytesAnswersTheListenerAndCountsErrors() throws TransportException {
        List<Integer> answers = new ArrayList<>();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(Message response) {
                answers.add(response.getStatus());
            }
        };
        // The error count is process-wide and may already be raised by other tests, so only the
        // increase is asserted.
        int errors = SessionManager.getInstance().getErrorCount();
        for (int status : new int[] {200, 100, 500, 400, 302}) {
            ResponseMessage message = new ResponseMessage(new Message(0, null));
            message.setListener(listener);
            message.fromBytes(new ResponseMessage(new Message(status, null)).toBytes());
        }
        // Of the five statuses, only two answers reach the listener, in this order. The error
        // count grows by the same two.
        assertEquals(List.of(500, 400), answers);
        assertEquals(errors + 2, SessionManager.getInstance().getErrorCount());
    }
}
