/*
 * Hosts the update prompt in a full-screen activity started with a serialized VersionInfo in its
 * intent, and acts as the prompt's listener. Choosing update starts a download through
 * CheckVersionUtil, whose callbacks drive a horizontal progress dialog and open the downloaded
 * file on success. Choosing "next" reports a status for the version and finishes. Any pause
 * cancels the download, closes both dialogs and finishes, so the flow never survives leaving the
 * screen.
 */
package com.prilalio.sdk.sdkui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lidroid.xutils.http.HttpHandler;

import com.prilalio.sdk.CheckVersionUtil;
import com.prilalio.sdk.MGLogger;
import com.prilalio.sdk.SDKVersionOperateUtil;
import com.prilalio.sdk.VersionInfo;
import com.prilalio.sdk.VersionSystemInfoUtil;

import java.io.File;

public class WindowVersionFlowActivity extends Activity implements SimDialogVersionFragment.FragmentListener{
    public final String TAG = "WindowVersionFlowActivity";

    public Context context;
    public SimDialogVersionFragment simDialogVersionFragment;// 版本更新提示视图
    /**
     * Returned by xutilesUILoadApk and kept only so onPause can cancel the running download.
     */
    public HttpHandler handler = null;// 下载的handler
    public ProgressDialog myProgressDialog;
    /**
     * Set from the intent, then replaced by the bean passed to startLoadApk; cancleLoadApk reads
     * its version code.
     */
    public VersionInfo.ResultBean verResultBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        Intent intent = getIntent();
        // With no intent or no "versionInfo" extra, no dialog is shown.
        if(intent != null){
            VersionInfo versionInfo = (VersionInfo) intent.getSerializableExtra("versionInfo");
            if(versionInfo != null){
                setDialogArguments(versionInfo);
            }
        }
    }

    /**
     * 显示更新提示dialog
     * @param versionInfo
     */
    private void setDialogArguments(VersionInfo versionInfo) {
        // Dismisses any earlier prompt so only one is on screen at a time.
        if (null != simDialogVersionFragment) {
            simDialogVersionFragment.dismiss();
            simDialogVersionFragment = null;
        }
        verResultBean = versionInfo.getResult();
        // Passing this as the listener means onAttach keeps it rather than looking it up.
        simDialogVersionFragment= new SimDialogVersionFragment(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("versionInfo", versionInfo);
        simDialogVersionFragment.setArguments(bundle);
        simDialogVersionFragment.show(getFragmentManager(), "007");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * 点击物理键, 执行的方法
     * @param keyCode       按键code
     * @param event         按键事件
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly, without reporting the cancel status that the dialog's "next"
        // button sends.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Teardown order: stop the download first so no progress callback recreates the dialog,
        // then close both dialogs and finish.
        super.onPause();
        if(null != handler){
            handler.cancel();
        }

        if(null != simDialogVersionFragment){
            simDialogVersionFragment.dismiss();
            simDialogVersionFragment = null;
        }

        if(null != myProgressDialog){
            myProgressDialog.dismiss();
            myProgressDialog = null;
        }
        this.finish();
    }

    /*************************
     *********************** 更新UI回调 ****************************
     ************************************************************/
    @Override
    public void startLoadApk(VersionInfo.ResultBean resultBean) {
        this.verResultBean = resultBean;
        MGLogger.D(TAG, "startOnLoadApk", "执行下载apk的任务apkUrl= " + resultBean.getDownload_url());
        // The callbacks below report progress, success or failure for this download.
        handler = CheckVersionUtil.getInstance().xutilesUILoadApk(context, resultBean, upgradeInterface);
    }

    @Override
    public void cancleLoadApk() {
        MGLogger.D(TAG, "cancleLoadApk","用户点击了下次再说,回复本地更新失败");
        if(null != verResultBean){
            // Reports the skipped version's code with status "1" before closing.
            CheckVersionUtil.getInstance().upgradeApkStatus(context, verResultBean.getVersion_code(), "1");
        }
        this.finish();
    }

    /**
     * 更新ui回调函数
     */
    public CheckVersionUtil.UpgradeUIInterface upgradeInterface = new CheckVersionUtil.UpgradeUIInterface() {
        @Override
        public void loadApkProgress(String progressPercent, long total, long current) {
            // The first progress callback creates and shows the dialog; later ones only move the
            // bar.
            if(null == myProgressDialog){
                myProgressDialog = new ProgressDialog(context);
                myProgressDialog.setTitle("温馨提示");
                myProgressDialog.setCanceledOnTouchOutside(false);
                myProgressDialog.setIcon(android.R.drawable.ic_popup_sync);
                myProgressDialog.setMessage("版本正在下载中......");
                myProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Progress and max go through the same byte2MBDouble conversion and int cast, so
                // they share a unit and fractions are truncated.
                myProgressDialog.setProgress((int) VersionSystemInfoUtil.byte2MBDouble(current));
                myProgressDialog.setMax((int) VersionSystemInfoUtil.byte2MBDouble(total));
                myProgressDialog.show();
            }else{
                if(null != myProgressDialog){
                    myProgressDialog.setProgress((int) VersionSystemInfoUtil.byte2MBDouble(current));
                }
            }
        }

        @Override
        public void startOnLoadApk() {
        }

        @Override
        public void autoLoadApkSucess(String filePath, String versionCode) {
            // The progress dialog is closed before the downloaded file is handed to openFile.
            if(null != myProgressDialog){
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
            // 资源下载成功，打开文件
            File file = new File(filePath);
            SDKVersionOperateUtil.openFile(file, context);
        }

        @Override
        public void onLoadFailure(String message) {
            // Failure only closes the progress dialog; the activity stays until back or pause
            // finishes it.
            if(null != myProgressDialog){
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
        }
    };
}
