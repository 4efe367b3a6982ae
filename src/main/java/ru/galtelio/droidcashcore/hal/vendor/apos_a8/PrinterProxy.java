package ru.galtelio.droidcashcore.hal.vendor.apos_a8;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.printer.OnPrintListener;
import com.usdk.apiservice.aidl.printer.UPrinter;

import java.util.List;

import ru.galtelio.droidcashcore.MainApplication;

/**
 * Обертка внутренней библиотеки принтера, обеспечивает доступ к методам API
 * внутренней библиотеки принтера, сам обмен данными с принтером выполняется штатными
 * средствами внутренней библиотеки без участия данных класс-обертки
 *
 */
public class PrinterProxy extends BaseProxy<UPrinter>{
    public static final String ACTION_API_CALLS_PAPER = "ru.galtelio.droidcashcore.APOS_A8_API_CALLS";

    private static void broadcastLog(String msg){
        Intent intent = new Intent(ACTION_API_CALLS_PAPER);
        intent.putExtra("msg", msg);
        MainApplication.getMainApplication().sendBroadcast(intent);
    }

    /*
     * Singleton pattern
     */
    private static PrinterProxy me = new PrinterProxy();
    private PrinterProxy(){}
    public static PrinterProxy me(){return me;}

    @Override
    protected UPrinter onCreateDevice() throws IllegalStateException {
        return deviceHelper.createPrinter();
    }

    /**
     * Возвращает код состояния принтера представленный его внутренним значением.
     *
     * @return код состояния принтера:
     *         <p>PRINTER_FAULT_NONE;</p>
     *         <p>PRINTER_FAULT_UNKNOWN;</p>
     *         <p>PRINTER_FAULT_OVERHEAT;</p>
     *         <p>PRINTER_FAULT_NO_PAPER;</p>
     *         <p>PRINTER_FAULT_PAPER_JAM;</p>
     *         <p>PRINTER_FAULT_CUTTER;</p>
     *         <p>PRINTER_FAULT_NO_BLACK_SIGN.</p>
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public int getIntStatus() throws IllegalStateException{
        try{
            broadcastLog("+getStatus");

            int status = getDevice().getStatus();

            broadcastLog("-getStatus "+status);

            return status;
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    public void checkStatus() throws IllegalStateException {
        try {
            int status = getDevice().getStatus();
            // 0 - принтер исправен
            if (status != 0)
                throw new IllegalStateException(getErrorDescription(status));
        } catch (RemoteException ex) {
            throw convertException(ex);
        }
    }

    /**
     * Устанавливает настройки размера шрифта для ASCII-символов. Размер не влияет на размер следующих добавляемых изображений.
     *
     * @param sizeSetting - размер шрифта:
     *        {@link UPrinter#FNT_NORMAL} - шрифт обычного размера;
     *        {@link UPrinter#FNT_WIDE} - широкий шрифт.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */

    public void setAscSize(int sizeSetting) throws IllegalStateException{
        try{
            getDevice().setAscSize(sizeSetting);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Устанавливает настройки масштаба шрифта для ASCII-символов. Масштаб не влияет на масштаб изображений.
     *
     * @param scale - масштаб шрифта.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */

    public void setAscScale(int scale) throws IllegalStateException{
        try{
            getDevice().setAscScale(scale);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Устанавливает настройки размера шрифта для иероглифов (Hz). Размер не влияет на размер следующих добавляемых изображений.
     *
     * @param sizeSetting - размер шрифта:
     *        {@link UPrinter#FNT_NORMAL} - шрифт обычного размера;
     *        {@link UPrinter#FNT_WIDE} - широкий шрифт.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void setHzSize(int sizeSetting) throws IllegalStateException{
        try{
            getDevice().setHzSize(sizeSetting);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Устанавливает настройки масштаба шрифта для иероглифов (Hz).
     *
     * @param scale - масштаб шрифта.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void setHzScale(int scale) throws IllegalStateException{
        try{
            getDevice().setHzScale(scale);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Устанавливает уровень яркости печати.
     *
     * @param level - уровень яркости печати.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void setPrnGray(int level) throws IllegalStateException{
        try{

            broadcastLog("+setPrnGray "+level);

            getDevice().setPrnGray(level);

            broadcastLog("-setPrnGray");

        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Устанавливает интервал межу ASCII-символами.
     *
     * @param pix - интервал в пикселях.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void setXSpace(int pix) throws IllegalStateException{
        try{
            getDevice().setXSpace(pix);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Устанавливает межстрочный интервал.
     *
     * @param pix - интервал в пикселях.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void setYSpace(int pix) throws IllegalStateException{
        try{

            broadcastLog("+setYSpace "+pix);

            getDevice().setYSpace(pix);

            broadcastLog("-setYSpace");

        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Выполняет протяжку бумаги вперёд на указанное количество строк.
     *
     * @param lines - количество строк для протяжки;
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void feedLine(int lines) throws IllegalStateException{
        try{
            getDevice().feedLine(lines);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Выполняет протяжку бумаги вперёд на указанное количество пикселей.
     *
     * @param pix - количество пикселей для протяжки;
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void feedPix(int pix) throws IllegalStateException{
        try{
            getDevice().feedPix(pix);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Добавляет текст в буфер для печати согласно настройкам.
     *
     * @param alignment - тип выравнивания.
     * @param text - строка, содержащая текст для печати.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void addText(int alignment, String text) throws IllegalStateException{
        try{
            getDevice().addText(alignment, text);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Добавляет в буфер список из нескольких текстовых строк с разными настройками шрифта.
     *
     * @param alignment - тип выравнивания
     * @param list - список Bundle, в который добавлюятся текстовые строки с настройками шрифта.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void addMixText(int alignment, List<Bundle> list) throws IllegalStateException{
        try{
            getDevice().addMixText(alignment, list);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Добавляет в буфер изображение в формате PNG или JPG/JPEG.
     *
     * @param alignment - тип выравнивания
     * @param data - данные изображения в формате PNG или JPG/JPEG.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void addImage(int alignment, byte[] data) throws IllegalStateException{
        try{
            broadcastLog("+addImage "+alignment+","+data.length);

            getDevice().addImage(alignment, data);

            broadcastLog("-addImage");

        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Добавляет в буфер символ штрих-кода.
     *
     * @param alignment - тип выравнивания
     * @param width - ширина символа штрих-кода.
     * @param height - высота символа штрих-кода.
     * @param value - значение штрих-кода.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void addBarCode(int alignment, int width, int height, String value) throws IllegalStateException{
        try{
            getDevice().addBarCode(alignment, width, height, value);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Добавляет в буфер QR-код.
     *
     * @param alignment - тип выравнивания
     * @param width - ширина QR-кода.
     * @param height - высота QR-кода.
     * @param value - значение QR-кода.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void addQrCode(int alignment, int width, int height, String value) throws IllegalStateException{
        try{
            getDevice().addQrCode(alignment, width, height, value);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Добавляет в буфер битмап изображение.
     *
     * @param alignment - тип выравнивания
     * @param height - высота изображения.
     * @param data - данные битмап изображения.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void addBmpImage(int alignment, int height, byte[] data) throws IllegalStateException{
        try{
            getDevice().addBmpImage(alignment, height, data);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Добавляет в буфер битмап изображение.
     *
     * @param alignment - тип выравнивания
     * @param height - высота изображения.
     * @param path - путь к изображению.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void addBmpPath(int alignment, int height, String path) throws IllegalStateException{
        try{
            getDevice().addBmpPath(alignment, height, path);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Выполняет полную обрезку бумаги.
     *
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void autoCutPaper() throws IllegalStateException{
        try{

            broadcastLog("+autoCutPaper");

            getDevice().autoCutPaper();

            broadcastLog("-autoCutPaper");

        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Задаёт параметр формата печати.
     *
     * @param type - тип параметра формата.
     * @param value - значение параметра.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void setPrintFormat(int type, int value) throws IllegalStateException{
        try{
            getDevice().setPrintFormat(type, value);
        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    /**
     * Выполняет печать содержимого буфера.
     *
     * @param listener - слушатель печати, обеспечивающий асинхронное сообщение о результатах печати.
     * @throws IllegalStateException ошибка обращения к сервису управления принтером
     */
    public void startPrint(OnPrintListener listener) throws IllegalStateException{
        try{
            broadcastLog("+startPrint");

            getDevice().startPrint(listener);

            broadcastLog("-startPrint");

        }catch (RemoteException ex){
            throw convertException(ex);
        }
    }

    @Override
    protected String getModuleErrorDes(int errID) {
        switch (errID) {
            case 40961:
                return "ERROR_NOT_INIT";
            case 40962:
                return "ERROR_PARAM";
            case 224:
                return "ERROR_LIFTHEAD";
            case 225:
                return "ERROR_LOWVOL";
            case 226:
                return "ERROR_CUTPOSITIONERR";
            case 227:
                return "ERROR_LOWTEMP";
            case 230:
                return "ERROR_WORKON";
            case 229:
                return "ERROR_COMMERR";
            case 251:
                return "ERROR_MOTORERR";
            case 252:
                return "ERROR_PENOFOUND";
            case 238:
                return "ERROR_PAPERJAM";
            case 240:
                return "ERROR_PAPERENDED";
            case 242:
                return "ERROR_HARDERR";
            case 243:
                return "ERROR_OVERHEAT";
            case 244:
                return "ERROR_PAPERENDING";
            case 245:
                return "ERROR_BUFOVERFLOW";
            case 246:
                return "";
            case 247:
                return "ERROR_BUSY";
            case 248:
                return "ERROR_BMBLACK";
        }
        return null;
    }
}
