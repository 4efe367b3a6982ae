/*
 * Defines the abstract contract for a printer device, plus the constants and value objects its
 * callers work with. The constructor marks each instance with the printer type. The nested
 * constant classes supply Bundle keys and the integer or string values used for formatting, paper
 * feed and status. The abstract methods leave opening, configuring, queueing content and printing
 * to a subclass. PrinterText groups up to three TextItem columns with a typeface, and each
 * TextItem turns its own settings into a Bundle keyed by the Format tags.
 */
package com.calsadex.sdk.device.printer;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.aidl.IPrinterListener;

public abstract class Printer extends Device {

   public Printer()
   {
      // Stores the printer type in the field inherited from Device. Subclasses get this through
      // their implicit super() call, so they do not need to set it themselves.
      mType = TYPE_PRINTER;
   }
   /**
    * String keys for print-parameter Bundles. TextItem.getConfig writes only the font, bold, align
    * and width keys; the rest are left for callers to put into the Bundle passed to setConfig.
    */
   public static class Format
   {
      public static final String FORMAT_OFFSET_TAG = "offset";
      public static final String FORMAT_ITALIC_LFAG = "italic";
      public static final String FORMAT_LINE_LFAG = "line";
      public static final String FORMAT_ROWSPAC_LFAG = "rowSpac";
      public static final String FORMAT_FONT_TAG = "font";
      public static final String FORMAT_ALIGN_TAG = "align";
      public static final String FORMAT_BOLD_TAG = "bold";
      public static final String FORMAT_HEIGHT_TAG = "height";
      public static final String FORMAT_WIDTH_TAG = "width";
      public static final String FORMAT_DENSITY_TAG = "density";
      public static final String FORMAT_EXPECTEDHEIGHT_TAG = "expectedHeight";
      public static final String FORMAT_REVERSE_TAG = "reverse";
      public static final String FORMAT_GRAYLEVEL_TAG = "graylevel"; 
      public static final String FORMAT_SHOW_TIPS = "show-tips";
      public static final String FORMAT_DISTINCT = "distinct";
      public static final String FORMAT_BARCODE_HRILOCATION = "HRI-location";
      public static final String PRINT_FONT_STYLE = "font-style";
      public static final String FORMAT_QRCODE_FORMAT_TAG = "qrcodeformat";
   }
   public static class FONT_STYLE
   {
      public static final String DEFAULT = "DEFAULT";
      public static final String DEFAULT_BOLD = "DEFAULT_BOLD";
   }
   public static class HRILOCATION
   {
      public static final String FORMAT_BARCODE_HRILOCATION_NONE = "none";
      public static final String FORMAT_BARCODE_HRILOCATION_UP = "up";
      public static final String FORMAT_BARCODE_HRILOCATION_DOWN = "down";
      public static final String FORMAT_BARCODE_HRILOCATION_UPDOWN = "up-down";      
   }
   public static class QRCode
   {
      public static final int CODE_QR = 0x01;
      public static final int CODE_STACKED = 0x02;
      public static final int CODE_CHINESE = 0x03;
   }
   public static class Unit
   {
      public static final int LINE = 0x00;
      public static final int PIXEL = 0x01;
   }
   public static class Align
   {
      /**
       * The alignment values are distinct single bits (1, 2, 4) rather than consecutive numbers,
       * so 3 is not a named alignment.
       */
      public static final int LEFT = 0x01;
      public static final int CENTER = 0x02;
      public static final int RIGHT = 0x04;
   }
   
   public static class Font
   {
      public static final int SMALL = 0x00;
      public static final int NORMAL = 0x01;
      public static final int FONT_2 = 0x02;   
      public static final int FONT_3 = 0x03;
      public static final int LARGE = 0x04;
      public static final int FONT_4 = 0x05;
   }
   
   //status
   public static final int STATUS_OK = 1;
   public static final int STATUS_NO_PAPER = 0;
   public static final int STATUS_HARDERR = 2;
   public static final int STATUS_OVERHEAT = 3;
   public static final int STATUS_LOWVOL = 4;
   public static final int STATUS_PAPERJAM = 5;
   public static final int STATUS_BUSY = 6;
   public static final int STATUS_LIFTHEAD = 7;
   public static final int STATUS_CUTPOSITIONERR = 8;
   public static final int STATUS_LOWTEMP = 9;
   public static final int STATUS_UNKNOWN = -1;
   public static final int STATUS_NOPOWER = -210;
   
   public abstract int open();
   
   /**
    * Configures the print parameters.
    *    
    * @param config the configuration bundle
    */
   public abstract int setConfig(Bundle config);

   
   public abstract int start(IPrinterListener listener);
   
   /**
    * Same as the four-argument overload but without an alignment argument, so alignment is left to
    * the implementation.
    */
   public abstract int addStr(String str, int font, boolean bold);
   public abstract int addStr(String str, int font, boolean bold, int align);
   public abstract int addBarCode(String content);
   public abstract int addQrCode(String content);
   public abstract int addImg(Bitmap image);
   public abstract int addFeedPaper(int unit, int distance);
   public abstract int addCutPaper();
   public abstract int clear();
   public abstract int print(byte[] buffer);
   public abstract int addImg(byte[] image);

   /*
    *按图文混合进行打印，需要配合addStr addBarCode addQrCode addImg addFeedPaper addCutPaper 进行操作
    * */
   public abstract int addText(PrinterText printerText);

   /**
    * Mutable, fluent holder for one printed line of up to three columns plus a typeface. Every
    * setter returns this so calls can be chained, and any column never set stays null.
    */
   public static class PrinterText{

      private String typeface;
      private TextItem centerText;
      private TextItem leftText;
      private TextItem rightText;

      public PrinterText setTypeface(String typeface) {
         this.typeface = typeface;
         return this;
      }

      public String getTypeface() {
         return typeface;
      }

      public PrinterText setCenterText(TextItem centerText) {
         this.centerText = centerText;
         return this;
      }

      public PrinterText setLeftText(TextItem leftText) {
         this.leftText = leftText;
         return this;
      }

      public PrinterText setRightText(TextItem rightText) {
         this.rightText = rightText;
         return this;
      }

      public TextItem getCenterText() {
         return centerText;
      }

      public TextItem getLeftText() {
         return leftText;
      }

      public TextItem getRightText() {
         return rightText;
      }

      /**
       * Returns a new PrinterText with the same typeface and the same three TextItem references.
       * The items themselves are shared, not copied, so changing a TextItem afterwards is also
       * seen through the new object.
       */
      public PrinterText create(){
         PrinterText printerText = new PrinterText();
         printerText.centerText = centerText;
         printerText.leftText = leftText;
         printerText.rightText = rightText;
         printerText.typeface = getTypeface();
         return  printerText;
      }

      /**
       * One column's text and styling. Defaults are font 24, not bold, align 0 and width 0;
       * getConfig turns these settings into a Bundle.
       */
      public static class TextItem {

         private String text;
         private int font = 24;
         private boolean isBold = false;
         /**
          * Starts at 0, which is none of the Align constants; getConfig writes it whatever its
          * value.
          */
         private int align ;
         private int width;

         public TextItem setText(String text) {
            this.text = text;
            return this;
         }

         public TextItem setFont(int font) {
            this.font = font;
            return this;
         }

         public TextItem setBold(boolean bold) {
            isBold = bold;
            return this;
         }

         public TextItem setAlign(int align) {
            this.align = align;
            return this;
         }

         public TextItem setWidth(int width) {
            this.width = width;
            return this;
         }

         public int getAlign() {
            return align;
         }

         public String getText() {
            return text;
         }

         public int getWidth() {
            return width;
         }

         public boolean isBold() {
            return isBold;
         }

         public int getFont() {
            return font;
         }

         /**
          * Builds a new Bundle on every call. Bold and align are always written, but font and
          * width are written only when greater than zero, so a zero or negative value leaves that
          * key absent. Example: font 24, bold false, align 2, width 0 gives {font=24, bold=false,
          * align=2} with no width key.
          */
         public Bundle getConfig() {
            Bundle bundle = new Bundle();

            if (font > 0) {
               bundle.putInt(Printer.Format.FORMAT_FONT_TAG, font);
            }
            bundle.putBoolean(Printer.Format.FORMAT_BOLD_TAG, isBold);
            bundle.putInt(Printer.Format.FORMAT_ALIGN_TAG, align);
            if (width > 0) {
               bundle.putInt(Printer.Format.FORMAT_WIDTH_TAG, width);
            }
            return bundle;
         }

         @Override
         public String toString() {
            return "TextItem{" +
                    "text='" + text + '\'' +
                    ", font=" + font +
                    ", isBold=" + isBold +
                    ", align=" + align +
                    ", width=" + width +
                    '\'' +
                    '}';
         }
      }
   }
}
