/*
 * Emulates a printer by saving each printed monochrome bitmap as a PNG named by the current
 * milliseconds in the app's bitmap_printer folder, and each cut as an empty cut_<ms>.png file.
 * Both announce the new path with an ACTION_NEW_BITMAP_PAPER broadcast. open must come first: it
 * marks the printer open and counts the folder's bytes and entries, and later saves and deletions
 * keep those totals current. When a save pushes them past 32 MiB or 4096 files, the oldest files
 * are deleted and ACTION_DEL_BITMAP_PAPERS reports how many were handled.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import ru.galtelio.droidcashcore.MainApplication;
import ru.galtelio.droidcashcore.util.BitmapUtil;

// Принтер "выплёвывает" PNG в папочку
public class BitmapPrinter extends AbstractPrinterWrapper {

    private static final String TAG = "BitmapPrinter";

    public static final String ACTION_NEW_BITMAP_PAPER = "ru.galtelio.droidcashcore.ACTION_NEW_BITMAP_PAPER";

    public static final String ACTION_DEL_BITMAP_PAPERS = "ru.galtelio.droidcashcore.ACTION_DEL_BITMAP_PAPERS";

    /**
     * Byte limit, 32 MiB, checked after every saved image.
     */
    public static final long QUOTA_SIZE = 32 * 1024 * 1024;

    /**
     * File-count limit, 4096; checked together with QUOTA_SIZE after each save.
     */
    public static final long MAX_PRINT_PARTS = 64 * 64;

    /**
     * Running totals seeded by open() and adjusted by saves, cuts and deletions instead of
     * rescanning the folder.
     */
    private long m_currentSize = 0;

    private long m_printFiles = 0;

    /** Papers ({@code <ms>.png}) and cuts ({@code cut_<ms>.png}) by print time, the oldest first. */
    public static final Comparator<File> PRINT_ORDER = new Comparator<File>() {
        private long printTime(File file) {
            String name = file.getName();
            // Takes the digits between the optional cut_ prefix and the first dot, so cut_1000.png
            // and 1000.png both give 1000.
            return Long.parseLong(name.substring(name.startsWith("cut_") ? 4 : 0, name.indexOf('.')));
        }

        @Override
        public int compare(File a, File b) {
            int order = Long.compare(printTime(a), printTime(b));
            // Equal times fall back to the name, where digits sort before letters, so 1000.png
            // comes before cut_1000.png.
            return order != 0 ? order : a.getName().compareTo(b.getName());
        }
    };

    private String getDirectoryPath() {
        return MainApplication.getMainApplication().getFilesDir().getAbsolutePath() + File.separator + "bitmap_printer";
    }

    /**
     * Adds file lengths recursively through subfolders; directory entries themselves add nothing.
     */
    private long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        for (File sub : fileList) {
            if (sub.isFile()) {
                size = size + sub.length();
            } else {
                size = size + getFolderSize(sub);
            }
        }
        return size;
    }

    @Override
    public int open() {
        m_opened = true;
        // получить размер папочки
        File file = new File(getDirectoryPath());
        // The size covers nested files, while the count that follows takes every top-level entry,
        // subfolders included.
        m_currentSize = getFolderSize(file);
        // посчитать количество элементов.
        m_printFiles = file.listFiles().length;
        return 0;
    }

    @Override
    public int getStatus() {
        if (!m_opened) return -1;
        return 0;
    }

    @Override
    public int getVendorStatus() {
        return getStatus();
    }

    /**
     * Deletes files in print order until both the size and the count drop below three quarters of
     * their limits: 24 MiB and 3072 files.
     */
    private void removeTillQuotaOk() {
        File directory = new File(getDirectoryPath());
        File[] files = directory.listFiles();
        // первый файл - самый старый
        Arrays.sort(files, PRINT_ORDER);

        int removedItems = 0;
        // Both totals are checked before each deletion, so nothing is removed when they are
        // already under three quarters; with 4097 files and a small size, 1026 are deleted to
        // reach 3071.
        for (File file : files) {
            // удаляем, пока не опустимся до 3/4 квоты
            if (m_currentSize < QUOTA_SIZE * 3 / 4 && m_printFiles < MAX_PRINT_PARTS * 3 / 4) {
                break;
            }
            // получить размер файла
            long sizeToRemove = file.length();
            // удалить файл
            if (file.delete()) {
                m_currentSize -= sizeToRemove;
                --m_printFiles;
            }
            ++removedItems;
        }

        // кинем сообщение, что элементы удалены
        Intent intent = new Intent(ACTION_DEL_BITMAP_PAPERS);
        intent.putExtra("index", removedItems);
        MainApplication.getMainApplication().sendBroadcast(intent);
    }

    private static class SingletonHolder {
        public static final BitmapPrinter HOLDER_INSTANCE = new BitmapPrinter();
    }

    public static AbstractPrinterWrapper getInstance() {
        return BitmapPrinter.SingletonHolder.HOLDER_INSTANCE;
    }

    @Override
    public int close() {
        // не открыто - ошибка
        if (!m_opened) return -1;
        m_opened = false;
        return 0;
    }

    private boolean saveImage(Bitmap bitmap, String fullPath) {
        File file = new File(fullPath);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.close();
            // The length is read after the stream is closed, so the total uses the final size on
            // disk.
            m_currentSize += file.length();
            ++m_printFiles;
            // уберём лишнее по размеру
            if (m_currentSize > QUOTA_SIZE || m_printFiles > MAX_PRINT_PARTS) removeTillQuotaOk();
            return true;
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        return false;
    }

    @Override
    public int print(byte[] monochromeBitMap) {
        // Like the other calls, printing is refused with -1 before open(); the bytes are then
        // decoded at the current line width.
        if (!m_opened) return -1;

        // здесь всё гораздо проще
        Bitmap bitmapToPrint = BitmapUtil.byteArrayToBitmap(monochromeBitMap, getLineWidth());
        // сохранится туда
        String newImageFullPath = MainApplication.getMainApplication().getFilesDir().getAbsolutePath() + File.separator + "bitmap_printer" + File.separator + System.currentTimeMillis() + ".png";
        if (saveImage(bitmapToPrint, newImageFullPath)) {
            // кинем сообщение, что новый элемент пришёл
            Intent intent = new Intent(ACTION_NEW_BITMAP_PAPER);
            intent.putExtra("path", newImageFullPath);
            MainApplication.getMainApplication().sendBroadcast(intent);
            // всё окей!
            return 0;
        }
        // A failed save broadcasts nothing and returns -1.
        return -1;
    }


    @Override
    public int feedPaper(int unit, int value) {
        // не открыто - ошибка
        if (!m_opened) return -1;
        // подача бумаги здесь ничего не делает
        return 0;
    }

    @Override
    public int cutPaper() {
        // не открыто - ошибка
        if (!m_opened) return -1;
        // получить как минимум имя
        String newImageFullPath = MainApplication.getMainApplication().getFilesDir() + File.separator + "bitmap_printer" + File.separator + "cut_" + System.currentTimeMillis() + ".png";
        // The cut file stays empty, so only the file count grows and the size total is untouched.
        File file = new File(newImageFullPath);
        // создать
        try {
            // createNewFile returns false when the name already exists, which yields -1 with no
            // broadcast.
            if (file.createNewFile()) {
                // кинем сообщение, что новый элемент пришёл
                Intent intent = new Intent(ACTION_NEW_BITMAP_PAPER);
                intent.putExtra("path", newImageFullPath);
                MainApplication.getMainApplication().sendBroadcast(intent);
                // завели и пошли
                ++m_printFiles;
            } else {
                // что-то не так, ошибка
                return -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        // всё готово, пошли дальше
        return 0;
    }

    @Override
    public int setLineWidth(int newLineWidth) {
        // разрешёны размеры только 384, 576
        if (newLineWidth != 384 && newLineWidth != 576) return -1;
        // раз ширина устраивает, то дальше поехали
        m_lineWidth = newLineWidth;

        return 0;
    }
}
