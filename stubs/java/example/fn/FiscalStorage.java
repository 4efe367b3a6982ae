/*
 * Stand-in for the fiscal storage (FN) at the far end of a terminal's port (PAX UART, APOS A8
 * fiscal port, Velrevan USB token); not any vendor's code. Frames are [0x04, length lo, length hi,
 * payload (length bytes), 2-byte check]. Each complete request frame written is answered with a
 * frame whose payload is answer code 0 followed by the request's payload, its check the
 * CRC-16/CCITT (initial 0xFFFF, low byte first) of length and payload; the replies wait to be read.
 */
package example.fn;

import java.util.Arrays;

public class FiscalStorage {

    private byte[] received = new byte[0];
    private byte[] replies = new byte[0];

    public synchronized void write(byte[] data) {
        received = concat(received, data);
        int len;
        // Neither the leading 0x04 nor the request's two check bytes are looked at, so any frame
        // is answered; a real FN checks both.
        while (received.length >= 3 && received.length >= (len = (received[1] & 0xFF) | (received[2] & 0xFF) << 8) + 5) {
            byte[] reply = new byte[len + 6];
            reply[0] = 0x04;
            reply[1] = (byte) (len + 1);
            reply[2] = (byte) ((len + 1) >> 8);
            System.arraycopy(received, 3, reply, 4, len);
            int crc = 0xFFFF;
            for (int i = 1; i < len + 4; i++) {
                crc ^= (reply[i] & 0xFF) << 8;
                for (int b = 0; b < 8; b++)
                    crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
            }
            reply[len + 4] = (byte) crc;
            reply[len + 5] = (byte) (crc >> 8);
            replies = concat(replies, reply);
            received = Arrays.copyOfRange(received, len + 5, received.length);
        }
    }

    /** Up to max bytes of the waiting replies (fewer, or none, when less is waiting). */
    public synchronized byte[] read(int max) {
        byte[] out = Arrays.copyOf(replies, Math.min(max, replies.length));
        replies = Arrays.copyOfRange(replies, out.length, replies.length);
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
