/*
 * Stand-in for the terminal's EMV kernel (the IEmvKernel binder that DeviceManagerService hands
 * out from getEmvKernelInterface and for type 30); not the vendor's code. It keeps the AID, CAPK
 * and terminal parameters and the card and certificate black lists it is given (16-byte records),
 * and the transaction data by EMV tag (amounts 9F02/9F03 as n12 BCD, type 9C). A card with the
 * tags below is present: process reports it inserted to the listener, declines it (STATUS_ERROR)
 * when a card black list record holds its PAN and PSN, else takes its tags and asks to go online
 * (STATUS_CONTINUE). An approved online result (0) writes the authorisation code (89) and keeps a
 * transaction log record: the TLVs of 5A, 9F02, 9C and 89.
 */
package com.calsadex.sdk.device.server;

import android.os.Bundle;
import android.os.RemoteException;

import com.calsadex.android.util.HexDump;
import com.calsadex.sdk.device.aidl.IEmvKernel;
import com.calsadex.sdk.device.aidl.IEmvKernelListener;
import com.calsadex.sdk.device.emv.EmvInterface;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmvKernelService extends IEmvKernel.Stub {
    /** The card's data by tag: PAN, PSN, expiry date. */
    public final Map<Integer, byte[]> card = new HashMap<>();
    /** The transaction's data by tag. */
    public final Map<Integer, byte[]> tags = new HashMap<>();
    public final List<byte[]> aids = new ArrayList<>();
    public final List<byte[]> capks = new ArrayList<>();
    public final List<byte[]> cardBlack = new ArrayList<>();
    public final List<byte[]> certBlack = new ArrayList<>();
    public final List<byte[]> transLog = new ArrayList<>();
    public byte[] terminal;
    public int kernelIndex;
    private IEmvKernelListener listener;

    public EmvKernelService() {
        card.put(0x5A, HexDump.hexStringToByteArray("6228480000000000017F"));
        card.put(0x5F34, new byte[] {0x01});
        card.put(0x5F24, HexDump.hexStringToByteArray("251231"));
    }

    private static byte[] bcd12(long value) {
        return HexDump.hexStringToByteArray(String.format("%012d", value));
    }

    private static int copy(byte[] value, byte[] buf) {
        if (value == null) {
            return -1;
        }
        System.arraycopy(value, 0, buf, 0, value.length);
        return value.length;
    }

    private static int copy(List<byte[]> list, int index, byte[] buf) {
        return index < list.size() ? copy(list.get(index), buf) : 0;
    }

    @Override
    public void initialize(IEmvKernelListener l) {
        listener = l;
    }

    @Override
    public int process() throws RemoteException {
        listener.emvCardEventCallback(EmvInterface.CARD_INSERT);
        byte[] pan = card.get(0x5A);
        int result = EmvInterface.STATUS_CONTINUE;
        for (byte[] r : cardBlack) {
            if (r[10] == pan.length && Arrays.equals(Arrays.copyOf(r, pan.length), pan)
                    && r[11] == card.get(0x5F34)[0]) {
                result = EmvInterface.STATUS_ERROR;
            }
        }
        if (result == EmvInterface.STATUS_CONTINUE) {
            tags.putAll(card);
        }
        listener.emvCallback(result, 0);
        return result;
    }

    @Override
    public int setOnlineResult(int respCode, byte[] authCode, int authCodeLen) {
        tags.put(0x8A, String.format("%02d", respCode).getBytes());
        if (respCode == 0) {
            tags.put(0x89, Arrays.copyOf(authCode, authCodeLen));
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            for (int tag : new int[] {0x5A, 0x9F02, 0x9C, 0x89}) {
                byte[] v = tags.get(tag);
                if (tag > 0xFF) {
                    record.write(tag >> 8);
                }
                record.write(tag);
                record.write(v.length);
                record.write(v, 0, v.length);
            }
            transLog.add(record.toByteArray());
        }
        return 0;
    }

    @Override
    public int preprocess(int processType) {
        return EmvInterface.STATUS_CONTINUE;
    }

    @Override
    public int processExit() {
        return 0;
    }

    @Override
    public String getVersion() {
        return "stand-in 1.0";
    }

    @Override
    public int setTransAmount(long amount) {
        tags.put(0x9F02, bcd12(amount));
        return 0;
    }

    @Override
    public int setOtherAmount(long amount) {
        tags.put(0x9F03, bcd12(amount));
        return 0;
    }

    @Override
    public int setTransType(byte transType) {
        tags.put(0x9C, new byte[] {transType});
        return 0;
    }

    @Override
    public int getTagData(int tag, byte[] buf) {
        return copy(tags.get(tag), buf);
    }

    @Override
    public int getICCTagData(int tag, byte[] buf) {
        return copy(tags.get(tag), buf);
    }

    @Override
    public int setICCTagData(int tag, byte[] value) {
        tags.put(tag, value);
        return 0;
    }

    @Override
    public byte[] getSecTagvalue(int tag, int value, Bundle param) {
        return tags.get(tag);
    }

    /** The PAN as ASCII digits. */
    @Override
    public byte[] getCardInfo(int tag) {
        return HexDump.toHexString(card.get(0x5A)).replace("F", "").getBytes();
    }

    @Override
    public int clearAidParam() {
        aids.clear();
        return 0;
    }

    @Override
    public int updateAidParam(int index, byte[] tlv) {
        aids.add(tlv);
        return 0;
    }

    @Override
    public int getAidParam(int index, byte[] buf) {
        return copy(aids, index, buf);
    }

    @Override
    public int clearCAPKParam() {
        capks.clear();
        return 0;
    }

    @Override
    public int updateCAPKParam(int index, byte[] tlv) {
        capks.add(tlv);
        return 0;
    }

    @Override
    public int getCapkParam(int index, byte[] buf) {
        return copy(capks, index, buf);
    }

    @Override
    public int setTerminalParam(byte[] data) {
        terminal = data;
        return 0;
    }

    @Override
    public int getTerminalParam(byte[] buf) {
        return terminal == null ? 0 : copy(terminal, buf);
    }

    @Override
    public int clrTermparam() {
        terminal = null;
        return 0;
    }

    @Override
    public int addCardBlack(byte[] record) {
        cardBlack.add(record);
        return 0;
    }

    @Override
    public int clearCardBlack() {
        cardBlack.clear();
        return 0;
    }

    @Override
    public int addCertBlack(byte[] record) {
        certBlack.add(record);
        return 0;
    }

    @Override
    public int clearCertBlack() {
        certBlack.clear();
        return 0;
    }

    @Override
    public int getTransLog(int index, byte[] buf, int bufLen) {
        return copy(transLog, index, buf);
    }

    @Override
    public int clrTranslog() {
        transLog.clear();
        return 0;
    }

    @Override
    public int getLoadLog(int index, byte[] buf, int bufLen) {
        return 0;
    }

    @Override
    public int setKernelIndex(int index) {
        kernelIndex = index;
        return 0;
    }

    @Override
    public int getKernelIndex() {
        return kernelIndex;
    }

    @Override
    public byte getKernalId() {
        return (byte) kernelIndex;
    }

    @Override
    public int setForceOnline(int f) {
        return 0;
    }

    @Override
    public int isNeedAdvice() {
        return 0;
    }

    @Override
    public int isNeedSignature() {
        return 0;
    }

    @Override
    public int setAccountTypeSelected(int accountType) {
        return 0;
    }

    @Override
    public int getCardCandidateList(byte[] buf) {
        return 0;
    }

    @Override
    public int setCardCandidateListResult(int index) {
        return 0;
    }

    @Override
    public int setIdCheckResult(int mode) {
        return 0;
    }

    @Override
    public int setOnlinePinEntered(int errState, byte[] pinBlock, int pinLen) {
        return 0;
    }

    @Override
    public int setPinByPassConfirmed(int errState) {
        return 0;
    }

    @Override
    public int setIssrefResult(int state) {
        return 0;
    }

    @Override
    public int setOfflinePinEntered(int errState, byte[] pinBlock, int pinLen) {
        return 0;
    }

    @Override
    public int setCardType(int cardType) {
        return 0;
    }

    @Override
    public int setECComfirm(int result) {
        return 0;
    }

    @Override
    public int clrDrl() {
        return 0;
    }

    @Override
    public int addDrl(byte[] info) {
        return 0;
    }
}
