package com.calsadex.sdk.device.pinpad;

import android.os.Bundle;

import com.calsadex.sdk.device.Device;

/**
 * <font color="grey">Pin-Pad键盘</font>
 */
public abstract class PinPad extends Device {

	public PinPad() {
		// Type 5 identifies the PIN pad device kind.
		mType = TYPE_PINPAD;
	}

	public static final int PINPAD_BUILTIN = 0; // builtin pinpad
	public static final int PINPAD_PLUGGABLE = 1; // pluggable pinpad


	public static final int DES_TYPE_DES = 0;
	public static final int DES_TYPE_DES3 = 1;

	/**
	 * These codes differ from KeyType below. KEY_TYPE_MASTER is 2 here, while KeyType.MAIN is 3
	 * and KeyType.TD is 2. Read a keyType argument against the constant set its method documents.
	 */
	public static final int KEY_TYPE_DUKPT = 0;
	public static final int KEY_TYPE_TDUKPT = 1;
	public static final int KEY_TYPE_MASTER = 2;
	public static final int KEY_TYPE_PUBLIC = 3;
	/**
	 * KEY_TYPE_FIX is the type that the plain key import overloads of updateUserKey document.
	 */
	public static final int KEY_TYPE_FIX = 4;

	/**
	 * The codes are not contiguous: 1 to 6, then 10, then 87 to 89. They are passed as the pinType
	 * argument of the PIN block calls.
	 */
	public static final int PIN_TYPE_IBM3624 = 1;
	public static final int PIN_TYPE_ANSI98 = 2;
	public static final int PIN_TYPE_ISO9564_0 = 3;
	public static final int PIN_TYPE_ISO9564_1 = 4;
	public static final int PIN_TYPE_ISO9564_2 = 5;
	public static final int PIN_TYPE_ISO9564_3 = 6;
	public static final int PIN_TYPE_BANK_SYS = 10;
	public static final int PIN_TYPE_JAPAN1 = 87;   // 日本1
	public static final int PIN_TYPE_JAPAN2 = 88;    // 日本2 PAN[3-14] + PINBLOCK
	public static final int PIN_TYPE_JAPAN3 = 89;    // 日本3 PAN[last 13--3] + PINBLOCK


	/**
	 * These equal the matching MacType values: X99 1, X919 2, CBC 3 (ISO16609), CUP 5 and X99_K8
	 * 8. MacType also defines 4, 6 and 7, which have no counterpart here.
	 */
	public static final int MAC_TYPE_X99 = 1;
	public static final int MAC_TYPE_X919 = 2;
	public static final int MAC_TYPE_CBC = 3;
	public static final int MAC_TYPE_CUP = 5;
	public static final int MAC_TYPE_X99_K8 = 8;

	/**
	 * Each extended key type is its base type plus 0x80. CBC_PIN 0x80, CBC_MAC 0x81 and CBC_TD
	 * 0x82 pair with PIN 0, MAC 1 and TD 2.
	 */
	public static class KeyType{
		/**
		 * PIN密钥
		 */
		public static final int PIN = 0;

		/**
		 * MAC密钥
		 */
		public static final int MAC = 1;

		/**
		 * TD密钥
		 */
		public static final int TD = 2;

		/**
		 * 主密钥
		 */
		public static final int MAIN = 3;


		/**
		 * PTK密钥
		 */
		public static final int PTK = 4;

		/**
		 * ALL follows the single key types at 5 and has no extended counterpart.
		 */
		public static final int ALL = 5;

		/**
		 * 扩展PIN密钥
		 */

		public static final int CBC_PIN = 0x80;

		/**
		 *扩展 MAC密钥
		 */
		public static final int CBC_MAC = 0x81;

		/**
		 * 扩展TD密钥
		 */

		public static final int CBC_TD = 0x82;
	}

	/**
	 * 加解密算法 ECB: 64模式 CBC:密文块链接模式
	 */
	public static class ALGORITHM {
		/**
		 * 加密模式：ECB
		 */
		public static final int ECB_ENCTYPT = 0x10;
		/**
		 * 解密模式：ECB, EDE填充（外面密钥长度自动区分）
		 */
		public static final int ECB_DECRYPT = 0x11;
		/**
		 * 加密模式：ECB, PKCS7填充
		 */
		public static final int ECB_ENCTYPT_PKCS7 = 0x12;
		/**
		 * 解密模式：ECB, PKCS7填充
		 */
		public static final int ECB_DECRYPT_PKCS7 = 0x13;
		/**
		 * 加密模式：CBC，EDE填充
		 */
		public static final int CBC_ENCRYPT = 0x20;
		/**
		 * 解密模式：CBC，EDE填充
		 */
		public static final int CBC_DECRYPT = 0x21;
		/**
		 * 加密模式：CBC，PKCS7填充
		 */
		public static final int CBC_ENCRYPT_PKCS7 = 0x22;
		/**
		 * 解密模式：CBC，PKCS7填充
		 */
		public static final int CBC_DECRYPT_PKCS7 = 0x23;

		
		/**
		 * 数据加密用密钥加密： ECB
		 */
		public static final int ECB_ENCRYPT_KEK = 0x80;
		/**
		 * 数据加密用密钥解密： ECB
		 */
		public static final int ECB_DECRYPT_KEK = 0x81;
		/**
		 * MAC密钥加密： ECB
		 */
		public static final int ECB_ENCRYPT_MAC = 0x40;
		/**
		 * MAC密钥解密： ECB
		 */
		public static final int ECB_DECRYPT_MAC = 0x41;
	}

	/**
	 * Mode
	 */
	public static class Mode {
		/**
		 * 3DES
		 */
		public static final int MODE_3DES = 1;
		/**
		 * SM4
		 */
		public static final int MODE_SM4 = 2;

		/**
		 * AES
		 */
		public static final int MODE_AES = 3;

		/**
		 * DUKPT DES
		 */
		public static final int MODE_DUKPT_DES = 0x2001;
		/**
		 * DUKPT SM4
		 */
		public static final int MODE_DUKPT_SM4 = 0x2002;

		/**
		 * Fixed DES
		 */
		public static final int MODE_FIXED_DES = 0x4001;
		/**
		 * Fixed SM4
		 */
		public static final int MODE_FIXED_SM4 = 0x4002;

	}

	/**
	 * Codes run from 1 to 8 with no gaps.
	 */
	public static class MacType {

		/**
		 * ANSI X9.9
		 */
		public static final int ANSI_X99 = 1;
		/**
		 * ANSI X9.19
		 */
		public static final int ANSI_X919 = 2;
		/**
		 * CBC MAC
		 */
		public static final int ISO16609 = 3;

		/**
		 * EMV
		 */
		public static final int EMV = 4;

		/**
		 * CUP 全长模式
		 */
		public static final int CUP = 5;

		/**
		 * CUP 短模式
		 */
		public static final int CUP_SHORT = 6;

		/**
		 * ANSI X9.19-30
		 */
		public static final int ANSI_919_30 = 7;
		
		/**
		 * ANSI X9.99 K8模式
		 */
		public static final int ANSI_X99_K8 = 8;
	}
	
	
	
	/**
	 * 加密机特殊指令
	 */
	public static class PCIType {
		/**
		 * 读取KSN功能
		 */
		public static final int TYPE_PCI_READ_KSN = 10;
		/**
		 * PCI 键盘 GET PIN KEY BUFFER 中 PIN KEY LEN 为 0 时返回的 SW1 SW2 固定值
		 */
		public static final int TYPE_PCI_PIN_LEN = 0xfe;
	}
	
	/**
	 * 键盘打开监听
	 */
	public interface OnSendKeyListerner {

		/**
		 * Receives key codes from the pad opened through open(OnSendKeyListerner).
		 */
		public void onSendKey(int keyCode);
	}

	/**
	 * PIN 输入模式
	 */
	public static class PinStyle{
		/**
		 * The colour values below span 0x00000000 to 0xFFFFFFFF. Held in a Java int, anything from
		 * 0x80000000 up is negative, so 0xFF000000 reads as -16777216.
		 */
		public static final String DELETE_MODE = "deleteMode";
		// PIN 输入页面自定义背景色(范围 0x00000000~0xFFFFFFFF)
		public static final String BACKGROUND_COLOR = "backGroundColor";
		// PIN 输入页面 0-9 按钮背景颜色(范围 0x00000000~0xFFFFFFFF)
		public static final String BTN_NUM_NOR_COLOR = "btnNumNormalColor";
		// PIN 输入页面 0-9 按钮按下效果颜色
		public static final String BTN_NUM_PRE_COLOR = "btnNumPreColor";
		// PIN 输入页面取消按钮背景颜色(范围 0x00000000~0xFFFFFFFF)
		public static final String BTN_CANCEL_NOR_COLOR = "btnCancelNormalColor";
		// PIN 输入页面取消按钮按下效果颜色
		public static final String BTN_CANCEL_PRE_COLOR = "btnCancelPreColor";
		// PIN 输入页面确认按钮背景颜色(范围 0x00000000~0xFFFFFFFF)
		public static final String BTN_OK_NOR_COLOR = "btnOKNormalColor";
		// PIN 输入页面确认按钮按下效果颜色
		public static final String BTN_OK_PRE_COLOR = "btnOKPreColor";
		// PIN 输入页面删除按钮背景颜色(范围 0x00000000~0xFFFFFFFF)
		public static final String BTN_DELETE_NOR_COLOR = "btnDeleteNormalColor";
		// PIN 输入页面删除按钮按下效果颜色
		public static final String BTN_DELETE_PRE_COLOR = "btnDeletePreColor";
		// PIN 输入页面 0-9 按钮文字颜色
		public static final String BTN_TEXT_COLOR = "btnTextColor";

		// PIN 输入页面 0-9 按钮文字大小
		public static final String BTN_NUM_TEXT_SIZE = "btnNumTextSize";

		// PIN 输入页面清除、取消、确认按钮文字大小
		public static final String BTN_FUN_TEXT_SIZE = "btnFunTextSize";

		// PIN 输入页面第一行提示文字颜色
		public static final String INFO_FIRST_TEXT_COLOR = "infoFirstTextColor";
		// PIN 输入页面第一行提示文字大小
		public static final String INFO_FIRST_TEXT_SIZE = "infoFirstTextSize";
		// PIN 输入页面第二行提示文字颜色
		public static final String INFO_SENCOND_TEXT_COLOR = "infoSecondTextColor";
		// PIN 输入页面第二行提示文字大小
		public static final String INFO_SENCOND_TEXT_SIZE = "infoSecondTextSize";
		// PIN 删除图标类型 0、图标类型 1、图标类型 2
		public static final String CUSTOM_VIEW_TYPE = "customViewType";

		// 是否隐藏系统退出按钮
		public static final String NAV_BAR_HIDE = "NAV_BAR_HIDE";

	}
	
	/**
	 * PIN 界面参数
	 */
	public static class ViewStyle{
		/**
		 * 是否明文输入.缺省参数：false 可选参数；true
		 */
		public static final String PIN_NOT_SORT_KEY = "isNotSortKey";
		
		/**
		 * 源数据字符串
		 */
		public static final String PIN_SRC_DATA = "pinSrcData";
	
		/**
		 * 按钮样式: "nobtnNumNormalColor" 对应素材 0-normal.png - 9-normal.png
		 * "nobtnCancelNormal" 对应素材 cancel-normal.png "nobtnOKNormal" 对应素材
		 * ok-normal.png "nobtnDeleteNormal" 对应素材 del-normal.png
		 * 
		 */
		public static final String PIN_BUTTON_STYPE = "btnStyle";
	}


	/**
	 * 输入结果 回调监听
	 */
	public interface OnInputResultListener {
		
		/**
		 * The void calculatePinBlock overloads report their outcome only through this callback.
		 * The int-returning PIN input methods take it as well.
		 */
		public void onInputResult(int resultCode, byte[] date);
	}


	/**
	 * 打开键盘
	 */
	public abstract int open(OnSendKeyListerner onSendKeyListerner);

	/**
	 * 获取硬件序列号
	 */
	public abstract byte[] getSerialNo();

	/**
	 * 格式化主密钥
	 */
	public abstract int formatKey();

	/**
	 * 更新入PIN主密钥,TD主密钥,MAC主密钥 新指令
	 */
	public abstract int updateMasterKey(int keyType, int keyID, byte[] oldKey, byte[] newKey, int checkmode);

	/**
	 * 更新PTK
	 */
	public abstract int updatePTK(int keyType, int keyID, byte[] oldKey, byte[] newKey, int workKeyID);

	/**
	 * 兼容接口
	 */
	public abstract int updateMasterKey(int keyID, byte[] oldKey, byte[] newKey);

	/**
	 * 兼容接口
	 */
	public abstract int updatePTK(int keyID, byte[] oldKey, byte[] newKey, int checkmode);
	

	/**
	 * @param keyType
	 *            - 主密钥类型，根据密码机类型定义 (KEY_TYPE_MASTER,KEY_TYPE_PUBLIC)
	 * @param keyID
	 *            - 密钥索引号
	 * @param priKey
	 *            - 上一级密钥（解密因子）（电子现金）
	 * @param ksn
	 *            - Key Serial Number
	 * @param key
	 *            - master key
	 * @param checkValue
	 *            - 密钥校验值（8字节）
	 * @param checkMode
	 *            - 密钥校验模式
	 * @return 0 ok
	 */
	public abstract int updateUserKey(int keyType, int keyID, int priKey, byte[] ksn, byte[] key, byte[] checkValue,
                                      int checkMode);

	/**
	 * <p>明文密钥导入（固定密钥，PUBLIC密钥）.<p>
	 * @param keyType
	 *            - 密钥类型 (KEY_TYPE_FIX)
	 * @param keyID
	 *            - 密钥索引号
	 * @param priKey
	 *            - 上一级密钥（解密因子）
	 * @param key
	 *            - 密钥数据
	 * @param checkValue
	 *            - 密钥校验值（8字节）
	 * @param checkMode
	 *            - 密钥校验模式
	 * @return 0 ok
	 */
	public abstract int updateUserKey(int keyType, int keyID, int priKey, byte[] key, byte[] checkValue, int checkMode);

	/**
	 * @param keyType
	 *            - 密钥类型 (KEY_TYPE_FIX)
	 * @param keyID
	 *            - 密钥索引号
	 * @param priKey
	 *            - 上一级密钥（解密因子）
	 * @param key
	 *            - 密钥数据
	 * @return 0 ok
	 */
	public abstract int updateUserKey(int keyType, int keyID, int priKey, byte[] key);

	/**
	 * 检查密钥是否存在
	 */
	public abstract int isKeyExist(int keyType, int keyID, int mode);

	/**
	 * 获取密钥KCV
	 */
	public abstract byte[] getKCV(int keyType, int keyID, int checkmode);

	/**
	 * 随机数写入内存, 并返回密文
	 */
	public abstract byte[] getKFirst8Bytes(int keyType, int idx);

	/**
	 * 删除密钥
	 */
	public abstract int deleteKey(int type, int idx, int keyID);

	/**
	 * 删除主密钥
	 */
	public abstract int deleteMainKey(int keyType, int keyID);

	/**
	 * 显示文本 ,PIN输入时调用
	 */
	public abstract int showText(int pos, byte[] text, boolean beep);

	/**
	 * 输入限制和超时, PIN输入时调用
	 */
	public abstract int setPinLimit(byte[] pinInputLimits);

	/**
	 * 获取特殊信息
	 * @param infoType  {@link PCIType} {@link PCIType#TYPE_PCI_PIN_LEN} 为 0 时返回的 SW1 SW2 固定值(属通讯指令内容)<br/>
	 * {@link PCIType#TYPE_PCI_READ_KSN} 读取KSN功能
	 * @return 返回指定信息
	 */
	public abstract byte[] getPCIInfo(int infoType);
	/**
	 * 开放的加密机特殊指令
	 * @param type_from : int
	 * @param param : byte[]
	 * @return >=0 为加密机返回来的执行结果
	 */
	public abstract int setSpecialMode(int type_from,byte[] param);
	
	/**
	 * 联机密文PIN，计算Mac
	 */
	public abstract int calculateMac(int keyID,byte[] msg,int mode,byte[] mac);
	

	/**
	 * Plain Mac
	 */
	public abstract int calculateMac(int keyID,byte[] key,byte[] msg,int offset,byte[] mac,int mode);

	/**
	 * 显示密码输入页面,参考ViewStyle
	 */
	public abstract int setPinViewStyle(Bundle bd);


	// PIN输入相关

	/**
	 * @param pinType
	 *        PIN类型
	 * @param pan
	 *        pan data
	 * @param panLen
	 *        pan length
     * @param keyType
	 *        pan keyType
	 * @param keyID
	 * 		  pan key idx
	 * @param timeoutInSec
     * 	      get pin timeout
	 */
	public abstract void calculatePinBlock(int pinType, byte[] pan, int panLen, int keyType, int keyID,
                                             int timeoutInSec, OnInputResultListener onInputResultListener);

	/**
	 * @param pinType
	 * 	      PIN类型
	 * @param pan
	 *        pan data
	 * @param panLen
	 *        pan length
	 * @param keyID
	 * 		  pan key idx
	 * @param timeoutInSec
     * 	      get pin timeout
	 */
	public abstract int calculateSpecialPinBlock(int pinType, byte[] pan, int panLen, int keyID,
											 int timeoutInSec, OnInputResultListener onInputResultListener);
	
	/**
	 * 
	 * @param pinType
	 *        pin block type
	 * @param pan
	 *        pan 
	 * @param panLen
	 *        pan len
	 * @param timeoutInSec
	 * 		 get pin timeout 
	 */
	public abstract void calculatePinBlock(int pinType, byte[] pan, int panLen, int timeoutInSec, OnInputResultListener onInputResultListener);

	/**
	 * 加密算法
	 */
	public abstract int encryptData(int keyID, int mode, byte[] input, byte[] iv, byte[] output, int len);

	/**
	 * 加密算法
	 */
	public abstract int encryptData(int keyID, boolean encrypt, byte[] input, byte[] iv, byte[] output, int len);

	/**
	 * 加密算法
	 */
	public abstract int encryptData(int keyID, byte[] input, byte[] output);

	/**
	 * 计算离线PIN
	 */
	public abstract int calculateOfflinePin(int KeyType, int timeoutInSec, boolean isNotSortKey,
			OnInputResultListener onInputResultListener);
	
	/**
	 * 算卡密
	 */
	public abstract int calculateOfflinePin(String pa, String pi, int timeoutInSec, boolean isNotSortKey,
			OnInputResultListener onInputResultListener);

	/**
	 * 明文PIN校验
	 * @param timeout
	 * @param isNotSortKey
	 * @param onInputResultListener
     */
	public abstract int checkPlainOfflinePin(int timeout, boolean isNotSortKey,
                                             OnInputResultListener onInputResultListener);

	/**
	 * 取消检密
	 */
	public abstract int cancleInput();
	

	/**
	 * 确定检密
	 * 
	 */
	public abstract int confirmInput();

	/**
	 * 新指令 更新密钥
	 */
	public abstract int updateKey(int ksn_flag, byte[] old_key, byte[] key, int key_type);

}
