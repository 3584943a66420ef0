/*
 * Generates a random 32-byte key and 12-byte iv, then runs a client HandshakeSession against a
 * HandshakeServer built with the same iv and token. It ferries each side's pending bytes to the
 * other until the client reports complete, and prints whether the client succeeded and whether
 * both results match. It then gives a Connection five printing listeners and feeds it two frames
 * built by frame(). It decodes the leading header of each produced packet to print its id and
 * payload. A final empty consume ends the connection.
 */
import app.client.core.DataListener;
import app.client.core.Message;
import app.client.core.ResponseListener;
import app.net.connection.Connection;
import app.net.connection.ConnectionConfig;
import app.net.handshake.HandshakeConfig;
import app.net.handshake.HandshakeSession;
import app.net.header.PacketHeader;
import app.net.request.ResponseMessage;
import app.util.ByteUtils;
import stub.HandshakeServer;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Runs one handshake against the server stand-in, then passes two frames through a connection.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        byte[] key = new byte[32];
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(iv);
        byte[] token = "example-token".getBytes(StandardCharsets.UTF_8);

        HandshakeSession client = new HandshakeSession();
        client.configure(new HandshakeConfig(key, iv, token));
        HandshakeServer server = new HandshakeServer(iv, token);
        // An empty consume comes before the first round trip, as the handshake test's start helper
        // does too.
        client.consume(new byte[0]);
        while (!client.isComplete()) {
            // One round: all of the client's pending output goes to the server, and all of the
            // server's pending output comes back.
            server.consume(client.produce(client.getPendingLength()));
            client.consume(server.produce(server.getPendingLength()));
        }
        System.out.println("handshake successful: " + client.isSuccessful()
            + ", result as the server's: " + Arrays.equals(client.getResult(), server.getResult()));

        Connection connection = new Connection();
        connection.configure(new ConnectionConfig(printer("header"), printer("outgoing"), printer("incoming"),
            responses("body"), responses("footer")));
        for (String payload : new String[] {"first", "second"}) {
            connection.consume(frame(payload));
            // The produced bytes start with a packet header, followed by the payload that the
            // header's size counts.
            byte[] out = connection.produce(1024);
            PacketHeader header = new PacketHeader();
            // Before fromBytes, getLength already gives the header's fixed byte length, 8 in the
            // connection test.
            header.fromBytes(ByteUtils.subArray(out, 0, header.getLength()));
            System.out.println("produced packet " + header.getId() + ": "
                + new String(ByteUtils.subArray(out, header.getLength(), header.getSize()), StandardCharsets.UTF_8));
        }
        // An empty input is the end signal: the connection test shows it turning isComplete true.
        connection.consume(new byte[0]);
        System.out.println("connection complete: " + connection.isComplete()
            + ", successful: " + connection.isSuccessful());
    }

    private static byte[] frame(String payload) throws Exception {
        // The same response message goes in front of and behind the payload. The body and footer
        // stages each strip one of them.
        byte[] response = new ResponseMessage(new Message(200, null)).toBytes();
        byte[] rest = ByteUtils.concat(ByteUtils.concat(response, payload.getBytes(StandardCharsets.UTF_8)), response);
        PacketHeader header = new PacketHeader();
        // The size counts everything after the header. In the connection test a response message
        // is 12 bytes, so "first" gives 12 + 5 + 12 = 29, in a 37-byte frame.
        header.setSize(rest.length);
        return ByteUtils.concat(header.toBytes(), rest);
    }

    private static DataListener printer(String name) {
        return new DataListener() {
            @Override
            public void onData(byte[] data) {
                System.out.println(name + " listener: " + data.length + " bytes");
            }
        };
    }

    private static ResponseListener responses(String name) {
        return new ResponseListener() {
            @Override
            public void onResponse(Message response) {
                System.out.println(name + " listener: status " + response.getStatus());
            }
        };
    }
}
