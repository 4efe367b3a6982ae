package ru.obnevio.tspiot.dkkt.service;

/**
 * The cashier hardware info CashcoreService hands to PIOT. ICashierDeviceInfo has no methods, so
 * the binder itself is all there is.
 */
public class CashierDeviceInfoImpl extends ICashierDeviceInfo.Stub {
}
