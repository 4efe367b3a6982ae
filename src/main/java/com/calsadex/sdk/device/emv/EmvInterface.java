package com.calsadex.sdk.device.emv;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/**
 * EMV(IC card)
 *
 */
public abstract class EmvInterface {

    /**
     * Kernel ids are byte values, to match the byte returned by getKernalId. getKernelIndex and
     * setKernelIndex take a plain int that their javadoc ties to TRANS_KERNEL_TYPE_ constants, so
     * these three are a separate set and are not the values documented there.
     */
    public static final byte PBOC_KERNAL         = (byte)0x01;//!< PBOC内核
    public static final byte QPBOC_KERNAL        = (byte)0x02;//!< QPBOC内核
    public static final byte UPCASH_KERNAL       = (byte)0x03;//!< UPCASH内核

    /**
     * Transaction type codes for setTransType, which takes a byte; hence the casts. The values are
     * not in declaration order and leave gaps: 0x02, 0x03 and 0x08 are not assigned here. When
     * adding a type, check the numbers rather than the position in this list. Two names sharing
     * one value could not be told apart once passed in.
     */
    public static final byte TRANS_GOODS_SERVICE = (byte)0x00;//!< 消费
    public static final byte TRANS_CASH          = (byte)0x01;//!< 取现
    /**
     * 0x06 is declared ahead of 0x04 and 0x05. The order of these lines carries no meaning, only
     * the values do.
     */
    public static final byte TRANS_PAYMENT       = (byte)0x06;//!< 结算
    public static final byte TRANS_INQUIRY       = (byte)0x04;//!< 查询
    public static final byte TRANS_TRANSFER      = (byte)0x05;//!< 转账
    public static final byte TRANS_ADMIN         = (byte)0x07;//!< 管理交易(对内)
    public static final byte TRANS_CASHBACK      = (byte)0x09;//!< 取现自助
    /**
     * 0x0B is listed before 0x0A and 0x0C. These three are the balance and record query types.
     */
    public static final byte TRANS_EC_BALANCE	 = (byte)0x0B;//!< 电子现金余额
    public static final byte TRANS_CARD_RECORD	 = (byte)0x0A;//!< 指定类型交易记录
    public static final byte TRANS_LOAD_RECORD	 = (byte)0x0C;//!< 圈存交易记录

    // emv process message

    /**   this message is for init interface   */
    public static final int EMV_CARD_MSG       = 0x6fffffff;
    /**  This message indicate that there is something need to process in EMV kernal.*/
    public static final int EMV_PROCESS_MSG   = 0x7fffffff;


    /**
     * Card presence values. They reuse 0 and 1, which are also the values of STATUS_ERROR and
     * STATUS_CONTINUE, READER_TYPE_ALL and READER_TYPE_CONTACT_CARD, and EMV_PREPROCESS_OFFLINE
     * and EMV_PREPROCESS_ONLINE. An int on its own therefore does not show which family it came
     * from. Compare a result only against the constants the method that produced it documents.
     * Also note that READER_TYPE_ALL is 0 rather than 1 | 2 = 3, so reader types are matched as
     * whole values, not tested bit by bit.
     */
    public static final int CARD_INSERT = 0;
    public static final int CARD_REMOVED = 1;


    /*check the result of the processing,which will continue, error or complete*/
    /** process continue*/
    public static final int STATUS_CONTINUE    = 0x01;
    /** error occur*/
    public static final int STATUS_ERROR       = 0x00;
    /** process complete*/
    public static final int STATUS_COMPLETION  = 0x02;

    /**
     * Nested only to group the card-info kinds that getCardInfo(int) refers to. MASK_CARD is (1 <<
     * 0) = 1, bit 0 of a mask. A further kind on the next bit, (1 << 1) = 2, could be ORed with it
     * without overlapping.
     */
    public static class CardInfoType
    {
        // choose the card type
        public static final int MASK_CARD                = ( 1 << 0x0);
    }
    /**< 读接触式卡*/
    public static final int READER_TYPE_CONTACT_CARD    = 0x01;
    /**< 读非接触式卡*/
    public static final int READER_TYPE_CONTACTLESS_CARD= 0x02;
    /**< 读所有的卡*/
    public static final int READER_TYPE_ALL             = 0x00;


    /** return to all set*/
    public static final int EMV_PREPROCESS_OFFLINE = (0<<0);
    /** online to process in EMV kernal*/
    public static final int EMV_PREPROCESS_ONLINE  = (1<<0);


    /*definition of JCB interface */
    public interface EMVJCBListener {
        /**
         *
         * case:JCB_CVM_RETURN_CONF
         * @return
         */
        public int emvSetdisptapcardagain();
        /**
         *
         * case:JCB_CVM_VERIFY_CARD_NUMBER
         * @return
         */
        public int emvSetVerifycardno(byte[] szCardNo);

        /**
         *
         * case:jcb_CandList_conf
         * @return
         */
        public int emvSetBeforeGPO();

        /**
         *
         * case:remove card when mobile payment
         * @return
         */
        public int emvDispRemoveCard();
    }

    /*definition of paypass interface*/
    public interface EMVPaypassListener {
        /*paypass: request online pin input*/
        int emvPaypassRequestOnlinePin();
        /**
         * online auth here is for paypass
         * @param TransInfo  input parameter:transaction data
         * @param OnlineResp  output parameter:online auth result,define by paypass spec
         * @param OnlineRespLen  output parameter:length of authrep in EMV spec,26+19+3
         * @param OnlineRespRemainData  output parameter:temp data of authrep in EMV spec,16
         * @param TextLen    input/output parameter , as input:length of remain data in EMV spec,set 0 as default; as output: 0?no answer for qpboc : have answer for qpboc
         * @return 0 success else error code  define by sdk
         */
        int emvPaypassOnlineAuth(byte[] TransInfo,byte[] OnlineResp,int OnlineRespLen,byte[] OnlineRespRemainData,int OnlineRespRemainDataLen,byte[] isContinueAuth,int TextLen);
    }

    /**get the kernal type*/
    public abstract byte getKernalId();
    /**
     * set terminal parameter
     *
     * @param data  constructed according to{@link EMV_CAPK_PARAM  and EMV_APPLIST_PARAM }
     * @return 0/success   -1/failed
     */
    public abstract int setTerminalParam(byte[]data);

    /**
     * clear terminal parameters
     *
     * @return 0/success   -1/failed
     */
    public abstract int clrTermparam();

    /**
     * clear transaction logs in kernel
     *
     */
    public abstract int clrTranslog();

    /**
     * append the configuration of Card Interctiom Manager
     *
     * @param data the contents  constructed according to {@link EMV_CAPK_PARAM  and EMV_APPLIST_PARAM }
     *             the content of each element constructed according to {@link EMV_CIM_PARAM or EMV_CIM_PARAM_V2}
     * @return 0/success   -1/failed
     */
    public abstract int addDrl(byte[] data);

    /**
     * clear the DRL configuration
     *
     * @return 0/success   -1/failed
     */
    public abstract int clrDrl();

    /**
     *  get the version.
     *
     *  @return version
     */
    public abstract String getVersion();

    /**
     * set transaction type
     * @param data the transaction type, one of TRANS_...
     * @return 0/success   -1/failed
     */
    public abstract int setTransType(byte data);

    /**
     * set transaction amount
     *
     * @param value the  transaction amount
     * @return 0/success   -1/failed
     */
    public abstract int setTransAmount(long value);

    /**
     * set other transaction amount
     *
     * @param value the  other transaction amount
     * @return 0/success   -1/failed
     */
    public abstract int setOtherAmount(long value);

    /**
     * set forced online or other common items
     *
     * @param emvInitFlag
     *      if bit 0 is 1, it is forced online;
     *      if bit 1 is 1,qppboc to force online (msr)
     *      if bit 2 is 1,select application as simplicity as possible
     *      if bit 3 is 1,select qpboc/emv kernal (just mag card can working)
     *      if bit 4 is 1, there are some choices that need customer to choose for msr card insert.
     *
     * @return 0/success other/error code
     */
    public abstract int setForceOnline(int emvInitFlag);

    /**
     * select the current account type
     *
     * @param AccountType
     *      0-default
     *      1.savings card
     *      2.check card
     *      3.credit card
     *      other reseverd
     * @return 0/success   -1/failed
     */
    public abstract int setAccountTypeSelected(int AccountType);

    /**
     * set card type
     * @param CardInfoType -Card cardType :stripe card, IC card,PBOC,QPBOC
     * @return 0/success   -1/failed
     */
    public abstract int setCardType(int cardType);


    /**
     * initialize callback data for rx user
     *
     * @param handler  the handler to process message
     */
    public abstract void initialize(Handler handler);

    /**
     * preprocess for EMV, usually, just input  EMV_PREPROCESS_OFFLINE as the mode;
     * if jRemoteLCD need online the SDK would perfrom remote authentication
     * step1: JNI call emvPreprocess, then jRemoteLCD call online to remote service server then return to the device
     * step2: jRemoteLCD call getTagValue to get AuthData->public key certification form remote service server,then the device verify the authcode via 8A
     * step3: if check authcode correctly, call setOnlineResult  or performed begin process as step1
     * @param mode was set by jRemoteLCD, usually, just input EMV_PREPROCESS_OFFLINE as the mode;
     *
     * @return  ERROR       0;CONTINUE    1;COMPLETION    2.
     */
    public abstract int preprocess(int mode);

    /**
     *
     * @return  ERROR       0;CONTINUE    1;COMPLETION    2.
     */
    public abstract int process();

    /**
     * can call this function to stop emv event handler when on working.
     *
     * @return 0/success other/error code
     */
    public abstract int processExit();


    /**
     * get the fly into the kernal value
     *
     * @return kernal id predefined as TRANS_KERNEL_TYPE_...
     */
    public abstract int getKernelIndex();


    /**
     * set the fly into kernal id
     *
     * @param KernelIndex predefined as TRANS_KERNEL_TYPE_...
     * @return 0/success other/error code
     */
    public abstract int setKernelIndex(int KernelIndex);

    /**
     * set the result of id validation
     *
     * @param result
     *  0-pass validation and continue transaction
     *  1-not pass validation and stop transaction
     *  @return 0/success other/error code
     */
    public abstract int setIdCheckResult(int result);


    /**
     * Determine whether it is necessary to sign
     *
     * @return need sign or not
     *      -2;unknown state, need hand over the control to call application
     *      0,no need sign ,
     *      1,need sign,
     *      >10000, timer ID
     */
    public abstract int isNeedSignature();


    /**
     * Determine whether it is necessary to perform
     *
     * @return IS or NOT need advice,
     *      -2:Unknown state, need hand over the control to call application
     *      -1:Err
     *      0,no need advice ,
     *      1,need advice ,
     *      >10000, timer ID
     */
    public abstract int isNeedAdvice();


    /**
     * set the result of withdrawal transaction in self-service
     *
     * @param result
     *  0-pass validation and continue transaction
     *  1-not pass validation and stop transaction
     *  @return 0/success other/error code
     */
    public abstract int setIssrefResult(int result);

    /**
     * The end of the transaction, the customer should set the result of the transaction
     *
     * @param result authorise result
     * @param AuthCode authcode from remote authorisation service
     * @param AuthCodeLen should be 6
     *
     * @return the result of setting values
     */
    public abstract int setOnlineResult(int result, byte[] AuthCode, int AuthCodeLen  );

    /**
     *
     * @param choiceIndex  choice of Card Reader
     *  -1:timeout,
     *  >0 :choice starting with 1
     *
     */
    public abstract int setCardCandidateListResult(int choiceIndex);

    /**
     *
     *
     * @param requestTag to justify  multiply data via request tag value
     * @param tag        tag data
     * @return input value 0;output:0,NULL; >0 indicates the length
     */
    public abstract int getICCTagData(int requestTag, byte[] tag);

    /**
     *setting the value forced by to call  application
     *
     * @param modifyTag to justify the  multiply new data via modifyTag value
     *                  supporting modify:95,9B
     * @param tag        value->tag : len (1~4) tlv (n) value
     * @return 0: not modified, 0xff: changed, <0: return value, >0: written successful via returned value
     */
    public abstract int setICCTagData(int modifyTag, byte[] tag);
    /**
     * the parameter setting to be set in  kernal
     *
     * @param Tag  ID to get data from kernal
     * @param NULL set NULL here
     * @return as bundle ,to deal with the parameter named tvr from kernal.
     */
    public abstract byte[] getSecTagValue(int Tag, int Len, Bundle NULL);
    /**
     * set pin pass result
     *
     * @param result 0-confirm input pass , the other as fail
     * @return successful or fail
     */
    public abstract int setPinByPassConfirmed(int result);
    /**
     * show the rest times of pin tries to input, some application need know this and diaplsy to card holder
     *
     * @param Type       mode
     *                  TYPE_PIN      offline plaintext PIN
     *                  TYPE_ENC_PIN  offline enciphered PIN
     * @param RetryTimes 0xff:Normal
     *                  other:Número de intentos restantes
     * @return success or fail
     */
    public abstract int setOfflinePinEntered(int Type, byte[] RetryTimes, int preReturn);

    /**
     * show the rest times of pin tries to input, some application need know this and diaplsy to card holder
     *
     * @param Type       mode
     *                  TYPE_PIN      offline plaintext PIN
     *                  TYPE_ENC_PIN  offline enciphered PIN
     * @param RetryTimes 0xff:Normal
     *                  other:Número de intentos restantes
     * @return success or fail
     */
    public abstract int setOnlinePinEntered(int Type, byte[] RetryTimes, int preReturn);

    /**
     * set EC balance confirm
     *
     * @param result 0-user Confirmed and online process; 1-user Cancelled;
     * @return success or fail
     */
    public abstract int setECComfirm(int result);

    /**
     * Get transaction log data,must after a transaction
     * @param recNO log num from 1-Max
     * @param value  recorded context
     * @return 0/success other/error code
     */
    public abstract int getTransLog(int recNO,byte[] value);

    /**
     * Get load log data
     * @param recNO log num from 1-Max
     * @param value  recorded context
     * @return 0/success other/error code
     */
    public abstract int getLoadLog(int recNO,byte[] value);

    /**
     * Clear the terminal parameter to initial state
     *
     * @return  0/success other/error code
     */
    public abstract int clearAidParam();

    /**
     * Clear the capk  parameter to initial state
     *
     * @return  0/success other/error code
     */
    public abstract int clearCAPKParam();


    /**
     * clear corresponding Terminal parameter via the aid
     *
     * @param aid
     * @return  0/success other/error code
     */
    public abstract int updateAidParam(int operation,byte[] aid);

    /**
     * clear corresponding Terminal parameter via the  capk
     *
     * @param capk
     * @return  0/success other/error code
     */
    public abstract int updateCAPKParam(int operation,byte[] capk);

    /**
     * getter method of ExpandTagDataListCandidate
     *
     * @param buffContent nossi content will be response
     * @return  0/success other/error code
     */
    public abstract int getCardCandidateList(byte[] buffContent);

    /**
     * get card info
     *
     * @param outLen kind of card info, see {@link CardInfoType}
     * @return  card no content will be response
     */
    public abstract byte[] getCardInfo(int outLen);

    /**
     * get value from db template
     *
     * @param requestTag: to justify  multiply data via request tag value,
     * @return input value 0;output:0(null, > 0 indicates the length)
     * @param tag        pointer to the buffer that get the value
     */
    public abstract int getTagData(int requestTag,byte[] tag);

    /**
     * get aid list
     *
     * @return  the aid list
     */
    public abstract List<byte[] > getAidParam();

    /**
     * get capk list
     *
     * @return  the capk list
     */
    public abstract List<byte[]> getCapkParam();

    /**
     * get terminal parameters
     *
     * @return  the terminal parameters, or null when the kernel has none
     */
    public abstract byte[] getTerminal();

    ////////////////////////////////////////////////////////////////////////////////////////
    //paypass interface here
    ////////////////////////////////////////////////////////////////////////////////////////
    /**
     * reg the EMV PayPass CallBack
     *
     * @param mPaypassCB emv qpboc call back function
     */
    public abstract void setEmvPaypassListener(EMVPaypassListener mPaypassCB);

    /**
     * reg the EMV JCB CallBack
     *
     * @param mJCBCB emv JCB call back function
     */
    public abstract void setEmvJCBListener(EMVJCBListener mJCBCB);

    /**
     * add card Black
     *
     * @param cardBlack  the black list information to be set
     * @return : 0 Successful 1 The blacklist is full 2 syntax error
     */
    public abstract int addCardBlack(EMV_CARDBLACK cardBlack);

    /**
     * clear card Black
     *
     * @return :0 Successful error code
     */
    public abstract int clearCardBlack();

    /**
     * add cert Black
     *
     * @param certBlack  the black list information to be set
     * @return :0 Successful 1 The blacklist is full 2 syntax error
     */
    public abstract int addCertBlack(EMV_CERTBLACK certBlack);

    /**
     * clear cert Black
     * @return :0 Successful
     */
    public abstract int clearCertBlack();

}
