/*
 * Runs the account sign-in. initView initialises MaiySDKManager with this screen and refills the
 * fields from the last successful sign-in. A tap on the login button, with both fields filled,
 * calls login. On success it stores the token, user name and icon under DataUtil's keys, which
 * Api's interceptor and other screens read, and keeps the entered credentials for next time. Only
 * then does it fetch member info, store it as JSON, open ChooseTrumpetActivity and close this
 * screen.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.LoginfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * The SDK's sign-in: account and password (the last ones entered are filled in). A sign-in stores
 * the session and the member info, then opens the sub-account choice.
 */
public class LoginViewActivity extends BaseActivity implements View.OnClickListener {
    private EditText ed_account;
    private EditText ed_password;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_login"));
    }

    @Override
    public void initView() {
        MaiySDKManager.init(this);
        ed_account = findViewById(ResourceUtil.getId(this, "ed_account"));
        ed_password = findViewById(ResourceUtil.getId(this, "ed_password"));
        ed_account.setText(SPUtils.getSharedStringData(this, Constants.LOGIN_USER_USERNAME));
        ed_password.setText(SPUtils.getSharedStringData(this, Constants.LOGIN_USER_PWD));
        findViewById(ResourceUtil.getId(this, "btn_login")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String username = ed_account.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so any spaces are sent and stored
        // exactly as typed.
        final String password = ed_password.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a success callback is given, so this screen itself does nothing when the sign-in
        // fails.
        DataRequestUtil.getInstance(this).login("1", username, password, new LoginfoCallBack() {
            @Override
            public void getCallBack(LoginInfo loginInfo) {
                // The token has to be stored before getMemberInfo below, because that request's
                // token header is read from storage when it is sent.
                SPUtils.setSharedStringData(mContext, DataUtil.KEY_TOKEN, loginInfo.getToken());
                SPUtils.setSharedStringData(mContext, DataUtil.KEY_USERNAME, loginInfo.getUsername());
                SPUtils.setSharedStringData(mContext, DataUtil.KEY_USER_ICON, loginInfo.getIcon());
                // Credentials are saved only after the server accepts them, so a failed attempt
                // leaves the last good pair to refill.
                SPUtils.setSharedStringData(mContext, Constants.LOGIN_USER_USERNAME, username);
                SPUtils.setSharedStringData(mContext, Constants.LOGIN_USER_PWD, password);
                DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
                    @Override
                    public void getCallBack(MemberInfo memberInfo) {
                        SPUtils.setSharedObjectData(mContext, DataUtil.KEY_MEMBER_INFO, memberInfo);
                        ChooseTrumpetActivity.startAction(mContext);
                        finish();
                    }
                });
            }
        });
    }
}
