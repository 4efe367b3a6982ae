package ru.obnevio.tspiot.dkkt.service;

/** Cashier hardware data the service hands to PIOT through IService.getCashierHardwareInfo. */
interface ICashierDeviceInfo {
}
