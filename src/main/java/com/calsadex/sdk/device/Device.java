/*
 * Defines the abstract base for hardware devices: integer type codes, integration kinds and status
 * codes, plus a name table that toString indexes by type. Subclasses set mType and
 * mIntegrationType, which getDeviceType, getIntegrationType and toString read back. Subclasses
 * also override close and getStatus, whose defaults report failure and an unknown status.
 */
package com.calsadex.sdk.device;

public abstract class Device{
    /**
     * Indexed by the TYPE_ constants, so entry k names type k. The numeric strings fill the type
     * numbers that have no constant (4, 6, 7, 15) to keep positions aligned, giving 34 entries to
     * match TYPE__MAXIMUM.
     */
    public static final String DEVICE_NAME[] = new String[] {
        "ContactlessCardReader",
        "MagneticStripeCardReader",
        "Printer",
        "SmartCardReader",
        "4",
        "PinPad",
        "6",
        "7",
        "IdCardReader",
        "Led",
        "SerialPort",
        "net",
        "FileSystem",
        "PassBookPrinter",
        "ExternalCardReader",
        "15",
        "CashBox",
        "Fingerprint",
        "Barcode",
        "CashBase",
        "SecondaryDisplay",
        "externalBase",
        "beep",
        "pinpadPluggable",
        "cameraScan",
        "CustomerDisplay",
        "cardreader",
        "usbCamera",
        "925LED",
        "925ContactlessCardReader",
        "925EMV",
        "925PinPad",
        "androidBeep",
        "exBeep"
    };
    

    public static final int TYPE_CONTACTLESSCARDREADER = 0; // contactless(RF) cardreader.
    public static final int TYPE_MAGSTRIPECARDREADER = 1; // magnetic stripe cardreader.
    public static final int TYPE_PRINTER = 2;
    public static final int TYPE_SMARTCARDREADER = 3;
    public static final int TYPE_PINPAD = 5;
    public static final int TYPE_IDCARDREADER = 8;
    public static final int TYPE_LED = 9;
    public static final int TYPE_SERIALPORT = 10;
    public static final int TYPE_NET = 11;
    public static final int TYPE_FILESYSTEM = 12;
    public static final int TYPE_PASSBOOKPRINTER = 13;
    public static final int TYPE_EXTERNALCARDREADER = 14;
    public static final int TYPE_CASH = 16;
    public static final int TYPE_FINGERPRINT = 17;
    public static final int TYPE_BARCODE = 18;
    public static final int TYPE_CASH_BASE = 19;
    public static final int TYPE_DISPLAY = 20;
    public static final int TYPE_EXTERNALBASE = 21;
    public static final int TYPE_BEEP = 22;
    public static final int TYPE_PINPAD_PLUGGABLE = 23;
    public static final int TYPE_CAMERA_SCAN = 24;
    public static final int TYPE_CUTOMER_DISPLAY = 25;
    public static final int TYPE_CARDREADER = 26; //ext cardreader
    public static final int TYPE_USBCAMERA = 27;
    public static final int TYPE_LED_EX = 28;  //使用请先判断是否是2101
    public static final int TYPE_CONTACTLESSCARDREADER_EX = 29; //移柜cardreader2101
    public static final int TYPE_EMV_EX = 30;  //移柜emv
    public static final int TYPE_PINPAD_EX = 31; //移柜pinpad
    public static final int TYPE_ANDROIDBEEP = 32; //蜂鸣器
    public static final int TYPE_BEEP_EX = 33;     //使用请先判断是否是2101
    /**
     * One past the highest type code and equal to the length of DEVICE_NAME, so a new type needs a
     * name appended there and this value raised with it.
     */
    public static final int TYPE__MAXIMUM = 34;
    public static final int TYPE_UNKNOWN = -1;

    /**
     * Device type of intergrate device.
     */
    public static final int DEVICE_BUILTIN = 0;

    /**
     * Device type of pluggable device.
     */
    public static final int DEVICE_PLUGGABLE = 1;

    /**
     * Device status.
     */
    public static final int STATUS_CLOSED = 0xF2;

    /**
     * Device status.
     */
    public static final int STATUS_IDLE = 0xF0;

    /**
     * Device status.
     */
    public static final int STATUS_IN_ACTION = 0xF1;

    /**
     * Device status.
     */
    public static final int STATUS_UNKNOWN = -1;

    // static methods.

    public static String getErrorCodeInHex(int code) {
        // %x prints the int's 32-bit two's-complement bits, so a negative code such as -101
        // (DEVICE_NO_PERMISSION) becomes 0xffffff9b, not -0x65.
        return String.format("0x%x", code);
    }

    // instance methods.

    // get device type.
    public int getDeviceType() {
        return mType;
    }

    public int getIntegrationType() {
        return mIntegrationType;
    }

    // override Object get method.
    public String toString() {
        // mType must be 0 to 33 here; with the default TYPE_UNKNOWN (-1) the array lookup throws
        // ArrayIndexOutOfBoundsException. A built-in printer prints as Device[Printer:0].
        return String.format("Device[%s:%d]", DEVICE_NAME[mType], mIntegrationType);
    }

    // normal methods that will be overridden.
    public int close() {
        // Default for subclasses that do not override it: it reports -1 (FAILD), so nothing is
        // claimed closed.
        return Constants.Error.FAILD;
    }

    public int getStatus() {
        // Returns the constant rather than mStatus, so a subclass must override this for its
        // mStatus value to be reported.
        return STATUS_UNKNOWN;
    }

    // instance fields.
    protected int mType = TYPE_UNKNOWN;
    /**
     * Holds DEVICE_BUILTIN or DEVICE_PLUGGABLE; toString prints it as a plain number after the
     * device name.
     */
    protected int mIntegrationType = DEVICE_BUILTIN;
    protected boolean mbForceClosed = false;
    protected boolean mbForceCancle = false;
    protected int mStatus = STATUS_UNKNOWN;

    // methods.

    protected Device() {
    }
}
