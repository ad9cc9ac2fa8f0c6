/*
 * Shows the signed-in user's personal page: a nickname and avatar taken from the session's user
 * info, plus entries that open the account, help and about screens. onCreateView inflates the
 * layout and then runs initViews, bindListeners and loadUserInfo in that order, because listeners
 * and the avatar load need the views to be found first. loadUserInfo runs again in onResume, so
 * changes made on the account screen appear when the user comes back. The avatar bitmap goes to an
 * AvatarImageTarget built around this fragment, and the static getAvatar accessor exposes the
 * image view.
 */
package com.prilalio.mailianbao.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.session.UserSession;
import app.myself.account.avatar.CircleAvatarDrawable;
import app.ui.main.AvatarImageTarget;

import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseFragment;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.login.bean.UserInfo;
import com.prilalio.mailianbao.myself.AboutAppActivity;
import com.prilalio.mailianbao.myself.ModifyAccountActivity;
import com.prilalio.mailianbao.utils.BarUtils;

public class FragmentMe extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public ImageView avatarView;
    public TextView problemView;
    public TextView aboutView;
    public TextView usernameView;
    public RelativeLayout topLayout;

    /**
     * Reads the user from the UserSession singleton on every call instead of caching it, so each
     * run reflects the latest session data.
     */
    public final void loadUserInfo() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        usernameView.setText(userInfo.getWxNickName());
        //加载用户头像
        BitmapTypeRequest<String> avatarRequest = Glide.with(this).load(userInfo.getIconImage()).asBitmap();
        // The default head image serves as both the error and the placeholder image, so the slot
        // shows it while loading and also when the avatar URL fails to load.
        avatarRequest.error(R.drawable.ic_head_default);
        avatarRequest.placeholder(R.drawable.ic_head_default);
        // DiskCacheStrategy.ALL keeps both the source and the decoded result on disk, so repeated
        // loads from onResume can be served without fetching the image again.
        avatarRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The bitmap is delivered to an AvatarImageTarget that wraps this fragment rather than
        // going straight into avatarView.
        avatarRequest.into(new AvatarImageTarget(this));
    }

    public static ImageView getAvatar(FragmentMe fragment) {
        return fragment.avatarView;
    }

    public final void initViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.touxiang);
        // Decodes the bundled default head image and wraps it in a CircleAvatarDrawable, so the
        // avatar slot has an image before the network load completes.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_head_default);
        Drawable roundDrawable = new CircleAvatarDrawable(bitmap);
        avatarView.setImageDrawable(roundDrawable);
        problemView = (TextView) rootView.findViewById(R.id.normal_problem);
        aboutView = (TextView) rootView.findViewById(R.id.about);
        usernameView = (TextView) rootView.findViewById(R.id.username);
        // From API 23 onward, the top bar is pushed down by the status bar height so its content
        // does not sit under the status bar. On older versions topLayout is never assigned and
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
            topLayout.setPadding(0, BarUtils.getStatusBarHeight(mContext), 0, 0);
        }
    }

    public final void bindListeners() {
        avatarView.setOnClickListener(this);
        problemView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the id of the tapped view. Only the three views registered in
        // bindListeners reach this method, and any other id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.touxiang:
                intent = new Intent(getActivity(), ModifyAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.normal_problem:
                // The help page opens in the in-app BrowserActivity, which receives the address to
                // load through the "url" extra.
                intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("url", "https://help.example/html/Terminal/fq.html");
                startActivity(intent);
                break;
            case R.id.about:
                intent = new Intent(getActivity(), AboutAppActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myself, container, false);
        initViews();
        bindListeners();
        // Loads once while creating the view. onResume then repeats the load on every return to
        // this page.
        loadUserInfo();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        loadUserInfo();
    }

}
