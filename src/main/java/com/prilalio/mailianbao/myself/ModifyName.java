/*
 * Edits the nickname. initViews fills the edit box from UserSession, puts the cursor at the end
 * and adds a Save text menu. On Save, onMenuClick rejects empty or all-blank input with a toast
 * and closes the screen if the name is unchanged. Otherwise it shows a progress dialog and sends
 * the token, the new name and the current icon to the same endpoint ModifyAccountActivity uses.
 * NickNameResponseSubscriber handles the reply.
 */
package com.prilalio.mailianbao.myself;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.myself.account.MaxLengthTextWatcher;
import app.myself.account.NickNameResponseSubscriber;
import app.net.api.ApiManager;
import app.session.UserSession;
import app.util.ToastUtils;
import app.widget.LoadingDialog;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.widget.EditTextView;

import java.util.HashMap;

/**
 * 修改用户昵称
 */
public class ModifyName extends BaseActivity implements View.OnClickListener {

	public EditTextView nameEditView;
	public LoadingDialog progressDialog;
	/**
	 * Holds the untrimmed text read on Save, and stays null until the first Save.
	 */
	public String newName = null;
	public TextWatcher textWatcher = new MaxLengthTextWatcher(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_name);
		initViews();
	}

	public final void initViews() {
		setTitleAndHomeEnabled(R.string.nickname_alter, true);
		actionBar.addTextMenu(R.id.save_name, getResources().getString(R.string.save));
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("加载中");
		nameEditView = (EditTextView) findViewById(R.id.edit_name);
		nameEditView.setText(UserSession.getInstance().getUserInfo().getWxNickName());
		// Puts the cursor after the last character, so a five-character nickname gives selection
		// 5.
		nameEditView.setSelection(UserSession.getInstance().getUserInfo().getWxNickName().length());
		nameEditView.setTextWatcher(textWatcher);
	}

	@Override
	public void onMenuClick(int id) {
		super.onMenuClick(id);
		if (id == R.id.save_name) {
			newName = nameEditView.getText().toString();
			// The first check catches empty text. The second catches whitespace-only text such as
			// "   ", which is not empty but trims to "".
			if (TextUtils.isEmpty(newName)) {
				ToastUtils.showShortResource(mContext, R.string.username_must_no_null);
				return;
			} else if (TextUtils.isEmpty(nameEditView.getText().toString().trim())) {
				ToastUtils.showShortResource(mContext, R.string.username_must_no_all_blank);
				return;
			} else if (newName.equals(UserSession.getInstance().getUserInfo().getWxNickName())) {
				finish();
				return;
			}
			progressDialog.show();
			// Uses ApiManager.getInstance rather than newInstance with a host as
			// ModifyAccountActivity does.
			ApiManager mApi = ApiManager.getInstance();
			mApi.initApi();
			UserInfo userInfo = UserSession.getInstance().getUserInfo();
			HashMap<String, String> map = new HashMap<>();
			map.put("token", userInfo.getToken());
			map.put("nickName", nameEditView.getText().toString());
			// The current icon is sent back unchanged, so only the nickname changes.
			map.put("iconImage", userInfo.getIconImage());
			mApi.queryWithAuth("MemberAPP/SetUserNameImage/", userInfo.getToken(), map, new NickNameResponseSubscriber(this));
		}
	}

	public static String getNewName(ModifyName activity) {
		return activity.newName;
	}

	public static String setNewName(ModifyName activity, String newName) {
		activity.newName = newName;
		return activity.newName;
	}

	public static EditTextView getNameEditView(ModifyName activity) {
		return activity.nameEditView;
	}
}
