/*
 * Connects the EmvInterface API to an EMV transaction kernel reached through an IEmvKernel binder.
 * Most public methods follow the same path: write a start entry to the device manager's app log,
 * call getEMV() to re-acquire the binder if it is still null, forward the call, log the result,
 * and on any exception log it and return a fallback (-1, 0 or null). Kernel callbacks arrive
 * through the inner EmvKernelListener. It turns status and card events into messages for the
 * Handler given to initialize(), and passes Paypass and JCB requests to the listeners set through
 * the setters. Until initialize() has stored a Handler, events are dropped with an error log. The
 * blacklist methods pack their argument objects into fixed 16-byte records before sending them.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calsadex.android.util.HexDump;
import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Constants;
import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.aidl.IEmvKernel;
import com.calsadex.sdk.device.aidl.IEmvKernelListener;
import com.calsadex.sdk.device.emv.EMV_CARDBLACK;
import com.calsadex.sdk.device.emv.EMV_CERTBLACK;
import com.calsadex.sdk.device.emv.EmvInterface;

import java.util.ArrayList;
import java.util.List;

public class EmvInterfaceImpl extends EmvInterface {
    /**
     * The value -1 sends the constructor and getEMV() to getEmvKernelInterface(). mType also
     * starts at -1 until the constructor assigns it.
     */
    public static final int TYPE_EMV = -1;
    private static final String TAG = "EmvInterfaceImpl__SDK:";
    /**
     * initialize() resets this to false.
     */
    protected boolean mbForceClosed = false;
    protected int mStatus = -1;
    /**
     * Public and read afresh on every Paypass callback, so it can be replaced at any time. While
     * it is null, those callbacks answer the kernel with -1.
     */
    public EMVPaypassListener mPaypassListener;
    /**
     * Read on every JCB-related callback. While it is null, each of them logs an error and answers
     * -1.
     */
    public EMVJCBListener mJcbListener;
    private Context mContext = null;
    private DeviceManagerImpl mDeviceManager = null;
    /**
     * Can be null if the binder lookup returned nothing, since the AIDL asInterface(null) returns
     * null. getEMV() retries the lookup before each call.
     */
    private IEmvKernel mIEmvKernel;
    /**
     * Sent to the kernel by initialize(), which replaces it with a new instance on every call.
     */
    private EmvKernelListener mIEmvKernelListener;
    /**
     * Set only by initialize(). While it is null, postEmvProcessEvent and postCardEvent log the
     * event and discard it.
     */
    private Handler mMyHandler;
    private boolean mbSmartCardReaderOpened = false;
    private boolean mbContactlessCardReaderOpened = false;
    /**
     * Written by emvCardEventCallback while holding this object's monitor and followed by
     * notify(), so a thread waiting on the monitor can read the latest card event after waking.
     */
    private int mCardEvent = -1;
    private int mType = -1;

    /**
     * TYPE_EMV takes the binder from getEmvKernelInterface(). Every other type takes the device
     * binder by type Device.TYPE_EMV_EX. getEMV() repeats the same choice.
     */
    EmvInterfaceImpl(DeviceManagerImpl deviceManager, int type) {
        // mContext is used here only to supply the package name for every writeAppsLog entry.
        mDeviceManager = deviceManager;
        mContext = deviceManager.getContext();
        mType = type;
        if (mType != TYPE_EMV) {
            mIEmvKernel = IEmvKernel.Stub.asInterface(mDeviceManager.getDeviceBinderByType(Device.TYPE_EMV_EX));
        } else {
            mIEmvKernel = IEmvKernel.Stub.asInterface(mDeviceManager.getEmvKernelInterface());
        }
        // Created here so the field is non-null before initialize(), which then replaces it with a
        // fresh instance.
        mIEmvKernelListener = new EmvKernelListener();
    }

    /**
     * Does nothing once mIEmvKernel is non-null, so a proxy obtained earlier is kept as is. If the
     * remote side has gone away, the forwarded calls throw and land in each caller's catch block.
     * If the lookup still yields null, the caller's next line throws NullPointerException, which
     * the same catch blocks absorb.
     */
    private void getEMV(){
        if (mIEmvKernel == null) {
            if (mType != TYPE_EMV) {
                mIEmvKernel = IEmvKernel.Stub.asInterface(mDeviceManager.getDeviceBinderByType(Device.TYPE_EMV_EX));
            } else {
                mIEmvKernel = IEmvKernel.Stub.asInterface(mDeviceManager.getEmvKernelInterface());
            }
        }
    }

    /**
     * 内部类：EMV内核回调的实现
     */
    private class EmvKernelListener extends IEmvKernelListener.Stub {
        @Override
        public void emvCallback(int status, int chValue) {
            // Runs on a binder thread. It only logs and queues the status, so the kernel is not
            // held up by application work.
            SzztDebug.d(TAG, "emvCallback() status =" + status + " code =" + chValue);
            postEmvProcessEvent(status, chValue);
        }

        @Override
        public void emvCardEventCallback(int event) {
            SzztDebug.d(TAG, "emvCardEventCallback() event =" + event);
            // Locks the outer instance because notify() requires owning that monitor and would
            // otherwise throw IllegalMonitorStateException. The event is stored before notify() so
            // that the woken waiter sees the new value.
            synchronized (EmvInterfaceImpl.this) {
                try {
                    mCardEvent = event;
                    EmvInterfaceImpl.this.notify();
                    // The message is posted while the lock is still held. Any exception is caught
                    // and logged here so that it never propagates back across the binder to the
                    // kernel.
                    postCardEvent(event);
                } catch (Exception e) {
                    SzztDebug.e(TAG, "emvCardEventCallback  failed:" + e.getMessage());
                }
            }
        }

        @Override
        public int emvPaypassRequestOnlinePin() {
            // Asks the application for online PIN entry. The listener's return value goes straight
            // back to the kernel, and -1 is returned when no listener is set.
            return mPaypassListener != null ? mPaypassListener.emvPaypassRequestOnlinePin() : -1;
        }

        @Override
        public int emvPaypassOnlineAuth(byte[] outSdaTag9f4b, byte[] online_result,
                int online_result_len, byte[] outScriptResult, int outScriptResultLen,
                byte[] Iad, int outIadLen) {
            // All arrays and lengths pass through unchanged. The listener is expected to fill the
            // output arrays, and its return value becomes the kernel's result. Without a listener
            // the kernel gets -1 and the arrays are left untouched.
            return mPaypassListener != null ? mPaypassListener.emvPaypassOnlineAuth(outSdaTag9f4b,
                    online_result, online_result_len, outScriptResult, outScriptResultLen,
                    Iad, outIadLen) : -1;
        }
        
		@Override
		public int emvSetBeforeGPO() {
            // Same pattern as the three JCB callbacks below: forward to mJcbListener and return
            // its result, or log and return -1 when no listener has been set.
            if (mJcbListener != null) {
                return mJcbListener.emvSetBeforeGPO();
            } else {
                SzztDebug.e(TAG, "mJcbListener is null");
                return -1;
            }
		}

		@Override
		public int emvDispRemoveCard() {
            if (mJcbListener != null) {
                // The listener's return value is handed back to the kernel unchanged.
                return mJcbListener.emvDispRemoveCard();
            } else {
                SzztDebug.e(TAG, "mJcbListener is null");
                return -1;
            }			
		}

		@Override
		public int emvSetVerifycardno(byte[] cardNo) {
            if (mJcbListener != null) {
                // cardNo is passed to the listener as received from the kernel, with no copy or
                // check.
                return mJcbListener.emvSetVerifycardno(cardNo) ;
            } else {
                SzztDebug.e(TAG, "mJcbListener is null");
                return -1;
            }		
		}

		@Override
		public int emvSetdisptapcardagain() {
            if (mJcbListener != null) {
                // The only JCB callback whose result is not otherwise logged here.
                return mJcbListener.emvSetdisptapcardagain();
            } else {
                SzztDebug.e(TAG, "mJcbListener is null");
                return -1;
            }			
		}
    }

    /**
     * 向调用者发送emv在读卡器操作中的状态
     *
     * @param status
     */
    private void postEmvProcessEvent(int status, int chValue) {
        // Without a Handler, which is the state before initialize(), the status is lost and only
        // this error log records it.
        if (mMyHandler == null) {
            SzztDebug.e(TAG, "Missed one emv message-status=" + status + " code=" + chValue);
            return;
        }
        // EMV status messages use EMV_PROCESS_MSG as "what", with arg1 = status and arg2 =
        // chValue. The receiving Handler must dispatch on this "what" to tell them apart from card
        // events.
        Message m = Message.obtain(mMyHandler, EMV_PROCESS_MSG, status, chValue);
        // For example, status 3 with chValue 0 becomes what=EMV_PROCESS_MSG, arg1=3, arg2=0.
        // Message.obtain takes the message from the framework pool and sets its target to
        // mMyHandler.
        SzztDebug.d(TAG, "postEmvProcessEvent status=" + status + " code=" + chValue);
        // Queues the message on the Handler's own thread, so the application handles it there
        // rather than on the binder thread.
        mMyHandler.sendMessage(m);
    }

    private void postCardEvent(int event) {
        // A card event that arrives before initialize() is still stored in mCardEvent and
        // notified, but it is not delivered as a message.
        if (mMyHandler == null) {
            SzztDebug.e(TAG, "Missed one emv card event =" + event);
            return;
        }
        // Card events use what=EMV_CARD_MSG with arg1 = event and arg2 always 0. This lets one
        // Handler tell them apart from EMV_PROCESS_MSG status messages.
        Message m = Message.obtain(mMyHandler, EMV_CARD_MSG,event,0);
        mMyHandler.sendMessage(m);   
    }
    /**
     * EMV的初始化函数
     *
     * @param handler 用于接收EMV状态和卡事件消息的Handler
     */
    @Override
    public void initialize(Handler handler) {
        // Every log entry is tagged with this application's package name.
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->initialize start-->");
        try {
            // The Handler is stored before the kernel is initialized, so callbacks fired during
            // kernel initialization already have a target.
            mbForceClosed = false;
            mMyHandler = handler;
            // A new stub on every call means a repeated initialize() registers a fresh listener
            // object with the kernel.
            mIEmvKernelListener = new EmvKernelListener();
            SzztDebug.w(TAG, "mIEmvKernelListener -->" + mIEmvKernelListener);
            getEMV();
            // If the binder is still unavailable, the NullPointerException is caught below. The
            // method then returns normally with only an error log, so callers cannot detect the
            // failure from here.
            mIEmvKernel.initialize(mIEmvKernelListener);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->initialize end-->");
        } catch (Exception e) {
            SzztDebug.e(TAG, "initialize failed: " + e.getMessage());
        }
    }

    /**
     * 设置Paypass卡的监听类
     *
     * @param paypassListener
     */
    @Override
    public void setEmvPaypassListener(EMVPaypassListener paypassListener) {

        // A plain field write with no locking. Binder callbacks read the field on their own
        // thread, so a listener set while a transaction runs may or may not be seen by a callback
        // already in progress.
        mPaypassListener = paypassListener;
    }

    @Override
    public void setEmvJCBListener(EMVJCBListener jcbListener) {

        // Replaces any earlier listener. Passing null makes every JCB callback return -1.
        mJcbListener = jcbListener ;
        SzztDebug.d(TAG, "setEmvJCBListener mJcbListener=" + mJcbListener);
    }
    /**
     * 根据传入的TLV的TAG，获得相应的卡内数据
     *
     * @param [tag] TLV的TAG
     * @param [resultBuf] 返回数据存储
     * @return 返回该数据的实际的长度
     */
    @Override
    public int getTagData(int tag, byte[] resultBuf) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getTagData start-->");
        // A null buffer is rejected with DEVICE_API_PARAM_ERROR before any kernel call. This lets
        // callers tell a bad argument apart from the -1 returned when the call fails.
        if (resultBuf == null) return Constants.Error.DEVICE_API_PARAM_ERROR;
        try {
            getEMV();
            // The kernel writes the tag value into resultBuf, so the buffer must be large enough
            // for the value it returns.
            int retTemp = mIEmvKernel.getTagData(tag, resultBuf);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getTagData end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getTagData failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * EMV在做EMV read records前的预处理
     *
     * @param processType 交易处理类型
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int preprocess(int processType) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->preprocess start-->");
        try {
            getEMV();
            // processType is passed through unchanged. The result comes straight from the kernel,
            // or is -1 if the call throws.
            int retTemp = mIEmvKernel.preprocess(processType);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->preprocess end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "preprocess failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 获得emv库的版本号
     *
     * @return [String]Emv库的版本号
     */
    @Override
    public String getVersion() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getVersion start-->");
        try {
            getEMV();
            // On failure the method returns null instead of a version string.
            String retTemp = mIEmvKernel.getVersion();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getVersion end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getVersion failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 设置交易金额
     *
     * @param transAmount 金额
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setTransAmount(long transAmount) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setTransAmount start-->");
        try {
            getEMV();
            // The amount is passed as a long with no range or sign check.
            int retTemp = mIEmvKernel.setTransAmount(transAmount);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setTransAmount end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setTransAmount failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置其他金额
     *
     * @param otherAmount 金额
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setOtherAmount(long otherAmount) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOtherAmount start-->");
        try {
            getEMV();
            // Same forwarding as setTransAmount, with no check on the value.
            int retTemp = mIEmvKernel.setOtherAmount(otherAmount);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOtherAmount end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setOtherAmount failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置交易类型
     *
     * @param transType 类型值
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setTransType(byte transType) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setTransType start-->");
        try {
            getEMV();
            // The byte value is passed unchanged to the kernel.
            int retTemp = mIEmvKernel.setTransType(transType);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setTransType end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setTransType failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置帐号类型
     *
     * @param accountType 类型值
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setAccountTypeSelected(int accountType) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setAccountTypeSelected start-->");
        try {
            getEMV();
            // accountType is forwarded without a check.
            int retTemp = mIEmvKernel.setAccountTypeSelected(accountType);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setAccountTypeSelected end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setAccountTypeSelected failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 执行EMV处理流程
     *
     * @param 无
     * @return 返回结果值:STATUS_PRE_PROCESS, STATUS_READ_RECORD等
     */
    @Override
    public int process() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->process start-->");
        try {
            getEMV();
            // The return value comes directly from the kernel. Status updates raised while
            // processing arrive separately through emvCallback as EMV_PROCESS_MSG messages.
            int retTemp = mIEmvKernel.process();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->process end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "process failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 判断交易是否需要通知后台
     *
     * @param 无
     * @return EMV_TRANS_NEED_ADVICE, EMV_TRANS_NO_ADVICE
     */
    @Override
    public int isNeedAdvice() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isNeedAdvice start-->");
        try {
            getEMV();
            // Unlike most methods here, this one falls back to 0 instead of -1 when the kernel
            // call throws.
            int retTemp = mIEmvKernel.isNeedAdvice();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isNeedAdvice end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "isNeedAdvice failed: " + e.getMessage());
        }
        // The failure value 0, not -1, is what callers see if the binder call fails.
        return 0;
    }

    /**
     * 判断交易是否需要持卡人签名
     *
     * @param 无
     * @return EMV_TRANS_NEED_SIG, EMV_TRANS_NO_SIG
     */
    @Override
    public int isNeedSignature() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isNeedSignature start-->");
        try {
            getEMV();
            // Falls back to -1 on failure, unlike isNeedAdvice.
            int retTemp = mIEmvKernel.isNeedSignature();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->isNeedSignature end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "isNeedSignature failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置强制交易联机
     *
     * @param forceOnline 是否强制,FORCE_ONLINE:强制FORCE_OFF:非强制
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setForceOnline(int forceOnline) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setForceOnline start-->");
        try {
            getEMV();
            // forceOnline is forwarded unchecked.
            int retTemp = mIEmvKernel.setForceOnline(forceOnline);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setForceOnline end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setForceOnline failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 获得候选应用列表
     *
     * @param listResult 返回的IC的候选列表
     * @return 返回IC卡支持的应用个数
     */
    @Override
    public int getCardCandidateList(byte[] listResult) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardCandidateList start-->");
        // A null list buffer is rejected before the kernel is called, as in getTagData.
        if (listResult == null) return Constants.Error.DEVICE_API_PARAM_ERROR;
        try {
            getEMV();
            // The kernel fills listResult. The returned count says how many candidates it wrote.
            int retTemp = mIEmvKernel.getCardCandidateList(listResult);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardCandidateList end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getCardCandidateList failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置候选应用列表选择结果
     *
     * @param listSelectedResult 用户选择的结果，从0开始
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setCardCandidateListResult(int listSelectedResult) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setCardCandidateListResult start-->");
        try {
            getEMV();
            // The zero-based selection index is forwarded without a bounds check against the
            // candidate count.
            int retTemp = mIEmvKernel.setCardCandidateListResult(listSelectedResult);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setCardCandidateListResult end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setCardCandidateListResult failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置身份校验结果
     *
     * @param idn_mode 身份校验的模式
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setIdCheckResult(int idn_mode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setIdCheckResult start-->");
        try {
            getEMV();
            // idn_mode is forwarded unchanged.
            int retTemp = mIEmvKernel.setIdCheckResult(idn_mode);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setIdCheckResult end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setIdCheckResult failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置联机PIN输密结果
     *
     * @param err_state pin输密结果
     *        EMV_ERR_NONE 输密结果OK， EMV_ERR_CANCEL 用户取消输密 EMV_ERR_BYPASS 用户
     *        BYPASS EMV_ERR_TIMEOUT 操作超时 EMV_ERR_OTHER_ERR: 其他错误
     * @param panblock pin密文结果
     * @param pinLen pin密文的长度
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setOnlinePinEntered(int err_state, byte[] panblock, int pinLen) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOnlinePinEntered start-->");
        try {
            getEMV();
            // panblock and pinLen are forwarded without a null or length check. Any mismatch
            // between them is left to the kernel.
            int retTemp = mIEmvKernel.setOnlinePinEntered(err_state, panblock, pinLen);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOnlinePinEntered end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setOnlinePinEntered failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置离线PIN绕过的结果
     *
     * @param err_state 脱机密码pin的状态
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setPinByPassConfirmed(int err_state) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setPinByPassConfirmed start-->");
        try {
            getEMV();
            // err_state is forwarded unchanged.
            int retTemp = mIEmvKernel.setPinByPassConfirmed(err_state);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setPinByPassConfirmed end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setPinByPassConfirmed failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置发卡行参考结果
     *
     * @param state 参考结果
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setIssrefResult(int state) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setIssrefResult start-->");
        try {
            getEMV();
            // state is forwarded unchanged.
            int retTemp = mIEmvKernel.setIssrefResult(state);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setIssrefResult end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setIssrefResult failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置脱机PIN输密结果
     *
     * @param err_state pin输密结果
     *        EMV_ERR_NONE 输密结果OK， EMV_ERR_CANCEL 用户取消输密 EMV_ERR_BYPASS 用户
     *        BYPASS EMV_ERR_TIMEOUT 操作超时 EMV_ERR_OTHER_ERR: 其他错误
     * @param panblock pin密文结果
     * @param pinLen pin密文的长度
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setOfflinePinEntered(int err_state, byte[] panblock, int pinLen) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOfflinePinEntered start-->");
        try {
            getEMV();
            // Same forwarding as setOnlinePinEntered: no null or length check on panblock.
            int retTemp = mIEmvKernel.setOfflinePinEntered(err_state, panblock, pinLen);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOfflinePinEntered end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setOfflinePinEntered failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置联机结果
     *
     * @param respcode 返回的授权码，3位
     * @param authcode 返回的授权码详细信息
     * @param authcodelen 返回的授权码详细信息的长度
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setOnlineResult(int respcode, byte[] authcode, int authcodelen) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOnlineResult start-->");
        try {
            getEMV();
            // respcode, authcode and authcodelen go to the kernel as given, with no check that
            // authcodelen fits authcode.
            int retTemp = mIEmvKernel.setOnlineResult(respcode, authcode, authcodelen);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOnlineResult end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setOnlineResult failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 清除AID的参数，进行更新参数准备
     *
     * @param 无
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int clearAidParam() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clearAidParam start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.clearAidParam();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clearAidParam end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "clearAidParam failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 更新AID参数
     *
     * @param idx 第几条AID参数信息
     * @param tlv 该条AID的各参数内容
     * @return 返回新增AID条目数
     */
    @Override
    public int updateAidParam(int idx, byte[] tlv) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updateAidParam start-->");
        // A null TLV block gets DEVICE_API_PARAM_ERROR without reaching the kernel.
        if (tlv == null) return Constants.Error.DEVICE_API_PARAM_ERROR;
        try {
            getEMV();
            // idx picks the slot, and the kernel's count of added entries is returned as is.
            int retTemp = mIEmvKernel.updateAidParam(idx, tlv);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updateAidParam end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "updateAidParam failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 清除CAPK的参数
     *
     * @param 无
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int clearCAPKParam() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clearCAPKParam start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.clearCAPKParam();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clearCAPKParam end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "clearCAPKParam failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 更新CAPK参数
     *
     * @param idx 第几条CAPK参数信息
     * @param tlv 该条CAPK的各参数内容
     * @return 返回新增CAPK条目数
     */
    @Override
    public int updateCAPKParam(int idx, byte[] tlv) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updateCAPKParam start-->");
        // Same null guard as updateAidParam.
        if (tlv == null) return Constants.Error.DEVICE_API_PARAM_ERROR;
        try {
            getEMV();
            int retTemp = mIEmvKernel.updateCAPKParam(idx, tlv);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->updateCAPKParam end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "updateCAPKParam failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置终端参数
     *
     * @param termData 终端参数
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setTerminalParam(byte[] termData) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> setTerminalParam start-->");
        // A null parameter block is rejected before the call.
        if (termData == null) return Constants.Error.DEVICE_API_PARAM_ERROR;
        try {
            getEMV();
            int retTemp = mIEmvKernel.setTerminalParam(termData);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> setTerminalParam end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setTerminalParam failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 设置卡类型
     *
     * @param cardtype 卡的类型
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setCardType(int cardtype) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> setCardType start-->");
        try {
        	getEMV();
            // cardtype is forwarded without a check.
            int retTemp = mIEmvKernel.setCardType(cardtype);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> setCardType end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setCardType failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 增加到卡黑名单参数
     *
     * @param cardblack 增加到卡黑名单的内容
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int addCardBlack(EMV_CARDBLACK cardblack) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addCardBlack start-->");
        try {
            // Builds a 16-byte record: bytes 0 to 9 hold up to 10 PAN bytes, byte 10 their count,
            // byte 11 the psn, and bytes 12 to 15 the rsv. Unused bytes stay 0, and a null
            // cardblack sends all 16 bytes as 0.
            byte[] cardblack_data = new byte[16];
            if (cardblack != null) {
                String tempstr = cardblack.pan ;
                // An odd-length PAN string is padded with "F" so the hex conversion gets whole
                // digit pairs. For example, "12345" becomes "12345F". A null pan throws here, and
                // the method then returns -1.
                if ((cardblack.pan.length()%2) != 0) {
                    tempstr += "F" ;
                }
                byte[] panTemp = HexDump.hexStringToByteArray(tempstr);
                // Longer PANs are cut to their first 10 bytes, and byte 10 records the length
                // actually copied.
                int len = panTemp.length <= 10 ? panTemp.length : 10;
                System.arraycopy(panTemp, 0, cardblack_data, 0, len);
                cardblack_data[10] = (byte) len;
                cardblack_data[11] = cardblack.psn;
                // An rsv longer than 4 bytes is skipped entirely rather than truncated, leaving
                // bytes 12 to 15 as 0.
                if (cardblack.rsv != null && cardblack.rsv.length <= 4) {
                    System.arraycopy(cardblack.rsv, 0, cardblack_data, 12, cardblack.rsv.length);
                }
            }
            SzztDebug.d(TAG, "addCardBlack " + HexDump.toHexString(cardblack_data));
            getEMV();
            // The kernel's result is returned without the end-of-call log entry that the other
            // methods write.
            return mIEmvKernel.addCardBlack(cardblack_data);
        } catch (Exception e) {
            SzztDebug.e(TAG, "addCardBlack failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 增加到证书黑名单参数
     *
     * @param certblack 增加到证书黑名单的内容
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int addCertBlack(EMV_CERTBLACK certblack) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addCertBlack start-->");
        try {
            // Builds a 16-byte record: rid in bytes 0 to 4, pki in byte 5, csn in bytes 6 to 8 and
            // rsv in bytes 9 to 15 (5 + 1 + 3 + 7 = 16). Each array is truncated to its slot, and
            // null arrays leave their slot as 0.
            byte[] temp_data = new byte[16];
            if (certblack != null) {
                byte[] tmp_rid = certblack.rid;
                byte[] tmp_csn = certblack.csn;
                byte[] tmp_rsv = certblack.rsv;
                if (tmp_rid != null) {
                    // For example, a 6-byte rid keeps only its first 5 bytes. Unlike addCardBlack,
                    // oversized fields here are truncated rather than skipped.
                    int i_len = tmp_rid.length > 5 ? 5 : tmp_rid.length;
                    System.arraycopy(tmp_rid, 0, temp_data, 0, i_len);
                }
                temp_data[5] = certblack.pki;
                if (tmp_csn != null) {
                    int i_len = tmp_csn.length > 3 ? 3 : tmp_csn.length;
                    System.arraycopy(tmp_csn, 0, temp_data, 6, i_len);
                }
                if (tmp_rsv != null) {
                    int i_len = tmp_rsv.length > 7 ? 7 : tmp_rsv.length;
                    System.arraycopy(tmp_rsv, 0, temp_data, 9, i_len);
                }
            }
            SzztDebug.d(TAG, "addCertBlack " + HexDump.toHexString(temp_data));
            getEMV();
            // As in addCardBlack, the result is returned directly with no end log entry.
            return mIEmvKernel.addCertBlack(temp_data);
        } catch (Exception e) {
            SzztDebug.e(TAG, "addCertBlack failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 清除卡黑名单参数
     *
     * @param 无
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int clearCardBlack() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clearCardBlack start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.clearCardBlack();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clearCardBlack end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "clearCardBlack failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 清除证书黑名单参数
     *
     * @param 无
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int clearCertBlack() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clearCertBlack start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.clearCertBlack();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clearCertBlack end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "clearCertBlack failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 读卡退出
     *
     * @param 无
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int processExit() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->processExit start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.processExit();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->processExit end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "processExit failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取交易记录
     *
     * @param idx 第几条记录
     * @param log_data 返回交易记录
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int getTransLog(int idx, byte[] log_data) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getTransLog start-->");
        try {
            getEMV();
            // The buffer's own length tells the kernel how much it may write. A null buffer is not
            // rejected here; it is passed on with length 0.
            int retTemp = mIEmvKernel.getTransLog(idx, log_data, (log_data != null ? log_data.length : 0));
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getTransLog end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getTransLog failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 根据tag获取数据
     *
     * @param tag 标签
     * @param tag_data 返回数据
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int getICCTagData(int tag, byte[] tag_data) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getICCTagData start-->");
        if (tag_data == null) return Constants.Error.DEVICE_API_PARAM_ERROR;
        try {
            getEMV();
            // The kernel writes into tag_data, which is checked for null just above.
            int retTemp = mIEmvKernel.getICCTagData(tag, tag_data);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getICCTagData end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getICCTagData failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 根据tag设置数据
     *
     * @param tag Tag标签
     * @param tag_data tag对应value值
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setICCTagData(int tag, byte[] tag_data) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setICCTagData start-->");
        if (tag_data == null) return Constants.Error.DEVICE_API_PARAM_ERROR;
        try {
            getEMV();
            // tag_data is sent as the tag's value. A null value is rejected before the call.
            int retTemp = mIEmvKernel.setICCTagData(tag, tag_data);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setICCTagData end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setICCTagData failed: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取AID参数
     *
     * @return 返回list，每条list为TLV数据
     */
    @Override
    public List<byte[]> getAidParam() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getAidParam start-->");
        try {
            // Reads records by index from 0 upward until the kernel returns 0 or less. For
            // example, results of 40, 52 and then 0 give a list of two arrays, 40 and 52 bytes
            // long.
            List<byte[]> aidparam = new ArrayList<byte[]>();
            byte[] val = null;
            int ret = 0;
            boolean isloop = true;
            int idx = 0;
            while (isloop) {
                // Each index gets a fresh 1024-byte buffer. A result above 1024 makes the copy
                // below throw, and the method then returns null.
                val = new byte[1024];
                getEMV();
                ret = mIEmvKernel.getAidParam(idx, val);
                if (ret <= 0) {
                    isloop = false;
                } else {
                    byte[] tmp = new byte[ret];
                    // Only the first ret bytes are kept, so each list entry is exactly as long as
                    // the kernel reported.
                    System.arraycopy(val, 0, tmp, 0, ret);
                    aidparam.add(tmp);
                    idx++;
                }
            }
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getAidParam end-->"+aidparam);
            return aidparam;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getAidParam failed:" + e.getMessage());
        }
        // Any exception, even after some records were read, discards the partial list and returns
        // null. A kernel with no records gives an empty list, not null.
        return null;
    }

    /**
     * 获取CAPK参数
     *
     * @return 返回list，每条list为TLV数据
     */
    @Override
    public List<byte[]> getCapkParam() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCapkParam start-->");
        try {
            List<byte[]> capkparam = new ArrayList<byte[]>();
            byte[] val = null;
            int ret = 0;
            boolean isloop = true;
            int idx = 0;
            while (isloop) {
                val = new byte[1024];
                getEMV();
                // Same index loop, 1024-byte buffer and stop rule as getAidParam, applied to CAPK
                // records.
                ret = mIEmvKernel.getCapkParam(idx, val);
                if (ret <= 0) {
                    isloop = false;
                } else {
                    byte[] tmp = new byte[ret];
                    System.arraycopy(val, 0, tmp, 0, ret);
                    capkparam.add(tmp);
                    idx++;
                }
            }
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCapkParam end-->"+capkparam);
            return capkparam;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getCapkParam failed:" + e.getMessage());
        }
        // As in getAidParam, any failure returns null instead of a partial list.
        return null;
    }
    /**
     * Returns a new array s.length + additional bytes long, with s copied to the front and the
     * extra bytes left 0. For example, 3 bytes plus 2 gives 5 bytes with the last two 0. A null s
     * throws NullPointerException.
     */
    private static byte[] arrycopy(byte[] s, int additional) {
        byte[] t = new byte[s.length + additional];// 拷贝重新声明一个数组
        System.arraycopy(s, 0, t, 0, s.length);// 进行拷贝
        return t;
    }

    /**
     * 获取终端参数
     *
     * @return 返回终端参数
     */
    @Override
    public byte[] getTerminal() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getTerminal start-->");
        try {
            byte[] val = new byte[1024];
            int ret = 0;
            getEMV();
            // The kernel reports the parameter length. Zero or a negative value makes the method
            // return null.
            ret = mIEmvKernel.getTerminalParam(val);
            if (ret > 0) {
                byte[] tmp = new byte[ret];
                System.arraycopy(val, 0, tmp, 0, ret);
                // The bytes are logged after converting them with the platform default charset.
                mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getTerminal end-->"+new String(tmp));
                return tmp;
            }
        } catch (Exception e) {
            SzztDebug.e(TAG, "getTerminal failed:" + e.getMessage());
        }
        return null;
    }

    /**
     * 设置EC确认结果
     *
     * @param checkresult 输入金额结果 0失败, 1成功
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setECComfirm(int checkresult) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setECComfirm start-->");
        try {
            getEMV();
            // checkresult is forwarded unchanged.
            int retTemp = mIEmvKernel.setECComfirm(checkresult);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setECComfirm end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setECComfirm failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 选择内核
     *
     * @param index
     *   KERNAL_INDEX_EMV:EMV KERNAL_INDEX_EC:EC KERNAL_INDEX_CTLS:CTLS
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int setKernelIndex(int index) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setKernelIndex start-->");
        try {
            getEMV();
            // The index goes to the kernel unchanged. Its result tells whether the kernel accepted
            // it.
            int retTemp = mIEmvKernel.setKernelIndex(index);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setKernelIndex end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "setKernelIndex failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取内核
     *
     * @return 返回int型内核标识
     */
    @Override
    public int getKernelIndex() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getKernelIndex start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.getKernelIndex();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getKernelIndex end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getKernelIndex failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 清除AID终端交易记录
     *
     * @return 返回操作结果
     */
    @Override
    public int clrTranslog() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clrTranslog start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.clrTranslog();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clrTranslog end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "clrTranslog failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取LoadLog记录
     *
     * @param idx 第几条记录
     * @param data 返回的记录
     * @return 返回记录字节长度
     */
    @Override
    public int getLoadLog(int idx, byte[] data) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getLoadLog start-->");
        try {
            getEMV();
            // Same convention as getTransLog: the buffer length, or 0 for a null buffer, limits
            // what the kernel may write.
            int retTemp = mIEmvKernel.getLoadLog(idx, data, data != null ? data.length : 0);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getLoadLog end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getLoadLog failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 清除终端参数
     *
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int clrTermparam() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clrTermparam start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.clrTermparam();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clrTermparam end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "clrTermparam failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 清除PBOC(CTLS)参数
     *
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int clrDrl() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clrDrl start-->");
        try {
            getEMV();
            // The result is returned unchanged, or -1 if the call fails.
            int retTemp = mIEmvKernel.clrDrl();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->clrDrl end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "clrDrl failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 添加PBOC(CTLS)参数
     *
     * @param infobuff PBOC参数块
     * @return 返回操作结果成功或失败：EMV_ERR_SUCCESS EMV_ERR_FAILED
     */
    @Override
    public int addDrl(byte[] infobuff) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addDrl start-->");
        try {
            getEMV();
            // infobuff has no null check here, so a null block reaches the kernel.
            int retTemp = mIEmvKernel.addDrl(infobuff);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->addDrl end-->"+retTemp);
            return retTemp;
        } catch (Exception e) {
            SzztDebug.e(TAG, "addDrl failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取当前内核ID
     *
     * @return 返回内核ID
     */
    @Override
    public byte getKernalId() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getKernalId start-->");
        try {
            getEMV();
            // The id is a byte, so the -1 returned on failure below is the byte 0xFF.
            byte valId = mIEmvKernel.getKernalId();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getKernalId end-->"+valId);
            return valId;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getKernalId failed:" + e.getMessage());
        }
        return -1;
    }

    /**
     * 获取安全数据
     *
     * @param tag 标签
     * @param value 输入值
     * @param param 附加参数
     * @return 返回封装后的数据TLV格式
     */
    @Override
    public byte[] getSecTagValue(int tag, int value, Bundle param) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getSecTagValue start-->");
        try {
            getEMV();
            // The Bundle is forwarded as is. The log entry prints the array reference rather than
            // its contents.
            byte[] valByte = mIEmvKernel.getSecTagvalue(tag, value, param);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getSecTagValue end-->"+valByte);
            // A null result and an empty result both become null, the same value returned when the
            // call throws.
            if (valByte != null && valByte.length > 0) {
                return valByte;
            }
        } catch (Exception e) {
            SzztDebug.e(TAG, "getSecTagValue failed:" + e.getMessage());
        }
        return null;
    }

    /**
     * 根据类型获取卡号
     *
     * @return 返回pan号内容
     */
    @Override
    public byte[] getCardInfo(int tag) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo start-->");
        try {
            getEMV();
            // The tag selects which card item the kernel returns.
            byte[] valByte = mIEmvKernel.getCardInfo(tag);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getCardInfo end-->"+valByte);
            // As in getSecTagValue, an empty array is turned into null, so callers check only for
            // null.
            if (valByte != null && valByte.length > 0) {
                return valByte;
            }
        } catch (Exception e) {
            SzztDebug.e(TAG, "getCardInfo failed:" + e.getMessage());
        }
        return null;
    }
}
