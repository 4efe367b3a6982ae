/*
 * Defines the abstract contract that each cash machine implementation must fill in: a Device
 * subclass tagged with the cash type, plus nested LED codes, cassette data holders and a status
 * callback interface. Most operations return an int status, while the two cassette getters return
 * arrays of the nested holder classes. open is the one method that takes a CashListener, so status
 * callbacks are registered at open time.
 */
package com.calsadex.sdk.device.cash;

import com.calsadex.sdk.device.Device;

public abstract class CashBox extends Device {

    public CashBox() {
        // The implicit super() call runs first, so any value Device's constructor puts in mType is
        // replaced here, and each concrete cash box carries TYPE_CASH before its own constructor
        // body runs.
        mType = TYPE_CASH;
    }

    // LED type
    public static class LED
    {
        /**
         * These are char literals widened to int, so the values are character codes: '0' is 48,
         * '1' is 49 and '2' is 50. LED_PRINT and LED_ON therefore share 48, and LED_READ_CARD is
         * the same value as LED_OFF.
         */
        public static final int LED_PRINT = '0';
        public static final int LED_OFF   = '1';
        public static final int LED_ON    = '0';
        public static final int LED_EPP   = '2';
        public static final int LED_READ_CARD = LED_OFF;
    }

    // 钞箱信息结构体
    public static class CASSETTEINFO {

    	private static final String TAG = "CASSETTEINFO";
        /**
         * Fixed length returned by getCassettleInfoLen; being static, it is one value shared by
         * every instance and is not computed from the fields below.
         */
        private static int cassettleInfoLen = 65;
    	public int nLogicID;    // 钞箱逻辑ID，即当前钞箱所在的物理位置
        public int eType;       // 钞箱类型
        public int eStatus;     // 钞箱状态
        public int nTotalCount; // 现钞总数
        public int nOutCount;   // 总出钞数
        public int nRemainCount;// 钞箱余钞
        public int nInvalidCount;// 残币数
        public int nRejectCount;// 回收数
        public CASSETTEID  sCassetteID;// 钞箱ID

        //获取钞箱结构长度
        public static int getCassettleInfoLen() {
            return cassettleInfoLen;
        }
    }

    // 钞箱ID结构体
    public static class CASSETTEID {
        /**
         * Evaluates to 22 when the class loads; getCassettleIDLen returns it unchanged for every
         * instance.
         */
        private static int cassettleIDLen = 8 + 14;
    	public int nID;   		    // 钞箱ID
        public String cID;          // 钞箱ID字符串
        public String cCurrency;    // 币种
        public int nDenomination;   // 面值
        public int nBillHorizontal; //钞票水平方向长度
        public int nBillVertical;   //钞票垂直方向长度
        public int nBillThickness;  //钞票厚度
        public int nHopper;         //钞票进出口的位置

        //获取钞箱结构长度
        public static int getCassettleIDLen() {
            return cassettleIDLen;
        }
    }

    /* Cash call back status */
    public static interface CashListener {
        void onGetStatus(int nUnit, int nStatus, int nExtra, int nData);
    }

    /* This function opens the cash machine device and registers the status listener */
    public abstract int open(CashListener listener);

    /* This function returns the cash machine device status */
    @Override
    public abstract int getStatus();

    /* This function lock cash machine */
    public abstract int cashLock();

    /* This function unlock cash machine */
    public abstract int cashUnlock();

    public abstract int cashAdd(int iMode);

    public abstract int cashOut(int nNum, int nOutputType);

    public abstract int getHwStatus();

    public abstract int cashClear();

    public abstract int advPlay(int nIndex);

    public abstract int advStop();

    public abstract int audioPlay(int nIndex);

    public abstract int audioStop();

    public abstract int LedControl(int nID, int nColor);

    public abstract CASSETTEID[] getCassetteID();

    public abstract CASSETTEINFO[] getCassetteInfo();

    /**
     * Arrays are passed by reference, so an implementation can write into szSN in place, while the
     * int result comes back separately from that buffer.
     */
    public abstract int cashGetSN(int nMode, byte[] szSN);

    public abstract int loadMkey(byte[] pMbuf);

    public abstract int loadWkey(byte[] pWbuf);

    public abstract int encryptCashOut(byte[] pIn, int nKey, int nAlgo);

    public abstract int monitorStart(byte[] pMBuf);

    public abstract int monitorEnd();

    @Override
    public abstract int close();

}
