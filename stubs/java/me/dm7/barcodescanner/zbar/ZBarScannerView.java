// Stand-in for me.dm7.barcodescanner:zbar's ZBarScannerView: the served aar loads Android-only native code (ZBar), which cannot run on this host; only the members the app uses.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.nio.charset.Charset;

/**
 * Scanner view. Each preview frame goes to the decoder; without the native ZBar decoder here, a
 * frame's bytes are taken as the decoded symbol's text. As in the library, a decoded result is
 * handed once to the ResultHandler on the main thread, and the view waits for
 * resumeCameraPreview(handler) before it delivers the next one.
 */
public class ZBarScannerView extends FrameLayout implements Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler mResultHandler;
    private boolean mPreviewing;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public ZBarScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundColor(Color.BLACK);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    /**
     * Only sets a flag and opens no camera, while the library's startCamera opens the camera and
     * shows its preview in the view.
     */
    public void startCamera() {
        mPreviewing = true;
    }

    public void stopCamera() {
        mPreviewing = false;
    }

    public void stopCameraPreview() {
        mPreviewing = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
        mPreviewing = true;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mResultHandler == null || !mPreviewing || data == null) {
            return;
        }
        String symData = new String(data, Charset.forName("UTF-8"));
        if (symData.isEmpty()) {
            return;
        }
        final Result rawResult = new Result();
        rawResult.setContents(symData);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final ResultHandler tmpResultHandler = mResultHandler;
                mResultHandler = null;
                stopCameraPreview();
                if (tmpResultHandler != null) {
                    tmpResultHandler.handleResult(rawResult);
                }
            }
        });
    }
}
