// Stand-in for the barcode scanner view of me.dm7.barcodescanner:zxing (its only served build needs the old
// support library): a plain view with the scanner's calls; no camera is opened, so it never reports a result
// and the screen's manual entry is the way in.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * The library also has startCamera(int) to choose a camera; this stub lacks it.
     */
    public void startCamera() {
    }

    public void stopCamera() {
    }
}
