package com.calsadex.sdk.device.aidl;

interface IEmvKernelListener {
    void emvCallback(int status, int chValue);
    void emvCardEventCallback(int event);
    int emvPaypassRequestOnlinePin();
    int emvPaypassOnlineAuth(in byte[] transInfo, out byte[] onlineResp, int onlineRespLen, out byte[] onlineRespRemainData, int onlineRespRemainDataLen, out byte[] isContinueAuth, int textLen);
    int emvSetBeforeGPO();
    int emvDispRemoveCard();
    int emvSetVerifycardno(inout byte[] cardNo);
    int emvSetdisptapcardagain();
}
