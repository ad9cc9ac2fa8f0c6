/*
 * Shows a non-cancelable dialog that describes an available app update and reports the user's
 * choice to a listener. The host creates it with a listener and puts a serialized VersionInfo
 * under the "versionInfo" argument before showing it. onCreateView builds the view from that
 * argument and keeps its result bean, onStart sizes the window, and the two buttons forward to the
 * listener and then dismiss. Colors come from stored preferences when a dialog background color is
 * stored; otherwise a default drawable is used.
 */
package com.prilalio.sdk.sdkui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prilalio.sdk.MGLogger;
import com.prilalio.sdk.PreferenceUtil;
import com.prilalio.sdk.R;
import com.prilalio.sdk.VersionInfo;
import com.prilalio.sdk.VersionSystemInfoUtil;

/**
 * Function:  更新版本提示dialog
 */

@SuppressLint("ValidFragment")
public class SimDialogVersionFragment extends DialogFragment implements View.OnClickListener{
    public final String TAG = "SimDialogVersionFragment";

    /**
     * Set by the one-argument constructor or, after recreation, by onAttach from the host
     * activity; if still null, both buttons only dismiss the dialog.
     */
    public FragmentListener fragmentListener;
    /**
     * Filled in inflateViewByTag from the arguments; onClick calls the listener only while this is
     * non-null.
     */
    public VersionInfo.ResultBean resultBean;

    public interface FragmentListener{
        /**
         * 开始下载apk
         * @param resultBean    版本信息
         */
        void startLoadApk(VersionInfo.ResultBean resultBean);

        /**
         * 取消下载apk
         */
        void cancleLoadApk();
    }

    public SimDialogVersionFragment(FragmentListener fragmentListener){
        this.fragmentListener = fragmentListener;
    }

    /** Used by the system when it recreates the dialog; the listener is then the host activity. */
    public SimDialogVersionFragment(){
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps a listener passed to the constructor and falls back to the activity only when none
        // was given.
        if (fragmentListener == null && activity instanceof FragmentListener) {
            fragmentListener = (FragmentListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelable false, back presses and outside touches do not close the dialog, so it
        // ends only through the two buttons.
        this.setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Precondition: the arguments must hold a VersionInfo under "versionInfo"; a missing
        // bundle or value fails here or in inflateViewByTag.
        VersionInfo versionInfo = (VersionInfo) getArguments().getSerializable("versionInfo");
        return inflateViewByTag(versionInfo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart(){
        super.onStart();
        if(getDialog() != null){
            Window dialogWindow = getDialog().getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int deviceWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度
            int deviceHeight = getResources().getDisplayMetrics().heightPixels;// 屏幕高度
            MGLogger.I(TAG, "onStart", "deviceHeight= " + deviceHeight + " deviceWidth= " + deviceWidth);

            // Landscape sizes from the height, e.g. height 1080 gives 1080 - 180 = 900 wide and
            // 1080 - 360 = 720 high.
            if (deviceWidth > deviceHeight) {
                // 横屏时按屏幕高度计算弹窗尺寸
                dialogWindow.setLayout(deviceHeight - deviceHeight / 6, deviceHeight - deviceHeight / 3);
            } else {
                // Portrait gives a square 100 px narrower than the screen, e.g. width 1080 gives
                // 980 x 980.
                dialogWindow.setLayout(deviceWidth - 100, deviceWidth - 100);
            }
            dialogWindow.setWindowAnimations(R.style.animate_dialog_sdk);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MGLogger.I(TAG, "onDestroyView", "生命周期");
    }

    @Override
    public void onPause() {
        super.onPause();
        MGLogger.I(TAG, "onPause", "生命周期");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View inflateViewByTag(VersionInfo versionInfo ) {
        Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        MGLogger.I(TAG, "inflateViewByTag", "生命周期==inflateViewByTag===" + "inflateViewByTag");
        // Inflated without a parent, so the window size comes from setLayout in onStart.
        View rootView = inflater.inflate(R.layout.layout_version_dialog, null);

        View versionReLayout = rootView.findViewById(R.id.versionReLayout);
        TextView tvTitle = rootView.findViewById(R.id.versionTitleTv);
        TextView tvUpdate = rootView.findViewById(R.id.buttonUpdate);
        TextView tvNext = rootView.findViewById(R.id.buttonNext);
        TextView versionTv = rootView.findViewById(R.id.appVersionTv);
        TextView appSizeTv = rootView.findViewById(R.id.appSizeTv);
        TextView appCreateTimeTv = rootView.findViewById(R.id.appCreateTimeTv);
        TextView versionContentTv = rootView.findViewById(R.id.versionContentTv);

        tvUpdate.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        // A stored dialog background gates every other stored color; the text colors are read only
        // when it is non-empty.
        String dialogBg = PreferenceUtil.getString("phoneDialogBg", "");
        if(!TextUtils.isEmpty(dialogBg)){
            // Stored values must be strings Color.parseColor accepts, such as "#RRGGBB"; an
            // unparsable value throws and the view is not built.
            versionReLayout.setBackgroundColor(Color.parseColor(dialogBg));

            String titleColorBg = PreferenceUtil.getString("phoneTitleColorBg", "");
            String contentColorBg = PreferenceUtil.getString("phoneContentColorBg", "");
            String updateButtonColorBg = PreferenceUtil.getString("phoneUpdateColorBg", "");
            String nextButtonColorBg = PreferenceUtil.getString("phoneNextColorBg", "");

            if(!TextUtils.isEmpty(titleColorBg)){
                tvTitle.setTextColor(Color.parseColor(titleColorBg));
            }

            if(!TextUtils.isEmpty(contentColorBg)){
                versionTv.setTextColor(Color.parseColor(contentColorBg));
                appSizeTv.setTextColor(Color.parseColor(contentColorBg));
                appCreateTimeTv.setTextColor(Color.parseColor(contentColorBg));
                versionContentTv.setTextColor(Color.parseColor(contentColorBg));
            }

            if(!TextUtils.isEmpty(updateButtonColorBg)){
                tvUpdate.setTextColor(Color.parseColor(updateButtonColorBg));
            }

            if(!TextUtils.isEmpty(nextButtonColorBg)){
                tvNext.setTextColor(Color.parseColor(nextButtonColorBg));
            }

        }else {
            versionReLayout.setBackgroundResource(R.drawable.version_update_bg);
        }

        // If the result is null, the text fields keep their layout defaults and both buttons only
        // dismiss.
        resultBean = versionInfo.getResult();
        if(resultBean != null){
            versionTv.setText(String.format("版本：V%s", resultBean.getVersion_name()));
            appSizeTv.setText(String.format("包大小：%sM", VersionSystemInfoUtil.byte2MBStr(resultBean.getSize())));
            appCreateTimeTv.setText("更新时间：" + resultBean.getCreate_time());
            versionContentTv.setText("更新说明：" + resultBean.getContent());
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        /** 取消 */
        if (id == R.id.buttonNext) {
            // Cancel is reported only when version data exists; the dialog is dismissed either
            // way.
            if(null != resultBean){
                if(null != fragmentListener) fragmentListener.cancleLoadApk();
            }
            this.dismiss();

        } else if (id == R.id.buttonUpdate) {
            // Passes the same bean that was shown so the listener downloads exactly the displayed
            // version.
            if(null != resultBean){
                if(null != fragmentListener){
                    fragmentListener.startLoadApk(resultBean);
                }
            }
            this.dismiss();
        }
    }
}
