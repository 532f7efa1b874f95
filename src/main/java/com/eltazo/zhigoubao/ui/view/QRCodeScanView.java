/*
 * Opens the camera when the surface appears, feeds each preview frame's luminance to a ZXing QR
 * reader, and releases the camera when the surface goes. The scanning flag is shared between the
 * frame callback and restart: a decoded frame clears it, and frames are then dropped until restart
 * sets it again. Without a listener no frame is decoded.
 */
package com.eltazo.zhigoubao.ui.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * The camera's preview, read frame by frame for a QR code; the first code found is handed to the
 * listener and reading stops until restart.
 */
public class QRCodeScanView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Set only between surfaceCreated and surfaceDestroyed; null before, after, or when opening
     * fails.
     */
    private Camera camera;
    private boolean scanning = true;
    private OnQRCodeScannedListener listener;

    public QRCodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnQRCodeScannedListener(OnQRCodeScannedListener listener) {
        this.listener = listener;
    }

    /** Reads frames again, after a code was found. */
    public void restart() {
        scanning = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() with no argument gives the first back-facing camera, or null if there is
        // none, and then no preview starts.
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The callback is set before the preview starts, so the first frame already reaches
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is dropped first, so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning || listener == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame, read from the first width times height bytes, which hold
        // the luminance plane of a YUV preview frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Cleared before the listener runs, so a listener that calls restart inside
            // onQRCodeScanned leaves scanning on.
            scanning = false;
            listener.onQRCodeScanned(code);
        } catch (ReaderException e) {
            // No code in this frame; the next one is read.
        }
    }

    public interface OnQRCodeScannedListener {
        void onQRCodeScanned(String code);
    }
}
