/*
 * Runs a HandshakeSession against a HandshakeServer that shares its iv and accepts the token
 * "accepted". It checks that three round trips complete the client and that only the matching
 * token ends successful with the server's result. It also checks that a malformed server key or an
 * undecryptable message ends the session unsuccessful rather than throwing.
 */
package app.net.handshake;

import static org.junit.jupiter.api.Assertions.*;

import base.common.net.transport.TransportException;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;
import stub.HandshakeServer;

class HandshakeSessionTest {
    /**
     * The same iv goes to both the client config and the server, so each side derives from the
     * same inputs.
     */
    private final byte[] iv = {9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2};
    private final HandshakeServer server = new HandshakeServer(iv, bytes("accepted"));

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private HandshakeSession start(String token) throws TransportException {
        HandshakeSession client = new HandshakeSession();
        // The key text is exactly 32 ASCII bytes, the same length as the example's random key.
        client.configure(new HandshakeConfig(bytes("a key of thirty-two bytes, or so"), iv, bytes(token)));
        client.consume(new byte[0]);
        return client;
    }

    private void round(HandshakeSession client) throws TransportException {
        server.consume(client.produce(client.getPendingLength()));
        client.consume(server.produce(server.getPendingLength()));
    }

    private HandshakeSession run(String token) throws TransportException {
        HandshakeSession client = start(token);
        // Three round trips complete the handshake here, and run asserts that.
        for (int i = 0; i < 3; i++) {
            round(client);
        }
        assertTrue(client.isComplete());
        return client;
    }

    @Test
    void acceptedTokenEndsSuccessfulWithTheServersResult() throws TransportException {
        HandshakeSession client = run("accepted");
        assertTrue(client.isSuccessful());
        assertArrayEquals(server.getResult(), client.getResult());
    }

    @Test
    void wrongTokenEndsUnsuccessful() throws TransportException {
        HandshakeSession client = run("refused");
        assertFalse(client.isSuccessful());
    }

    @Test
    void badServerKeyOrUndecryptableMessageEndsUnsuccessful() throws TransportException {
        HandshakeSession badKey = start("accepted");
        // Three bytes in place of the server's reply end the session at once, unsuccessfully,
        // without an exception.
        badKey.consume(new byte[] {1, 2, 3});
        assertTrue(badKey.isComplete());
        assertFalse(badKey.isSuccessful());

        HandshakeSession badMessage = start("accepted");
        round(badMessage);
        // After one good round, forty zero bytes cannot be decrypted, which again ends the session
        // unsuccessfully.
        badMessage.consume(new byte[40]);
        assertTrue(badMessage.isComplete());
        assertFalse(badMessage.isSuccessful());
    }
}
