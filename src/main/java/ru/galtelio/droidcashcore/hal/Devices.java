/*
 * Holds integer device codes used to configure the HAL; each is a distinct compile-time constant,
 * with concrete devices numbered consecutively from 0 to 12.
 */
package ru.galtelio.droidcashcore.hal;

/**
 * Коды устройств, необходимые для настройки HAL
 */
public class Devices {
    /**
     * The only negative code, which keeps it outside the 0 to 12 range used by concrete devices.
     */
    public final static int DEV_AUTOSELECT = -1;

    public final static int DEV_BITMAP = 0;

    public final static int DEV_SZZT = 1;

    public final static int DEV_TELPO = 2;

    public final static int DEV_JOLIMARK = 3;

    public final static int DEV_SUNPHOR = 4;

    public final static int DEV_CIONTEK = 5;
    public final static int DEV_ZONERICH = 6;
    public final static int DEV_NEXGO = 7;

    public final static int DEV_APOS_A8 = 8;
    public final static int DEV_NULL = 9;
    public final static int DEV_PAX_A930 = 10;
    public final static int DEV_BLESSX = 11;
    public final static int DEV_DTK = 12;
}
