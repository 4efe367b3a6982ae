package com.calsadex.sdk.device.led;

import com.calsadex.sdk.device.Device;

public abstract class Led extends Device {

	public Led() {
		// Type 9 identifies the LED device kind.
		mType = TYPE_LED;
	}

	/**
	 * The four colour values are distinct bits: 1, 2, 4 and 8. LED_ALL is -1, with every bit set.
	 */
	public static final int LED_ALL = -1;
	public static final int LED_BLUE = 1;
	public static final int LED_ORANGE = 2;
	public static final int LED_GREEN = 4;
	public static final int LED_RED = 8;

	public static final int LED_ERR = 0x20;
	public static final int LED_INFO = 0x10;

	public static final int LED_MAG = 0x40;
	/**
	 * These are consecutive codes, not bits. LED_IC 0x41 shares bit 0x01 with LED_BLUE, so they
	 * cannot be combined into one colour mask.
	 */
	public static final int LED_IC = 0x41;
	public static final int LED_PINPAD = 0x42;

	public static final int LED_OFF = 0;
	public static final int LED_ON = 1;

	public static final int LED_QPBOC_1 = 0x01;
	public static final int LED_QPBOC_2 = 0x02;
	public static final int LED_QPBOC_3 = 0x04;
	public static final int LED_QPBOC_4 = 0x08;
	
	/**
	 * 获取LED灯状态
	 */
	public abstract int getLedStatus();

	/**
	 * 单个灯 
	 * @param ledNo
	 * @param onOff
	 */
	public abstract int setLedSwitch(int ledNo, int onOff);

	/**
	 * Blink
	 * @param ledNo
	 * 		led id
	 * @param interval
	 * 		interval time
	 * @param cycle
	 * 		cycle time
	 * @param times
	 *        blink times
	 * @param lightTime
	 *        light time
	 */
	public abstract int setSetLedBlink(int ledNo, int interval, int cycle, int times, int lightTime);
	
	/**
	 * 取消LED灯闪烁
	 */
	public abstract int cancelLedBlink(int ledNo);
}
