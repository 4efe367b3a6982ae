/*
 * Holds MIFARE-style constants: option flags with distinct bit values 1, 2, 16 and 32 that can be
 * combined with OR, and the A and B key codes.
 */
package com.calsadex.sdk.device.card;

/**
 * PICC RF-CARD  M1KeyType 
 *
 */
public class M1KeyType {

    public static final int MF_OP_TX_PARITY = 1;
    public static final int MF_OP_RX_PARITY = 2;
    public static final int MF_OP_TX_CRC = 16;
    public static final int MF_OP_RX_CRC = 32;

    public static final int KEYTYPE_A = 0x60;
    public static final int KEYTYPE_B = 0x61;
    
}
