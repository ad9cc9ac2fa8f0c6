/*
 * Runs a camera QR scanner that turns each newly read code into an add-card request and lists the
 * cards the server confirms. onScanQRCodeSuccess filters out codes that are pending or already
 * confirmed, records the code as pending and hands it, with the logged-in user's ids and token, to
 * the presenter. The presenter answers through onAddCardScanSuccess or onAddCardFail, which update
 * the pending and confirmed lists, the list data and the bottom panel. The camera runs between
 * onStart and onStop, and camera permission is requested on creation when needed.
 */
package com.prilalio.mailianbao.operate.main;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import app.dorsavio.AddCardScanAdapter;
import app.dorsavio.AddCardScanPresenter;
import app.dorsavio.AddCardScanView;
import app.session.UserSession;
import app.util.ToastUtils;
import app.widget.DividerItemDecoration;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.login.bean.OperatorUserInfo;
import com.prilalio.mailianbao.operate.bean.AddCardScanRequestBean;
import com.prilalio.mailianbao.operate.bean.StorageRecorderBean;

import java.util.ArrayList;
import java.util.List;

public class AddCardScanActivity extends BaseActivity implements QRCodeView.Delegate, AddCardScanView {
    public RecyclerView recyclerView;
    public LinearLayout bottomContent;
    public ImageView logoImage;
    public ZXingView zxingView;

    public AddCardScanAdapter scanAdapter;
    public AddCardScanPresenter addCardPresenter;
    /**
     * 保存扫描过得卡号
     */
    public List<String> scannedCards;
    /**
     * Codes sent to the presenter whose reply has not arrived yet. A success removes its own code
     * and a failure clears them all.
     */
    public List<String> pendingCards;
    /**
     * 当前登陆用户信息
     */
    public OperatorUserInfo userInfo;

    /**
     * 扫描结果
     * 设置一个数据集合，然后逐条叠加放到RecyclerView里面显示
     */
    public List<StorageRecorderBean.AddCardScanBean> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_scan);

        setTitleAndHomeEnabled(R.string.add_card_scan_activity, true);
        actionBar.addTextMenu(R.id.add_card_scan, getString(R.string.add_card_scan));

        zxingView = (ZXingView) findViewById(R.id.zxingView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bottomContent = (LinearLayout) findViewById(R.id.llBottomContent);
        logoImage = (ImageView) findViewById(R.id.ivBLogo);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.recycler_view_divider));
        zxingView.setDelegate(this);

        // The presenter receives this activity twice and is released in onDestroy.
        addCardPresenter = new AddCardScanPresenter(this, this);
        userInfo = UserSession.getInstance().getOperatorUserInfo();

        data = new ArrayList<>();
        scannedCards = new ArrayList<>();
        pendingCards = new ArrayList<>();
        // The adapter is built on the same data list, so adding to data and then calling
        // notifyDataSetChanged is what updates the screen.
        scanAdapter = new AddCardScanAdapter(R.layout.add_car_list_item, data);

        recyclerView.setAdapter(scanAdapter);

        // Runtime camera permission applies from Android M up; below that, nothing is requested.
        // Request code 101 is matched again in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                Toast.makeText(mContext, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
        }
    }

    @Override
    public void onMenuClick(int menuId) {
        switch (menuId) {
            case R.id.iv_customactionbar_back:
                finish();
                break;
            case R.id.add_card_scan:
                // Opens StorageRecorderActivity. This screen stays underneath, so its camera stops
                // in onStop and restarts in onStart on return.
                startActivity(new Intent(mContext, StorageRecorderActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the camera, draws the scan frame and begins detection. onStop undoes the camera
        // and detection before the superclass call.
        zxingView.startCamera();
        zxingView.showScanRect();
        zxingView.startSpot();
    }

    @Override
    public void onStop() {
        zxingView.stopCamera();
        zxingView.stopSpot();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        zxingView.onDestroy();
        addCardPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Without a logged-in user no request can be built, so the screen closes; startSpot still
        // runs below.
        if (userInfo == null) {
            ToastUtils.showShort(this, "当前用户信息为空");
            finish();
        } else {
            vibrate();
            // scannedCards gains an entry when the server confirms a card; a code whose request
            // is still pending is rejected too.
            if (scannedCards.contains(result) || pendingCards.contains(result)) {
                ToastUtils.showShort(this, "当前卡号已经扫描过了");
            } else {
                AddCardScanRequestBean requestParams = new AddCardScanRequestBean();
                requestParams.setHoldId(String.valueOf(userInfo.getHoldId()));
                requestParams.setResult(result);
                requestParams.setUserId(String.valueOf(userInfo.getUserId()));

                // Marked pending before the request goes out, so scanning the same code again
                // while waiting is rejected.
                pendingCards.add(result);
                addCardPresenter.scanAddCard(userInfo.getToken(), requestParams);
            }
        }
        // Restarts detection after every result, whether accepted, rejected or without a user, so
        // the next code can be read.
        zxingView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onAddCardScanSuccess(StorageRecorderBean.AddCardScanBean bean) {
        // A null bean changes nothing, leaving any pending code in place.
        if (bean != null) {
            pendingCards.remove(bean.getResult());
        }
        if (bean != null && !scannedCards.contains(bean.getResult())) {
            // Stores the scanned code, and the duplicate check compares scan strings against these
            // values; a second reply for a code already listed adds no row.
            scannedCards.add(bean.getResult());
            addScanBean(bean);
            scanAdapter.notifyDataSetChanged();
            updateBottomPanel();
        }
    }

    public final void addScanBean(StorageRecorderBean.AddCardScanBean bean) {
        // The index is taken from the size before insertion and the bean goes to position 0, so
        // the newest row is on top with the largest number. With two rows present, the third bean
        // gets index 3 and is shown first.
        bean.setIndex(data.size() + 1);
        data.add(0, bean);
    }

    @Override
    public void onAddCardFail(String errorMsg) {
        // The failed code is not named, so every pending code may be scanned again.
        pendingCards.clear();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(this, errorMsg);
        }
    }

    public final void updateBottomPanel() {
        // Only the first confirmed card changes anything: it shows the bottom panel and hides the
        // logo, and later calls find both already set.
        if (bottomContent.getVisibility() == View.GONE) {
            bottomContent.setVisibility(View.VISIBLE);
        }
        if (logoImage.getVisibility() == View.VISIBLE) {
            logoImage.setVisibility(View.GONE);
        }
    }

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for each scan handled while a user is logged
        // in.
        vibrator.vibrate(200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When the camera is granted, onStart is called directly to start the camera and
                // detection. An empty or denied result shows the long toast instead.
                onStart();
            } else {
                Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
            }
        }
    }
}
