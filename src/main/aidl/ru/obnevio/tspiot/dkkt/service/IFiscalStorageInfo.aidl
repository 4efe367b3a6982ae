package ru.obnevio.tspiot.dkkt.service;

/** Fiscal storage (FN) data the service hands to PIOT through IService.getFiscalStorageInfo. */
interface IFiscalStorageInfo {
    String getSerialNumber();
    String getFirmwareVersion();
}
