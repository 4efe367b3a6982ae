/*
 * Drives the EMV interface the way an app does and checks what reaches the kernel service object
 * behind it. Parameters set through the interface are read back, and black-list entries decide
 * whether process() declines. Tag data and the transaction log come back in the kernel's
 * tag-length-value form. Handler messages posted while processing are seen only after idle() runs
 * the main looper, and the kernel's own fields (certBlack, tags) let the test look past the
 * interface.
 */
package com.calsadex.sdk.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calsadex.android.util.HexDump;
import com.calsadex.sdk.device.emv.EMV_CARDBLACK;
import com.calsadex.sdk.device.emv.EMV_CERTBLACK;
import com.calsadex.sdk.device.emv.EmvInterface;
import com.calsadex.sdk.device.server.EmvKernelService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The EMV kernel as an app drives a transaction, on the kernel stand-in. */
public class EmvKernelTest extends StandInDeviceManager {
    private static byte[] hex(String s) {
        return HexDump.hexStringToByteArray(s);
    }

    @Test
    public void transaction() {
        EmvInterface emv = dm.getEmvInterface();
        EmvKernelService kernel = (EmvKernelService) service.emvKernel;
        List<String> messages = new ArrayList<>();
        // The handler runs on the main looper, so each message is recorded as its kind and arg1
        // only when idle() flushes the queue.
        emv.initialize(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                messages.add((m.what == EmvInterface.EMV_CARD_MSG ? "card " : "process ") + m.arg1);
            }
        });

        // Parameters in and out.
        byte[] aid1 = hex("9F0607A0000003330101");
        byte[] aid2 = hex("9F0608A000000333010102");
        assertEquals(0, emv.clearAidParam());
        emv.updateAidParam(0, aid1);
        emv.updateAidParam(1, aid2);
        List<byte[]> aids = emv.getAidParam();
        assertEquals(2, aids.size());
        assertArrayEquals(aid2, aids.get(1));
        byte[] capk = hex("9F0605A0000003339F220101");
        emv.updateCAPKParam(0, capk);
        assertArrayEquals(capk, emv.getCapkParam().get(0));
        byte[] terminal = hex("9F1A0201565F2A020156");
        assertEquals(0, emv.setTerminalParam(terminal));
        assertArrayEquals(terminal, emv.getTerminal());

        // Black lists: the card's PAN (odd length, F-padded) with its PSN declines it.
        EMV_CERTBLACK cert = new EMV_CERTBLACK();
        cert.rid = hex("A000000333");
        cert.pki = 0x01;
        cert.csn = hex("123456");
        assertEquals(0, emv.addCertBlack(cert));
        // The stored entry is the 5-byte RID, the one-byte index and the 3-byte serial followed by
        // seven zero bytes, 16 bytes in all.
        assertArrayEquals(hex("A000000333" + "01" + "123456" + "00000000000000"), kernel.certBlack.get(0));
        EMV_CARDBLACK black = new EMV_CARDBLACK();
        black.pan = "6228480000000000017";
        black.psn = 1;
        assertEquals(0, emv.addCardBlack(black));

        emv.setTransAmount(1234);
        emv.setOtherAmount(0);
        emv.setTransType(EmvInterface.TRANS_GOODS_SERVICE);
        // With the PAN and PSN on the card black list the first process() fails; once the list is
        // cleared, the same transaction continues.
        assertEquals(EmvInterface.STATUS_ERROR, emv.process());
        assertEquals(0, emv.clearCardBlack());
        assertEquals(EmvInterface.STATUS_CONTINUE, emv.process());
        idle();
        // Both process() calls have queued their messages by now, and idle() delivers all four in
        // order.
        assertEquals(Arrays.asList("card 0", "process 0", "card 0", "process 1"), messages);

        byte[] buf = new byte[64];
        // setTransAmount(1234) is kept as the six-byte tag 9F02, whose digits read 000000001234.
        assertEquals(6, emv.getTagData(0x9F02, buf));
        assertArrayEquals(hex("000000001234"), Arrays.copyOf(buf, 6));
        // The 19-digit PAN plus one F pad nibble makes 20 nibbles, so tag 5A is 10 bytes.
        assertEquals(10, emv.getICCTagData(0x5A, buf));
        assertEquals(-102, emv.getTagData(0x5A, null));

        // Approved online: the log keeps PAN, amount, type and authorisation code.
        assertEquals(0, emv.setOnlineResult(0, "123456".getBytes(), 6));
        byte[] log = new byte[256];
        int length = emv.getTransLog(0, log);
        assertArrayEquals(hex("5A0A6228480000000000017F9F0206000000001234" + "9C0100" + "8906313233343536"),
                Arrays.copyOf(log, length));
        assertEquals(0, emv.clrTranslog());
        // After clrTranslog the same index yields a length of 0.
        assertEquals(0, emv.getTransLog(0, log));
        assertEquals(0, emv.clrTermparam());
        assertNull(emv.getTerminal());
    }

    /** An EMV interface by id takes the kernel of type 30, whatever the id. */
    @Test
    public void kernelByIdIsTypeThirty() {
        EmvInterface emv = dm.getEmvInterface(7);
        emv.setTransAmount(500);
        EmvKernelService kernel = device(Device.TYPE_EMV_EX);
        // The amount lands in the tags of the EMV_EX kernel, while the default kernel never gets
        // 9F02.
        assertArrayEquals(hex("000000000500"), kernel.tags.get(0x9F02));
        assertNull(((EmvKernelService) service.emvKernel).tags.get(0x9F02));
    }
}
