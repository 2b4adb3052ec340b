/*
 * Decodes QR codes continuously from the camera preview and writes each decoded text into
 * resultText. The share button gets ActionClickListener in mode 2, and the camera is resumed and
 * paused along with the activity.
 */
package com.obvotec.status.saver.a9_qr_scanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obvotec.status.saver.R;

import app.chatlock.ui.ActionClickListener;

/**
 * Camera preview that decodes QR codes; the last decoded text stays in resultText for sharing.
 */
public class QRScanner extends AppCompatActivity implements BarcodeCallback {

    /**
     * Static, so code outside this activity can read the last result; it points at the view of the
     * most recently created instance.
     */
    public static TextView resultText;

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        resultText = findViewById(R.id.resultText);
        barcodeView = findViewById(R.id.barcodeView);
        // Continuous mode calls barcodeResult for every code it decodes, so each new scan
        // overwrites the previous text.
        barcodeView.decodeContinuous(this);
        findViewById(R.id.shareButton).setOnClickListener(new ActionClickListener(this, 2));

        // The camera permission is requested, with request code 1, only when it is not yet
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        resultText.setText(result.getText());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview runs only while the activity is in the foreground: it is resumed here and
        // paused in onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
