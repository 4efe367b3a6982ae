/*
 * Stand-in for the terminal's ID card reader (the IIDCardReader binder that DeviceManagerService
 * hands out for type 8); not the vendor's code. The card on the reader holds the text fields
 * below; read raw, they come as the card's record: a 14-byte header, then the fields padded with
 * spaces to their widths (name 15, sex 1, nation 2, birth date 8, address 35, number 18,
 * authority 15, validity 8 + 8 characters, 18 reserved) in UCS-2 little-endian. Read parsed, they
 * come as an IDCardInfoNew.
 */
package com.calsadex.sdk.device.server;

import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IIDCardListener;
import com.calsadex.sdk.device.aidl.IIDCardReader;
import com.calsadex.sdk.device.card.IDCardInfoNew;

import java.nio.charset.StandardCharsets;

public class IDCardReaderService extends IIDCardReader.Stub {
    public String name = "张三";
    /** "1" male, "2" female. */
    public String sex = "1";
    /** Two-digit nation code. */
    public String nation = "01";
    public String birthDay = "19900307";
    public String address = "北京市东城区景山前街4号";
    public String number = "110101199003070011";
    public String authority = "北京市公安局东城分局";
    public String startTime = "20200101";
    public String endTime = "20400101";
    public String securitySN = "05.01-20200101-0012345678";
    public boolean opened;

    private static String pad(String s, int width) {
        return String.format("%-" + width + "s", s);
    }

    @Override
    public int open(byte[] config, int len) {
        opened = true;
        return 0;
    }

    @Override
    public int close() {
        opened = false;
        return 0;
    }

    @Override
    public int getCardInfo(byte[] buf) {
        String text = pad(name, 15) + pad(sex, 1) + pad(nation, 2) + pad(birthDay, 8) + pad(address, 35)
                + pad(number, 18) + pad(authority, 15) + pad(startTime, 8) + pad(endTime, 8) + pad("", 18);
        byte[] data = text.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(data, 0, buf, 14, data.length);
        return 14 + data.length;
    }

    @Override
    public IDCardInfoNew getCardInfo2() {
        IDCardInfoNew card = new IDCardInfoNew();
        card.name = name;
        card.sex = sex;
        card.nation = nation;
        card.brithDay = birthDay;
        card.address = address;
        card.idCardNo = number;
        card.sina = authority;
        card.startTime = startTime;
        card.endTime = endTime;
        return card;
    }

    @Override
    public int waitForCard(int timeout) {
        return 0;
    }

    @Override
    public void readIdCard(int timeout, IIDCardListener l) throws RemoteException {
        l.notify(0, getCardInfo2());
    }

    @Override
    public int cancle() {
        return 0;
    }

    @Override
    public String getSecuritySN() {
        return securitySN;
    }
}
