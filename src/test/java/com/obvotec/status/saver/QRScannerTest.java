/*
 * Checks the QR scanner reached from Home: with camera permission granted, Home's card starts
 * QRScanner, whose share button refuses with a toast while nothing is scanned and shares the
 * scanned text once a result arrives. No camera is involved: the test draws a QR image with the
 * ZXing writer, decodes it with the ZXing reader into a Result, and hands that to the scanner's
 * barcodeResult callback as a scan would. The scanned text is read from the static
 * QRScanner.resultText view.
 */
package com.obvotec.status.saver;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.obvotec.status.saver.a9_qr_scanner.QRScanner;
import com.obvotec.status.saver.main.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRScannerTest {

    @Test
    public void homeOpensScannerAndShareNeedsAScannedText() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before Home opens, so QRScanner is created with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cardQrScanner).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        QRScanner scanner = Robolectric.buildActivity(QRScanner.class, open).setup().get();

        scanner.findViewById(R.id.shareButton).performClick();
        assertEquals("Please scan a QR code", ShadowToast.getTextOfLatestToast());
        // null shows the refused share started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The BarcodeResult gets no source data; the decoded Result carries the text.
        scanner.barcodeResult(new BarcodeResult(decode(qrImage("https://example.org/hello")), null));
        assertEquals("https://example.org/hello", QRScanner.resultText.getText().toString());

        scanner.findViewById(R.id.shareButton).performClick();
        // Sharing goes through a chooser; the SEND intent itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org/hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Bitmap qrImage(String text) throws Exception {
        // Encoding at 200 by 200 makes the matrix cover every bitmap pixel below; true cells are
        // dark modules.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // BitMatrix.get takes x then y, the same order as setPixel.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private static Result decode(Bitmap bitmap) throws Exception {
        // Pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white; decode throws NotFoundException
        // when no code is found, failing the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }
}
