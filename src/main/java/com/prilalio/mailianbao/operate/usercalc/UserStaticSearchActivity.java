/*
 * Lists holders from the application-wide list in a RecyclerView and opens a browser screen for
 * the tapped holder. initViews copies the application's list into resultBeans and wires up the
 * adapter, item clicks and the input's text watcher. The watcher is handed this activity, and the
 * static getters at the end expose the adapter and the copied list to such helpers. The finish
 * button closes the activity.
 */
package com.prilalio.mailianbao.operate.usercalc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;

import app.session.UserSession;
import app.adapter.UserStaticAdapter;
import operate.usercalc.listener.UserStaticSearchWatcher;
import app.util.KeyboardUtil;

import com.prilalio.mailianbao.MailianBaoApplication;
import com.prilalio.mailianbao.R;
import com.prilalio.mailianbao.base.BaseActivity;
import com.prilalio.mailianbao.base.BrowserActivity;
import com.prilalio.mailianbao.main.bean.HoldNodeBean;
import com.prilalio.mailianbao.widget.EditTextView;

import java.util.ArrayList;

public class UserStaticSearchActivity extends BaseActivity implements UserStaticAdapter.OnItemClickListener {

    public EditTextView searchInput;
    public RecyclerView mRecyclerView;
    public UserStaticAdapter mAdapter;
    public TextWatcher searchWatcher = new UserStaticSearchWatcher(this);

    public ArrayList<HoldNodeBean.ResultBean> resultBeans;

    public final void initViews() {
        resultBeans = new ArrayList<>();
        // The application's list is copied into a new list, so removing the first entry below
        // leaves the shared list unchanged. A null list leaves resultBeans empty.
        ArrayList<HoldNodeBean.ResultBean> temp = ((MailianBaoApplication) getApplicationContext()).getResultBeans();
        if (temp != null) {
            resultBeans.addAll(temp);
            if (resultBeans.size() > 0)
                resultBeans.remove(0);
        }
        findViewById(R.id.tv_finish).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new UserStaticAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        searchInput = (EditTextView) findViewById(R.id.et_input_username);
        searchInput.setTextWatcher(searchWatcher);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the finish button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_static_search);
        initViews();
    }

    @Override
    public void onClick(HoldNodeBean.ResultBean item) {
        //隐藏键盘
        KeyboardUtil.hideKeyboard(this);

        Intent intent = new Intent(mContext, BrowserActivity.class);
        String url = "";
        // The application's current statistics type picks the period parameter: 0 gives month, 1
        // gives lastMonth and 2 gives total. Each adds the item's holder id and the session token.
        // For any other value no period is chosen and url keeps its initial value.
        switch (((MailianBaoApplication) mContext.getApplicationContext()).getCurrentUserStaticType()) {
            case 0://本月
                url = String.format("https://open.operator.example/Html/Operator/rebate-detail.aspx?holdid=%s&token=%s&type=%s", item.getId(), UserSession.getInstance().getOperatorUserInfo().getToken(), "month");
                break;
            case 1://上月
                url = String.format("https://open.operator.example/Html/Operator/rebate-detail.aspx?holdid=%s&token=%s&type=%s", item.getId(), UserSession.getInstance().getOperatorUserInfo().getToken(), "lastMonth");
                break;
            case 2://总
                url = String.format("https://open.operator.example/Html/Operator/rebate-detail.aspx?holdid=%s&token=%s&type=%s", item.getId(), UserSession.getInstance().getOperatorUserInfo().getToken(), "total");
                break;
        }
        // The built address is passed to BrowserActivity under the key url.
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public static UserStaticAdapter getAdapter(UserStaticSearchActivity a) {
        return a.mAdapter;
    }

    public static ArrayList<HoldNodeBean.ResultBean> getResultBeans(UserStaticSearchActivity a) {
        return a.resultBeans;
    }

}
