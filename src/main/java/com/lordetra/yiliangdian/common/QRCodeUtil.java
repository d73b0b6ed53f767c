/*
 * Renders a string as a QR code bitmap, optionally stamps a logo in its centre, and saves the
 * result as a JPEG file. createQRImage encodes with ZXing and turns the module matrix into a pixel
 * array. It passes the bitmap through addLogo when a logo is given and writes whatever comes back.
 * It reports true only when compression succeeded and the file closed.
 */
package com.lordetra.yiliangdian.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    public static boolean createQRImage(String url, final int width, final int height,
                                        final Bitmap logoBmp, String filePath){
        boolean res = false;
        try {
            // A null or empty string returns false before any encoding is done or any file is
            // touched.
            if (url == null || "".equals(url) || url.length() < 1) {
                return false;
            }

            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Level H is ZXing's highest error correction, which leaves room for the logo to cover
            // part of the code. Margin 0 adds no quiet zone around the symbol.
            hst.put(EncodeHintType.MARGIN, 0);

            // 图像数据转换，使用了矩阵转换
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitmatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are stored one int each in row-major order, so pixel (x, y) sits at y * width
            // + x; for width 200, pixel (3, 2) is index 403.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitmatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBmp != null) {
                bitmap = addLogo(bitmap, logoBmp);
            }

            // addLogo can return null, in which case no file is written and false is returned.
            if(null != bitmap){
                FileOutputStream out = new FileOutputStream(filePath);
                boolean compressed;
                try {
                    // The stream is closed even if compress throws, and res takes the result only
                    // after a clean close. An unwritable path raises an IOException, which is
                    // caught and leaves false.
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                res = compressed;
            }

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        //logo大小为二维码整体大小的1/4
        float scaleFactor = srcWidth * 1.0f / 4 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            // The logo is positioned as if unscaled and centred. Because the canvas was scaled
            // about its centre, the logo stays centred after scaling.
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

}
