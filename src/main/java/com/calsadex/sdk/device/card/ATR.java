/*
 * Holds and decodes an ISO 7816-3 Answer To Reset: the raw bytes live in buffer, and parseATR
 * fills the TS, T0, interface (TA–TD), historical and check-byte fields from them. Parsing runs at
 * most once, guarded by mbATRParsed, and only when the first byte is a recognised convention byte;
 * getCardType and toString rely on that flag. The card type is a bit set built from TA3.
 */
package com.calsadex.sdk.device.card;

public class ATR {
    public static final int CARD_TYPE_A = 1;
    public static final int CARD_TYPE_B = 16;
    public static final int CARD_TYPE_C = 256;
    public static final int CARD_TYPE_UNKNOWN = 0;
    /**
     * Size of the empty buffer made by the no-argument constructor; nLength stays 0 until it is
     * set.
     */
    public static int ATR_BUFFER_LENGTH = 64;
    public byte T0;
    public byte TA1;
    public byte TA2;
    public byte TA3;
    public byte TA4;
    public byte TB1;
    public byte TB2;
    public byte TB3;
    public byte TB4;
    public byte TC1;
    public byte TC2;
    public byte TC3;
    public byte TC4;
    public byte TCK;
    public byte TD1;
    public byte TD2;
    public byte TD3;
    public byte TD4;
    public byte[] THistory;
    public byte TS;
    public byte[] buffer;
    private int mCardType;
    private boolean mbATRParsed;
    private boolean mbHasTCK;
    public int nLength;

    public ATR() {
        this.mCardType = 0;
        this.mbHasTCK = true;
        this.buffer = new byte[ATR_BUFFER_LENGTH];
        this.nLength = 0;
    }

    /**
     * Keeps a reference to the given array instead of copying it and parses at once; an empty
     * array throws at buffer[0].
     */
    public ATR(byte[] brute) {
        this.mCardType = 0;
        this.mbHasTCK = true;
        this.nLength = brute.length;
        this.buffer = brute;
        parseATR();
    }

    public void parseATR() {
        if (!this.mbATRParsed) {
            this.TS = this.buffer[0];
            // 0x3B (direct convention) and 0x3F (inverse convention) are the only accepted TS
            // values; any other first byte leaves the ATR unparsed, so a later call tries again.
            if (this.TS == 59 || this.TS == 63) {
                parse7816();
                this.mbATRParsed = true;
            }
        }
    }

    private void parse7816() {
        this.T0 = this.buffer[1];
        // The low nibble of T0 is the historical byte count, and the high nibble says which of
        // TA1–TD1 follow; for example, T0 = 0x48 means 8 historical bytes and only TC1, read at
        // index 2.
        int HistoricalByteCount = this.T0 & 15;
        if (HistoricalByteCount != 0) {
            this.THistory = new byte[HistoricalByteCount];
        }
        // nCurIndex walks the interface bytes in fixed TA, TB, TC, TD order; each TDi that is
        // present reloads the flags for the next group, up to group four.
        int nCurIndex = 2;
        boolean[] ABCDExist = new boolean[4];
        checkABCDExist(ABCDExist, this.T0);
        if (ABCDExist[0]) {
            this.TA1 = this.buffer[nCurIndex];
            ABCDExist[0] = false;
            nCurIndex++;
        }
        if (ABCDExist[1]) {
            this.TB1 = this.buffer[nCurIndex];
            ABCDExist[1] = false;
            nCurIndex++;
        }
        if (ABCDExist[2]) {
            this.TC1 = this.buffer[nCurIndex];
            ABCDExist[2] = false;
            nCurIndex++;
        }
        if (ABCDExist[3]) {
            this.TD1 = this.buffer[nCurIndex];
            ABCDExist[3] = false;
            checkABCDExist(ABCDExist, this.TD1);
            nCurIndex++;
        } else {
            // A check byte is assumed only when TD1 exists; without TD1, the last byte counts as
            // historical.
            this.mbHasTCK = false;
        }
        if (ABCDExist[0]) {
            this.TA2 = this.buffer[nCurIndex];
            ABCDExist[0] = false;
            nCurIndex++;
        }
        if (ABCDExist[1]) {
            this.TB2 = this.buffer[nCurIndex];
            ABCDExist[1] = false;
            nCurIndex++;
        }
        if (ABCDExist[2]) {
            this.TC2 = this.buffer[nCurIndex];
            ABCDExist[2] = false;
            nCurIndex++;
        }
        if (ABCDExist[3]) {
            this.TD2 = this.buffer[nCurIndex];
            ABCDExist[3] = false;
            checkABCDExist(ABCDExist, this.TD2);
            nCurIndex++;
        }
        if (ABCDExist[0]) {
            this.TA3 = this.buffer[nCurIndex];
            // TA3 is the only byte used to work out the card type.
            parseCardType();
            ABCDExist[0] = false;
            nCurIndex++;
        }
        if (ABCDExist[1]) {
            this.TB3 = this.buffer[nCurIndex];
            ABCDExist[1] = false;
            nCurIndex++;
        }
        if (ABCDExist[2]) {
            this.TC3 = this.buffer[nCurIndex];
            ABCDExist[2] = false;
            nCurIndex++;
        }
        if (ABCDExist[3]) {
            this.TD3 = this.buffer[nCurIndex];
            ABCDExist[3] = false;
            checkABCDExist(ABCDExist, this.TD3);
            nCurIndex++;
        }
        if (ABCDExist[0]) {
            this.TA4 = this.buffer[nCurIndex];
            ABCDExist[0] = false;
            nCurIndex++;
        }
        if (ABCDExist[1]) {
            this.TB4 = this.buffer[nCurIndex];
            ABCDExist[1] = false;
            nCurIndex++;
        }
        if (ABCDExist[2]) {
            this.TC4 = this.buffer[nCurIndex];
            ABCDExist[2] = false;
            nCurIndex++;
        }
        if (ABCDExist[3]) {
            this.TD4 = this.buffer[nCurIndex];
            ABCDExist[3] = false;
            nCurIndex++;
        }
        // The local nLength is the last index of the historical bytes, inclusive: for a 10-byte
        // ATR with TCK, TCK is buffer[9] and the history runs from nCurIndex to 8. Bytes beyond
        // the length of THistory are skipped.
        int nLength = this.nLength - 1;
        if (this.mbHasTCK) {
            nLength = this.nLength - 2;
            this.TCK = this.buffer[this.nLength - 1];
        }
        if (this.THistory != null && this.THistory.length != 0) {
            int i = nCurIndex;
            while (i <= nLength) {
                if (i - nCurIndex < this.THistory.length) {
                    this.THistory[i - nCurIndex] = this.buffer[i];
                }
                i++;
            }
            parseHistoricalBytes();
        }
    }

    private void parseHistoricalBytes() {
    }

    /**
     * Clears all four flags, then maps bits 4–7 of b to the presence of TA, TB, TC and TD.
     */
    private void checkABCDExist(boolean[] exists, byte b) {
        for (int i = 0; i < exists.length; i++) {
            exists[i] = false;
        }
        if ((b & 128) == 128) {
            exists[3] = true;
        }
        if ((b & 64) == 64) {
            exists[2] = true;
        }
        if ((b & 32) == 32) {
            exists[1] = true;
        }
        if ((b & 16) == 16) {
            exists[0] = true;
        }
    }

    /**
     * TA3 bits 0, 1 and 2 are OR-ed in as CARD_TYPE_A, B and C, so several can be set at once; for
     * example, TA3 = 0x03 gives 1 | 16 = 17.
     */
    private void parseCardType() {
        if ((this.TA3 & 1) == 1) {
            this.mCardType |= 1;
        }
        if ((this.TA3 & 2) == 2) {
            this.mCardType |= 16;
        }
        if ((this.TA3 & 4) == 4) {
            this.mCardType |= 256;
        }
    }

    public void destroy() {
        this.buffer = null;
    }

    /**
     * Retries parsing if needed, and returns CARD_TYPE_UNKNOWN (0) when parsing failed or TA3 was
     * absent.
     */
    public int getCardType() {
        if (!this.mbATRParsed) {
            parseATR();
        }
        return this.mCardType;
    }

    /**
     * Always dumps the first nLength raw bytes in hex; the decoded fields are appended only after
     * a successful parse.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("0x");
        for (int i = 0; i < this.nLength; i++) {
            sb.append(String.format("%02X ", this.buffer[i]));
        }
        if (!this.mbATRParsed) {
            return sb.toString();
        }
        sb.append("\nparsed ATR:");
        sb.append("TS=" + String.format("0x%02X ", this.TS));
        sb.append(" T0=" + String.format("0x%02X ", this.T0));
        sb.append(" cardType=" + this.mCardType);
        if (this.THistory != null) {
            sb.append(" History:0x");
            for (int i = 0; i < this.THistory.length; i++) {
                sb.append(String.format("%02X ", this.THistory[i]));
            }
        }
        if (this.mbHasTCK) {
            sb.append(" TCK=" + String.format("0x%02X ", this.TCK));
        }
        return sb.toString();
    }
}
