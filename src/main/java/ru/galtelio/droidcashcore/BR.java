/*
 * Holds the single data-binding constant, _all, set to zero.
 */
package ru.galtelio.droidcashcore;

public class BR {
	public static final int _all = 0;
}
