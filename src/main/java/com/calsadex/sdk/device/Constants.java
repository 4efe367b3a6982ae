package com.calsadex.sdk.device;

/**
 * class Constants contains all constants definitions.
 */
public abstract class Constants {

    /**
     * class Error contains versus error code definitions.
     */
    public static interface Error {
        /**
         *  A constant represent success, it is 0.
         */
    	public static final int OK = 0;
        /**
         *  A constant represent faild, it is -1.
         */
    	public static final int FAILD = -1;
        
        /**
         * error code of DeviceManager.
         */
        public static final int ERROR_PUBLIC       = -100;
        /**
         * error code of DeviceManager.
         */
        public static final int SYSTEM_ERROR = ERROR_PUBLIC-7;  // -107: system internal errors.
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_NO_PERMISSION = ERROR_PUBLIC-1;  // -101: request forbidden.
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_API_PARAM_ERROR = ERROR_PUBLIC-2;  // -102: api param error
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_MALFUNCTION = ERROR_PUBLIC-3;  // -103: device malfunction.
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_PARAM_ERROR = ERROR_PUBLIC-4;  // -104: device param error.
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_NOT_SUPPORT = ERROR_PUBLIC-5;  // -105: not support.
        /**
         * error code of DeviceManager.
         */
        public static final int TIMEOUT = ERROR_PUBLIC-6;  // -106: execute timeout.
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_FORCE_CANCLE = ERROR_PUBLIC-8;  // -108: force cancle by user.
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_FORCE_CLOSED = ERROR_PUBLIC-9;  // -109: device already forceclosed.
        /**
         * error code of DeviceManager.
         */
        public static final int ERROR_UNKNOWN = ERROR_PUBLIC-10; // -110
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_CONNECT_FAILD = ERROR_PUBLIC-11; // -111
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_NOT_OPEN = ERROR_PUBLIC-12; // -112
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_USED = ERROR_PUBLIC-13; // -113
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_OPENED = ERROR_PUBLIC-14; // -114
        /**
         * error code of DeviceManager.
         */
        public static final int DEVICE_SLEEPED = ERROR_PUBLIC-15; // -115
        

        /**
         * error code of DeviceManager Printer.
         */
        public static final int ERROR_PRINTER = -200;
        /**
         * error code of DeviceManager Printer, paper empty.
         */
        public static final int PRINTER_NO_PAPER = ERROR_PRINTER-1; // -201: paper is out.
        /**
         * error code of DeviceManager Printer, jam.
         */
        public static final int PRINTER_JAM = ERROR_PRINTER-2; // -202: jammed(paper card blocked).
        /**
         * error code of DeviceManager Printer, hardware error.
         */
        public static final int PRINTER_HARDERR = ERROR_PRINTER-3; // -203: general hard error. 
        /**
         * error code of DeviceManager Printer, over heat.
         */ 
        public static final int PRINTER_OVERHEAT = ERROR_PRINTER-4; // -204: printer core over heat.
        /**
         * error code of DeviceManager Printer, low vol.
         */ 
        public static final int PRINTER_LOWVOL = ERROR_PRINTER-5; // -205: printer drive vol too low.
        /**
         * error code of DeviceManager Printer, busy.
         */ 
        public static final int PRINTER_BUSY = ERROR_PRINTER-6;  // -206: printer is busy.
        /**
         * error code of DeviceManager Printer, lift head.
         */
        public static final int PRINTER_LIFTHEAD = ERROR_PRINTER-7;  // -207: printer lift head, .
        /**
         * error code of DeviceManager Printer, cut position err.
         */
        public static final int PRINTER_CUTPOSITIONERR = ERROR_PRINTER-8;  // -208: printer cut position err, .
        /**
         * error code of DeviceManager Printer, low temp.
         */
        public static final int PRINTER_LOWTEMP = ERROR_PRINTER-9;  // -209: low temperature.
        /**
         * error code of DeviceManager Printer, unknown error.
         */
        public static final int PRINTER_UNKNOWN = ERROR_PRINTER-10;  // -210: printer unknown error.

        /**
         * error code of DeviceManager Hardware security.
         */
        public static final int ERROR_HWSECURITY = -300;
        /**
         * error code of DeviceManager Hardware security, illegal index.
         */
        public static final int HWSECURITY_INDEX_ERR = ERROR_HWSECURITY-1; // -301:illegal index.

        /**
         * error code of DeviceManager cardreader.
         */
        public static final int ERROR_CARD = -1700;
        /**
         * Error code of DeviceManager cardreader. It indicates that a card type error occurs.
         */
        public static final int CARD_TYPE_ERR = ERROR_CARD-1; // -1701: card type err.
        /**
         * Error code of DeviceManager cardreader. It indicates that card sector authentication failed.
         */
        public static final int CARD_SECTOR_AUTH_ERR = ERROR_CARD-2; // -1702: card sector authentication failure
        /**
         * Error code of DeviceManager cardreader. It indicates that card sector is not authenticate.
         */
        public static final int CARD_SECTOR_NOT_AUTH = ERROR_CARD-3; // -1703: card sector not authenticate
        /**
         * Error code of DeviceManager cardreader. It indicates that card removed.
         */
        public static final int CARD_REMOVED = ERROR_CARD-4; // -1704: card removed.
        /**
         * Error code of DeviceManager cardreader. It indicates that card malfunction.
         */
        public static final int CARD_MALFUNCTION = ERROR_CARD-5; // -1705: card malfunction.
        /**
         * Error code of DeviceManager cardreader. It indicates that VCC doesn't supply .
         */
        public static final int CARD_NOT_POWER = ERROR_CARD-6; // -1706: VCC doesn't supply.

        /**
         * error code of DeviceManager Customer NFC reader.
         */
        public static final int CUSTOMER_DISPLAY = -1800;
        /**
         * error code of DeviceManager Customer NFC reader, card not found.
         */
        public static final int CUSTOMER_NOT_FOUND = CUSTOMER_DISPLAY-1; // -1801: card not found.
        /**
         * error code of DeviceManager Customer NFC reader, communicate err.
         */
        public static final int CUSTOMER_COMM_ERROR = CUSTOMER_DISPLAY-2; // -1802: communication error.
        /**
         * error code of DeviceManager Customer NFC reader, size error.
         */
        public static final int CUSTOMER_SIZE_ERROR = CUSTOMER_DISPLAY-3; // -1803: parameter size err.

        /**
         * Error code of DeviceManager pinpad.
         */
        public static final int ERROR_PINPAD = -1000;
        /**
         * Error code of DeviceManager pinpad. It indicates that pinpad device self-destruction.
         */
        public static final int PINPAD_SELF_DESTRUCTION = ERROR_PINPAD-1; // -1001: pinpad self-destructed.
        /**
         * Error code of DeviceManager pinpad. It indicates that you attempt to set an empty key.
         */
        public static final int PINPAD_PWD_NULL = ERROR_PINPAD-2; // -1002: PIN is just [Enter]
        /**
         * Error code of DeviceManager pinpad. It indicates that the key index doesn't exist.
         */
        public static final int PINPAD_KEY_NOT_EXIST = ERROR_PINPAD-3; // -1003: no key exist.
        /**
         * Error code of DeviceManager pinpad. It indicates that you attempt to set a key with the invalid key usage type.
         */
        public static final int PINPAD_KEY_USAGE_ERROR = ERROR_PINPAD-4; // -1004: key can't use.
        /**
         * Error code of DeviceManager pinpad. It indicates that a key cannot be used due to unauthorized key.
         */
        public static final int PINPAD_KEY_NOT_AUTHENTICATE = ERROR_PINPAD-5; // -1005: key is not authenticate.
        /**
         * Error code of DeviceManager pinpad. It indicates that user press cancel in pinpad process.
         */
        public static final int PINPAD_USER_CANCEL = ERROR_PINPAD-6; // -1006: press cancel.
        /**
         * Error code of DeviceManager pinpad. It indicates that user input timed out in pinpad process.
         */
        public static final int PINPAD_USER_TIMEOUT = ERROR_PINPAD-7; // -1007: press timeout.
        /**
         * Error code of DeviceManager pinpad. It indicates that Fail because <PIN_KEY> is pressed or too much key is pressed.
         */
        public static final int PINPAD_KEY_PRESS = ERROR_PINPAD-8; // -1008: <PIN_KEY> is pressed or too much key is pressed.
        /**
         * Error code of DeviceManager pinpad. It indicates that key authentication times are exceeded.
         */
        public static final int PINPAD_TIMES_EXCEED = ERROR_PINPAD-9; // -1009: key authentication times are exceeded.
        /**
         * Error code of DeviceManager pinpad. It indicates that pinpad key index occupied.
         */
         public static final int PINPAD_INDEX_OCCUPIED = ERROR_PINPAD-10; // -1010: key master index is occupied.
        /**
         * Error code of DeviceManager pinpad. It indicates that add key index inconsistent with the key index inside devicee.
         */
        public static final int PINPAD_KEYINDEX_INCONSISTENT = ERROR_PINPAD-11; // -1011: key index is inconsistent to the key index of device.

        /**
         * Error code of DeviceManager pinpad key.
         */
        public static final int ERROR_PINPAD_KEY =  -2000;
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key mk index err.
         */
        public static final int PINPAD_KEYMKINDEX_ERR = ERROR_PINPAD_KEY-1; // -2001: Add key mk index err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key wk index err.
         */
        public static final int PINPAD_KEYWKINDEX_ERR = ERROR_PINPAD_KEY-2; // -2002: Add key wk index err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key key buffer = NULL.
         */
        public static final int PINPAD_KEYBUFFNULL_ERR = ERROR_PINPAD_KEY-3; // -2003: Add key key buffer = NULL.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key key length err.
         */
        public static final int PINPAD_KEYLEN_ERR = ERROR_PINPAD_KEY-4; // -2004: Add key key length err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key type err.
         */
        public static final int PINPAD_KEYTYPE_ERR = ERROR_PINPAD_KEY-5; // -2005: Add key type err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key usage err.
         */
        public static final int PINPAD_KEYUSEAGE_ERR = ERROR_PINPAD_KEY-6; // -2006: Add key usage err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key kcv buffer is null.
         */
        public static final int PINPAD_KEYKVCBUFFNULL_ERR = ERROR_PINPAD_KEY-7; // -2007: Add key kcv buffer is null.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key kcv length error.
         */
        public static final int PINPAD_KEYKVCLEN_ERR = ERROR_PINPAD_KEY-8;  // -2008: Add key kcv length error.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key make key enc error.
         */
        public static final int PINPAD_KEYMKENC_ERR = ERROR_PINPAD_KEY-9; // -2009: Add key make key encode error.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key kcv different error.
         */
        public static final int PINPAD_KEYKVCDIFF_ERR = ERROR_PINPAD_KEY-10; // -2010: Add key kcv different error.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key read elr check failed.
         */
        public static final int PINPAD_KEYELRCKREAD_ERR = ERROR_PINPAD_KEY-12; // -2012: Add key read elr check failed.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add key read mmk check failed.
         */
        public static final int PINPAD_KEYMMKREAD_ERR = ERROR_PINPAD_KEY-11; // -2011: Add key read mmk check failed.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add elr lrc check failed.
         */
        public static final int PINPAD_KEYLRC_ERR = ERROR_PINPAD_KEY-13; // -2013: Add key lrc check failed.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add mmk write mode check failed.
         */
        public static final int PINPAD_KEYMODE_ERR = ERROR_PINPAD_KEY-14; // -2014: Add key mmk write mode error.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Add mmk write mode check failed.
         */
        public static final int PINPAD_KEYDESMODE_ERR = ERROR_PINPAD_KEY-15; // -2015: Add key mmk write mode error.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des iv buffer = NULL.
         */
        public static final int PINPAD_KEYDESPIVNULL_ERR = ERROR_PINPAD_KEY-16; // -2016: des iv buffer = NULL.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des src length error.
         */
        public static final int PINPAD_KEYDESPSRCLEN_ERR = ERROR_PINPAD_KEY-17; // -2017: des source data length error.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des src buffer error.
         */
        public static final int PINPAD_KEYDESPSRCNULL_ERR = ERROR_PINPAD_KEY-18; // -2018:  des source data buffer = NULL.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des out buffer error.
         */
        public static final int PINPAD_KEYDESPOUTNULL_ERR = ERROR_PINPAD_KEY-19; // -2019: des destination data buffer = NULL.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des out buffer size error.
         */
        public static final int PINPAD_KEYDESOUTSIZE_ERR = ERROR_PINPAD_KEY-20; // -2020: untrue data size..
        /**
         * Error code of DeviceManager pinpad key. It indicates that des out buffer size error.
         */
        public static final int PINPAD_KEYDESOUTLEN_ERR = ERROR_PINPAD_KEY-21; // -2021: untrue data size..
        /**
         * Error code of DeviceManager pinpad key. It indicates that des out buffer ERROR_VOICE err.
         */
        public static final int PINPAD_KEYDESTEXT_ERR = ERROR_PINPAD_KEY-22; // -2022: des out buffer ERROR_VOICE err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des out buffer ERROR_VOICE size err.
         */
        public static final int PINPAD_KEYDESVOICE_ERR = ERROR_PINPAD_KEY-23; // -2023: des out buffer ERROR_VOICE size err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des dispmode err.
         */
        public static final int PINPAD_KEYDESPININLEN_ERR = ERROR_PINPAD_KEY-24; // -2024: des dispmode err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des dispmode err.
         */
        public static final int PINPAD_KEYDESPINTYPE_ERR = ERROR_PINPAD_KEY-25; // -2025: des dispmode err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des dispmode err.
         */
        public static final int PINPAD_KEYDESOUTLENNULL_ERR = ERROR_PINPAD_KEY-26; // -2026: des dispmode err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des dispmode err.
         */
        public static final int PINPAD_KEYDESNOTINPUT_ERR = ERROR_PINPAD_KEY-27; // -2027: des pinblock err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des pinblock err.
         */
        public static final int PINPAD_KEYDESPINXOR_ERR = ERROR_PINPAD_KEY-28; // -2028: des pinblock err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des pinpad err.
         */
        public static final int PINPAD_KEYDESPINPAD_ERR = ERROR_PINPAD_KEY-29; // -2029: des pinpad err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des pin TIMEOUT err.
         */
        public static final int PINPAD_KEYDESPINTIMEOUT_ERR = ERROR_PINPAD_KEY-30; // -2030: des pin TIMEOUT err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des pin title err.
         */
        public static final int PINPAD_KEYDESPINTITLE_ERR = ERROR_PINPAD_KEY-31; // -2031: des pin title err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des pin title info err.
         */
        public static final int PINPAD_KEYDESPINFIRPRO_ERR = ERROR_PINPAD_KEY-32; // -2032: des pin title info err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des pin title info err.
         */
        public static final int PINPAD_KEYDESPINSECPRO_ERR = ERROR_PINPAD_KEY-33; // -2033: des pin title info err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des pin title info err.
         */
        public static final int PINPAD_KEYDESPINAMOUT_ERR = ERROR_PINPAD_KEY-34; // -2034: des pin title info err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that des pin title len err.
         */
        public static final int PINPAD_KEYDESPINTITLELEN_ERR = ERROR_PINPAD_KEY-35; // -2035: des pin title len err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that Read Key from non-volatile ram failed.
         */
        public static final int PINPAD_NVSRAMREAD_ERR = ERROR_PINPAD_KEY-36; // -2036: Read Key from non-volatile ram failed.
        /**
         * Error code of DeviceManager pinpad key. It indicates that write Key from non-volatile ram failed.
         */
        public static final int PINPAD_NVSRAMWRITE_ERR = ERROR_PINPAD_KEY-37; // -2037: write Key from non-volatile ram failed.
        /**
         * Error code of DeviceManager pinpad key. It indicates that key use index exceeds max limit.
         */
       public static final int PINPAD_KEYUSEDINDEXMAX_ERR = ERROR_PINPAD_KEY-38; // -2038: read key use index exceeds max limit.
        /**
         * Error code of DeviceManager pinpad key. It indicates that read key use index failed
         */
        public static final int PINPAD_KEYUSEDINDEXREAD_ERR = ERROR_PINPAD_KEY-39; // -2039: read key use index failed
        /**
         * Error code of DeviceManager pinpad key. It indicates that exist same internal key in HWS err.
         */
        public static final int PINPAD_KEYCMPSAME_ERR  = ERROR_PINPAD_KEY-40; // -2040: exist same internal key in HWS err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that read key failed
         */
        public static final int PINPAD_KEYREAD_ERR = ERROR_PINPAD_KEY-41; // -2041: read key failed
        /**
         * Error code of DeviceManager pinpad key. It indicates that open key file failed.
         */
        public static final int PINPAD_KEYFILEOPEN_ERR = ERROR_PINPAD_KEY-43; // -2043: open key file failed;
        /**
         * Error code of DeviceManager pinpad key. It indicates that read the key file length is not correct.
         */
        public static final int PINPAD_KEYFILEREADLEN_ERR = ERROR_PINPAD_KEY-44; // -2044: read the key file length is not correct.;
        /**
         * Error code of DeviceManager pinpad key. It indicates that write the key file length is not correct.
         */
        public static final int PINPAD_KEYFILEWRITELEN_ERR = ERROR_PINPAD_KEY-45; // -2045: write the key file length is not correct.;

        /**
         * Error code of DeviceManager pinpad key. It indicates that read data from non-volatile ram crc failed.
         */
        public static final int PINPAD_NVSRAMCRC_ERR = ERROR_PINPAD_KEY-46; // -2046: read data from non-volatile ram crc failed.
        /**
         * Error code of DeviceManager pinpad key. It indicates that read data index is out of range.
         */
        public static final int PINPAD_NVSRAMINDEX_ERR = ERROR_PINPAD_KEY-47; // -2047: read data index is out of range.
        /**
         * Error code of DeviceManager pinpad key. It indicates that BPK is not found.
         */
        public static final int PINPAD_NVSRAMBPKFLAG_ERR = ERROR_PINPAD_KEY-48; // -2048: not find BPK
        /**
         * Error code of DeviceManager pinpad key. It indicates that error data received.
         */
        public static final int PINPAD_DESECB_ERR = ERROR_PINPAD_KEY-49; //-2049: Error data received
        /**
         * Error code of DeviceManager pinpad key. It indicates that the key type err.
         */
        public static final int PINPAD_ANTIEXHTYPE_ERR = ERROR_PINPAD_KEY-50; //-2050: exhaustive fun:key type err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that the key cnt err.
         */
        public static final int PINPAD_ANTIEXHCNT_ERR = ERROR_PINPAD_KEY-51; //-2051: exhaustive fun:cnt err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that the key mode err.
         */
        public static final int PINPAD_ANTIEXHMODE_ERR = ERROR_PINPAD_KEY-52; //-2052: exhaustive fun:mode err.
        /**
         * Error code of DeviceManager pinpad key. It indicates that the pbuf err.
         */
        public static final int PINPAD_ANTIEXHPTRNULL_ERR = ERROR_PINPAD_KEY-53; //-2053: exhaustive fun:pointer null
        /**
         * Error code of DeviceManager pinpad key. It indicates that the restrictkey err;
         */
        public static final int PINPAD_RESTRICTKEY_ERR = ERROR_PINPAD_KEY-54; //-2054: restrictkey err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the typeAndIndex err;
         */
        public static final int PINPAD_KEYTYPEINDEX_ERR = ERROR_PINPAD_KEY-55; //-2055: key type and index err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the enc update mode err;
         */
        public static final int PINPAD_ENCDECMODE_ERR = ERROR_PINPAD_KEY-56; //-2056: enc update mode err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the enc typeAndIndex err;
         */
        public static final int PINPAD_KEYTYPEENCINDEX_ERR = ERROR_PINPAD_KEY-57; //-2057: key type and index err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the verify enc typeAndIndex err;
         */
        public static final int PINPAD_VERTYPE_ERR = ERROR_PINPAD_KEY-58; //-2058: key type and index err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the verify encdata null err;
         */
        public static final int PINPAD_VERBUFFNULL_ERR = ERROR_PINPAD_KEY-59; //-2059: verify data:null;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the verify encdata err;
         */
        public static final int PINPAD_VERBUFFSIZE_ERR = ERROR_PINPAD_KEY-60; //-2060: verify data buff err len;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the pin enc verify err;
         */
        public static final int PINPAD_PINOUTLENINPUT_ERR = ERROR_PINPAD_KEY-61; //-2061: pin enc verify cnt err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the ipp300 mode err;
         */
        public static final int PINPAD_DESSM4MODE_ERR = ERROR_PINPAD_KEY-62; //-2062: ipp300 mode err;
        /**
         * Error code of DeviceManager pinpad key. It indicates ipp300 datainput err;
         */
        public static final int PINPAD_DESSM4LEN_ERR = ERROR_PINPAD_KEY-63; //-2063: ipp300 datainput err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that ipp300 dataoutput err;
         */
        public static final int PINPAD_DESSM4SIZE_ERR = ERROR_PINPAD_KEY-64; //-2064: ipp300 dataoutput err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that ipp300 pin err;
         */
        public static final int PINPAD_DESSM4PIN_ERR = ERROR_PINPAD_KEY-65; //-2065: ipp300 pin err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that ipp300 cancel err;
         */
        public static final int PINPAD_PINUARTCANCEL = ERROR_PINPAD_KEY-66; //-2066: ipp300 cancel err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that ipp300 mode err;
         */
        public static final int PINPAD_PINPLAITEXTTYPE_ERR = ERROR_PINPAD_KEY-67; //-2067: ipp300 mode err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that clear pin enc err;
         */
        public static final int PINPAD_ENCPINLEN_ERR = ERROR_PINPAD_KEY-68; //-2068: clear pin enc err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that write key err;
         */
        public static final int PINPAD_KEYWRITE_ERR = ERROR_PINPAD_KEY-69; //-2069: write key err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that no old key err;
         */
        public static final int PINPAD_NOOLDKEY_ERR = ERROR_PINPAD_KEY-70; //-2070: no oldkey err;
        /**
         * Error code of DeviceManager pinpad key. It indicates that the key already defend err.
         */
        public static final int PINPAD_DEFENDER_ERR = ERROR_PINPAD_KEY-71; //-2071: the key already defend err.
        /**
          * Error code of DeviceManager pinpad key. It indicates that the key already recovery err.
          */
        public static final int PINPAD_RECOVERKEY_ERR = ERROR_PINPAD_KEY-73; //-2073: the key already recovery err.
          /**
          * Error code of DeviceManager pinpad key. It indicates that load PTK encry key err.
          */
        public static final int PINPAD_PTKENCLOAD_ERR = ERROR_PINPAD_KEY-72; //-2072: load PTK encry key err.
        /**
          * Error code of DeviceManager pinpad key. It indicates that wrong KEK kcv err.
          */
        public static final int PINPAD_PTKKEKKCV_ERR = ERROR_PINPAD_KEY-74; //-2074: wrong KEK kcv err.
        /**
          * Error code of DeviceManager pinpad key. It indicates that the srcData len err.
          */
        public static final int PINPAD_SRCDATALEN_ERR = ERROR_PINPAD_KEY-75; //-2075: srcdata len err.
        /**
         * Error code of DeviceManager pinpad. It indicates that pinpad unknown error.
         */
        public static final int PINPAD_UNKNOWN_ERR = ERROR_PINPAD_KEY-999; // -2999: pinpad unknown error.

        // PINPAD end...
    }
    
    /**
     * Infinite wait.
     */
    public static int WAIT_INFINITE = -1;
}
