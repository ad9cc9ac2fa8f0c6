/*
 * Opens a ZBar barcode scanner inside flContent and returns the first non-empty code to the
 * caller. The camera runs only between onResume and onPause. A non-empty result is sent back with
 * RESULT_OK under SCANNER_CODE_KEY, and the activity then finishes. An empty result shows a toast
 * and scanning goes on.
 */
package com.prilalio.mailianbao.operate.siminfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.util.ToastUtils;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * 条形码扫描界面
 */

public class SimScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    /**
     * Callers read the scanned code from the result intent under this key.
     */
    public static final String SCANNER_CODE_KEY = "scnner_code_key";
    public ZBarScannerView scannerView;//条形码界面
    public FrameLayout contentLayout;

    @Override
    public void handleResult(Result result) {
        //重置条形码扫描的结果
        scannerView.resumeCameraPreview(this);
        String contents = result.getContents();
        if (TextUtils.isEmpty(contents))
            ToastUtils.showLong(this, "条形码扫描结果异常,请重新扫描");
        else {
            Intent intent = new Intent();
            intent.putExtra(SCANNER_CODE_KEY, contents);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_scanner);
        setTitleAndHomeEnabled(R.string.card_sim_scanner, true);
        contentLayout = (FrameLayout) findViewById(R.id.flContent);
        scannerView = new ZBarScannerView(this);
        contentLayout.addView(scannerView);

    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again before the camera starts on every resume, so each result
        // reaches this activity.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

}
