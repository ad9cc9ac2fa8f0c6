/*
 * Lets the signed-in user see and change their nickname and avatar, and log out. loadUserInfo
 * reads UserSession and draws the name and avatar through Glide into AvatarTarget. It runs on
 * create and again on every resume, so a rename made in ModifyName shows on return. Choosing an
 * avatar opens the image picker with request code 100. The picked file is previewed, a progress
 * dialog is shown, and the file is read to bytes on an IO thread, then uploadAvatar posts it as
 * Base64. The static methods take an instance and expose its avatar view, context, avatarUrl and
 * the upload, save and reload steps.
 */
package com.prilalio.mailianbao.myself;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.myself.account.AccountNameResponseSubscriber;
import app.myself.account.AvatarFallbackTarget;
import app.myself.account.AvatarResponseSubscriber;
import app.myself.account.AvatarTarget;
import app.myself.account.AvatarUploadAction;
import app.myself.account.FileToBytesFunc;
import app.myself.account.LogoutListener;
import app.myself.account.avatar.CircleAvatarDrawable;
import app.gallery.ImageStore;
import app.gallery.model.ImageItem;
import app.config.AppConstants;
import app.net.api.ApiManager;
import app.session.UserSession;
import app.image.glide.GlideImageLoader;
import app.util.Base64Util;
import app.util.Logger;
import app.widget.LoadingDialog;
import app.widget.WarmDialog;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.login.bean.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账户信息修改页面
 */
public class ModifyAccountActivity extends BaseActivity implements View.OnClickListener {

	public LinearLayout modifyNameLayout;
	public LinearLayout modifyAvatarLayout;
	public ImageView avatarView;
	public TextView usernameView;
	public ImageStore imagePicker;
	/**
	 * Sent as iconImage by saveProfile. It is null until setAvatarUrl assigns it, so saving before
	 * that puts a null value in the map.
	 */
	public String avatarUrl;

	/**
	 * Created in initViews with a fixed loading message.
	 */
	public LoadingDialog mProgressDialog;

	/**
	 * Static accessors over this activity's state.
	 */
	public static ImageView getAvatarView(ModifyAccountActivity activity) {
		return activity.avatarView;
	}

	public static Context getContext(ModifyAccountActivity activity) {
		return activity.mContext;
	}

	public static void dismissProgress(ModifyAccountActivity activity) {
		activity.dismissProgressDialog();
	}

	public static String getAvatarUrl(ModifyAccountActivity activity) {
		return activity.avatarUrl;
	}

	public static void submitProfile(ModifyAccountActivity activity) {
		activity.saveProfile();
	}

	public static void reloadUserInfo(ModifyAccountActivity activity) {
		activity.loadUserInfo();
	}

	public static void startAvatarUpload(ModifyAccountActivity activity, byte[] data) {
		activity.uploadAvatar(data);
	}

	/**
	 * Stores the URL and returns that same value, so a caller can assign it and use it in one
	 * expression.
	 */
	public static String setAvatarUrl(ModifyAccountActivity activity, String avatarUrl) {
		activity.avatarUrl = avatarUrl;
		return avatarUrl;
	}

	public final void setClickListeners() {
		modifyNameLayout.setOnClickListener(this);
		modifyAvatarLayout.setOnClickListener(this);
	}

	/**
	 * Must run before setClickListeners and loadUserInfo, because both use views that are only
	 * found here.
	 */
	public final void initViews() {
		setTitleAndHomeEnabled(R.string.account_alter, true);

		mProgressDialog = new LoadingDialog(this);
		mProgressDialog.setMessage("加载中");

		avatarView = (ImageView) findViewById(R.id.touxiang);
		// Shows the default head image in a circle until Glide delivers the real avatar.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_head_default);
		CircleAvatarDrawable defaultDrawable = new CircleAvatarDrawable(defaultBitmap);
		avatarView.setImageDrawable(defaultDrawable);
		usernameView = (TextView) findViewById(R.id.username);
		modifyNameLayout = (LinearLayout) findViewById(R.id.modify_name);
		modifyAvatarLayout = (LinearLayout) findViewById(R.id.modify_touxiang);
		findViewById(R.id.logout).setOnClickListener(this);
		//配置选择器
		imagePicker = ImageStore.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_account);
		initViews();
		setClickListeners();
		loadUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		/*
			修改名字后更新用户信息UI的显示
		 */
		loadUserInfo();
	}

	/**
	 * 从本地的UserSession中取得保存了的用户信息并显示
	 */
	public final void loadUserInfo() {
		// Nothing here guards against UserSession returning no UserInfo; a null would fail on the
		// next line.
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		usernameView.setText(userInfo.getWxNickName());
		BitmapTypeRequest<String> avatarRequest = Glide.with(this)
				.load(userInfo.getIconImage())
				.asBitmap();
		// Error and placeholder both use the default head, so a missing or failing icon URL leaves
		// the default image showing.
		avatarRequest.error(R.drawable.ic_head_default);
		avatarRequest.placeholder(R.drawable.ic_head_default);
		avatarRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
		avatarRequest.into(new AvatarTarget(this));
	}

	/**
	 * 向服务器提交用户昵称和头像地址
	 */
	public final void saveProfile() {
		// A new ApiManager is built for the portal host on each call, and initApi runs before
		// queryWithAuth uses it.
		ApiManager mApi = ApiManager.newInstance(this, AppConstants.host("https://portal.example/api/"));
		mApi.initApi();
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		String token = userInfo.getToken();
		HashMap<String, String> map = new HashMap<>();
		map.put("token", token);
		// The nickname is taken unchanged from the session, so this request only changes the
		// avatar.
		map.put("nickName", userInfo.getWxNickName());
		map.put("iconImage", avatarUrl);
		mApi.queryWithAuth("MemberAPP/SetUserNameImage/", token, map, new AccountNameResponseSubscriber(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the picker's result code and request code 100 from onClick must match; any other
		// result is ignored.
		if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
			if (data != null && requestCode == 100) {
				handleImagePickResult(data);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//修改昵称
			case R.id.modify_name:
				startActivity(new Intent(this, ModifyName.class));
				break;
			//修改头像
			case R.id.modify_touxiang:
				imagePicker.setMultiMode(false);
				imagePicker.setShowCamera(true);
				imagePicker.setCrop(true);
				// 280 dp is converted to pixels, so on a screen density of 3.0 the crop box is 840
				// px wide.
				imagePicker.setFocusWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics()));  //选框宽度
				imagePicker.setFocusHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics()));  //选框高度
				Intent intent = new Intent(this, ImageGridActivity.class);
				startActivityForResult(intent, 100);
				break;
			//退出登录
			case R.id.logout:
				WarmDialog warmDialog = new WarmDialog(this);
				warmDialog.setTitleText(R.string.quit_confirm);
				warmDialog.setCancelText(R.string.cancel);
				warmDialog.setConfirmText(R.string.confirm);
				warmDialog.setListener(new LogoutListener(this));
				warmDialog.show();
				break;
		}
	}

	/**
	 * 从文件中读取数据
	 */
	public final void uploadImage(String path) {
		// The file is read into bytes on the IO scheduler, and the upload action then runs on the
		// main thread.
		Observable
				.just(path)
				.map(new FileToBytesFunc(this))
				.subscribeOn(Schedulers.io())  //指定在非UI线程中将图片url转换成Bytes数组
				.observeOn(AndroidSchedulers.mainThread())   //切换到主线程
				.subscribe(new AvatarUploadAction(this));
	}

	/**
	 * 向服务器上传用户选择的头像图片文件
	 */
	public final void uploadAvatar(byte[] data) {
		String base64 = Base64Util.encode(data);
		ApiManager mApi = ApiManager.newInstance(this, AppConstants.host("http://upload.example/api/"));
		mApi.initApi();
		UserSession.getInstance().getUserInfo();
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", "1000");
		map.put("image", base64);
		// The body is JSON holding a fixed uid and the Base64 image text.
		mApi.postBody("v1/image", ApiManager.toJsonBody(map), new AvatarResponseSubscriber(this));
	}


	public final void handleImagePickResult(Intent data) {
		//添加图片返回
		ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
		// A null or empty list does nothing, and no progress dialog is shown.
		if (images != null && images.size() > 0) {
			Logger.debug("imageurl", images.get(0).path + ":" + images.get(0).size);
			String url = images.get(0).path;
			BitmapTypeRequest<Uri> avatarRequest = Glide.with(this)
					.load(Uri.fromFile(new File(url)))
					.asBitmap();
			avatarRequest.error(R.drawable.ic_head_default);
			avatarRequest.placeholder(R.drawable.ic_head_default);
			avatarRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
			// Previews the chosen local file at once, before the upload finishes.
			avatarRequest.into(new AvatarFallbackTarget(this));
			// The dialog opened here is closed through dismissProgress.
			showProgressDialog(R.string.upload_ing);
			uploadImage(url);
		}
	}
}
