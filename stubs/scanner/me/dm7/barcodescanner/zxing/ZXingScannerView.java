/*
 * Stand-in for the QR scanner view of me.dm7.barcodescanner:zxing 1.9.8, whose published class
 * lacks the setZoom(int) that both scanner screens call. Only the members the screens call are
 * here. It runs on the served dm7 core (BarcodeScannerView opens the camera and shows the preview)
 * and decodes the preview frames with zxing core.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

public class ZXingScannerView extends BarcodeScannerView {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;
    private Camera camera;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    /**
     * The handler gets the next decoded code; null stops delivery.
     */
    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        super.resumeCameraPreview();
    }

    @Override
    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        camera = cameraWrapper == null ? null : cameraWrapper.mCamera;
        super.setupCameraPreview(cameraWrapper);
    }

    @Override
    public void stopCamera() {
        camera = null;
        super.stopCamera();
    }

    /**
     * Sets the camera's zoom step, from 0 to its getMaxZoom().
     */
    public void setZoom(int zoom) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ResultHandler handler = resultHandler;
        if (handler == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // One code per resume: the screen asks for the next one with resumeCameraPreview.
            resultHandler = null;
            stopCameraPreview();
            new Handler(Looper.getMainLooper()).post(() -> handler.handleResult(result));
        } catch (ReaderException e) {
            camera.setOneShotPreviewCallback(this);
        } finally {
            reader.reset();
        }
    }
}
