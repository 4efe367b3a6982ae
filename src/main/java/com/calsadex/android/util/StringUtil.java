package com.calsadex.android.util;

public class StringUtil {
	/**
	 * Hex text of buf[from, to): two upper-case digits per byte, separated by a space when
	 * withSpace is set, else bare.
	 */
	public static String toHexString(byte[] buf, int from, int to, boolean withSpace) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++) {
			if (withSpace && i > from) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", buf[i] & 0xFF));
		}
		return sb.toString();
	}
}
