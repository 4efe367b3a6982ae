/*
 * Groups EMV input codes as int constants in static nested classes: parameter operations,
 * transaction types, account types, online outcomes and operator results. None of it has
 * behaviour; callers pick a nested class and pass or compare its values by number. Two names with
 * the same value therefore cannot be told apart once a code has been received.
 */
package com.calsadex.sdk.device.emv;

public class EMV_CONSTANTS {

    public static class ParamOper{
        /**
         * Operation codes run 1 to 3, and zero is not assigned to any operation.
         */
        public static final int ADD_PARAM = 0x01; // 添加参数
	    public static final int DELETE_PARAM = 0x02;// 删除参数
	    public static final int CLEAR_PARAM = 0x03;// 清除参数
    }


    /**
     * Standard codes lie between 0x00 and 0x40 and are not declared in numeric order, so check the
     * whole list before adding a value. EMV_TRANSTYPE_CASHBACK and
     * EMV_TRANSTYPE_GOODS_SERVICES_WITH_CASH are both 0x09, so a received 0x09 matches both names.
     */
    public static class EMV_TRANSTYPE{

        /*商品/服务*/ 
        public static final int EMV_TRANSTYPE_GOODS_SERVICES = 0x00; 
        /*取现*/ 
        public static final int EMV_TRANSTYPE_CASH = 0x01;
        /*退货*/ 
        public static final int EMV_TRANSTYPE_RETURNS = 0x20; 
        /*调整借账*/ 
        public static final int EMV_TRANSTYPE_ADJUSTMENT_DEBIT = 0x02; 
        /*支票担保*/ 
        public static final int EMV_TRANSTYPE_CHEQUE_GUARANTEE = 0x03;
        /*支票校验*/ 
        public static final int EMV_TRANSTYPE_CHEQUE_VERIFICATION = 0x04;
        /*欧洲支票*/ 
        public static final int EMV_TRANSTYPE_EUROCHEQUE = 0x05; 
        /*旅游支票*/ 
        public static final int EMV_TRANSTYPE_TRAVELLER_CHEQUE = 0x06;
        /*信用证*/ 
        public static final int EMV_TRANSTYPE_LETTER_OF_CREDIT = 0x07;
        /*转账(Giro)*/ 
        public static final int EMV_TRANSTYPE_GLRO = 0x08; 
        /*返现*/ 
        public static final int EMV_TRANSTYPE_CASHBACK = 0x09;
        /*商品/服务带现金*/ 
        public static final int EMV_TRANSTYPE_GOODS_SERVICES_WITH_CASH = 0x09;
        /*调整贷款*/ 
        public static final int EMV_TRANSTYPE_ADJUSTMENT_CREDIT = 0x22; 
        /*存款*/ 
        public static final int EMV_TRANSTYPE_DEPOSITS = 0x21;
        /*支票存款担保*/ 
        public static final int EMV_TRANSTYPE_CHEQUE_DEPOSIT_GUARANTEE = 0x23; 
        /*支票存款*/ 
        public static final int EMV_TRANSTYPE_CHEQUE_DEPOSIT = 0x24; 
        /*可用余额查询*/ 
        public static final int EMV_TRANSTYPE_AVAILABLE_FUNDS_INQUIRY = 0x30;
        /*余额查询*/ 
        public static final int EMV_TRANSTYPE_BALANCE_INQUIRY = 0x31;
        /*转账*/ 
        public static final int EMV_TRANSTYPE_TRANFER = 0x40;
        /**
         * Underscore-prefixed codes use 0xF0 to 0xFF, above every standard code in this class.
         */
        public static final int _EMV_TRANSTYPE_PBOCLOG                  = 0xF0;
        public static final int _EMV_TRANSTYPE_READ_PAN                 = 0xF1;
        public static final int _EMV_TRANSTYPE_READ_TRACK2              = 0xF2;
        public static final int _EMV_TRANSTYPE_CL_INQUIRY               = 0xF3;
        public static final int _EMV_TRANSTYPE_EC_INQUIRY               = 0xF4;
        public static final int _EMV_TRANSTYPE_LITE_FLOW                = 0xF5;
        public static final int _EMV_TRANSTYPE_UNKNOWN                  = 0xFF;

    }

    /**
     * Account codes step by 0x10, from 0x00 to 0x30.
     */
    public static class EMV_ACCOUNTTYPE{
        /*未定义账户*/ 
        public static final int EMV_ACCOUNT_DEFAULT = 0x00; 
        /*存款账户*/ 
        public static final int EMV_ACCOUNT_SAVINGS = 0x10; 
        /*支票借记*/ 
        public static final int EMV_ACCOUNT_CHEQUE_DEBIT = 0x20;
        /*贷款账户*/ 
        public static final int EMV_ACCOUNT_CREDIT = 0x30;
    }

    /**
     * Online outcomes run 0x00 to 0x05 in steps of one; the underscore-prefixed value takes the
     * next free number after the standard ones.
     */
    public static class EMV_ONLINERESULTS{
        public static final int EMV_ONLINE_NOT = 0x00; 
        public static final int EMV_ONLINE_FAIL = 0x01; 
        public static final int EMV_ONLINE_SUCC_ACCEPT = 0x02; 
        public static final int EMV_ONLINE_SUCC_DENIAL = 0x03; 
        public static final int EMV_ONLINE_SUCC_ISSREF = 0x04;
        public static final int _EMV_2GAC_AAC = 0x05;
    }

    /**
     * Only success is zero and every other result is negative, so a test for value < 0 catches any
     * non-OK outcome.
     */
    public static class EMV_OPERRESULTS{
        public static final int EMV_OPER_OK =       0x00;
        public static final int EMV_OPER_CANCEL =   (-1);
        public static final int EMV_OPER_BACK =     (-2);
        public static final int EMV_OPER_QUIT =     (-3);

        /**
         * Continues the negative sequence from -4 to -7 after QUIT at -3.
         */
        public static final int EMV_OPER_TIMEOUT        = (-4);
        public static final int EMV_OPER_BYPASS         = (-5);
        public static final int EMV_OPER_UNSUPPORTED    = (-6);
        public static final int EMV_OPER_REPORT_APP     = (-7);
    }

}
