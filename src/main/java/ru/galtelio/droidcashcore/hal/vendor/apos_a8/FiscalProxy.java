package ru.galtelio.droidcashcore.hal.vendor.apos_a8;

import android.os.RemoteException;

import com.usdk.apiservice.aidl.fiscal.UFiscalPort;

/**
 * Обертка порта фискального накопителя сервиса устройств APOS A8: открытие, закрытие,
 * чтение и запись данных порта
 */
public class FiscalProxy extends BaseProxy<UFiscalPort> {

    /*
     * Singleton pattern
     */
    private static FiscalProxy me = new FiscalProxy();
    private FiscalProxy(){}
    public static FiscalProxy me(){return me;}

    @Override
    protected UFiscalPort onCreateDevice() throws IllegalStateException {
        return deviceHelper.createFiscalPort();
    }

    /**
     * Открывает порт фискального накопителя.
     *
     * @throws IllegalStateException ошибка обращения к сервису
     */
    public void open() throws IllegalStateException {
        try {
            getDevice().open();
        } catch (RemoteException ex) {
            throw convertException(ex);
        }
    }

    /**
     * Закрывает порт фискального накопителя.
     *
     * @throws IllegalStateException ошибка обращения к сервису
     */
    public void close() throws IllegalStateException {
        try {
            getDevice().close();
        } catch (RemoteException ex) {
            throw convertException(ex);
        }
    }

    /**
     * Читает из порта полученные данные.
     *
     * @param maxLen - наибольшее число байт для чтения.
     * @return прочитанные байты, их может быть меньше maxLen
     * @throws IllegalStateException ошибка обращения к сервису
     */
    public byte[] readData(int maxLen) throws IllegalStateException {
        try {
            return getDevice().read(maxLen);
        } catch (RemoteException ex) {
            throw convertException(ex);
        }
    }

    /**
     * Записывает данные в порт.
     *
     * @param data - данные для записи.
     * @throws IllegalStateException ошибка обращения к сервису
     */
    public void writeData(byte[] data) throws IllegalStateException {
        try {
            getDevice().write(data);
        } catch (RemoteException ex) {
            throw convertException(ex);
        }
    }

    @Override
    protected String getModuleErrorDes(int errorCode) {
        return null;
    }
}
