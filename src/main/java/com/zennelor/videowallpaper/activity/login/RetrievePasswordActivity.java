/*
 * Lets a user send a username, email and new password to the server's forget-password endpoint.
 * initInputs prefills the username from MMKV and attaches one watcher that makes the submit button
 * clickable only when all three fields are non-empty. A submit click runs the local checks in a
 * fixed order, password, then email, then username, and stops at the first failure with a toast.
 * It then posts the three values and shows whatever message the server returns.
 */
package com.zennelor.videowallpaper.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbelia.total.utils.ToastUtils;
import com.norbelia.total.utils.ValidatorUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseWhiteActivity;
import com.zennelor.videowallpaper.net.ApiClient;
import com.zennelor.videowallpaper.net.ApiClient.ErrorListener;
import com.zennelor.videowallpaper.net.ApiClient.ResponseListener;
import com.tencent.mmkv.MMKV;
import com.xw.repo.XEditText;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseWhiteActivity {
    @BindView(R.id.btNext)
    Button mBtArNext;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.ivArrow)
    ImageView ivArror;
    @BindView(R.id.edPhone)
    XEditText mEdArpPhone;
    @BindView(R.id.edArEmail)
    XEditText mEdArEmail;
    @BindView(R.id.edPassword)
    XEditText edArPassword;

    /**
     * 初始化Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_retreive_password_layout);
        ButterKnife.bind(this);
        initInputs();

    }

    private void initInputs() {
        // Reads the "username" key from the default MMKV store, and the "" default leaves the
        // field empty when nothing is stored.
        mEdArpPhone.setTextEx(MMKV.defaultMMKV().decodeString("username",""));
        //监听输入框，用于控制按钮颜色
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String username = mEdArpPhone.getTextEx().toString().trim();
                String email = mEdArEmail.getTextEx().toString().trim();
                String password = edArPassword.getTextEx().toString().trim();

                // Only emptiness is checked here, after trimming; the password, email and username
                // format rules are applied only when the button is pressed.
                if (username.length() > 0 && email.length() > 0 && password.length() > 0) {
                    mBtArNext.setClickable(true);
                    mBtArNext.setBackground(getResources().getDrawable( R.drawable.ar_login_btn_bg));
                } else {
                    mBtArNext.setClickable(false);
                    mBtArNext.setBackground(getResources().getDrawable( R.drawable.ar_login_btn_bg_default));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        mEdArpPhone.addTextChangedListener(textWatcher);
        mEdArEmail.addTextChangedListener(textWatcher);
        edArPassword.addTextChangedListener(textWatcher);
    }

    /**
     * 提交忘记密码
     */
    private void submitForgetPassword() {
        String username = mEdArpPhone.getTextEx().toString().trim();
        String email = mEdArEmail.getTextEx().toString().trim();
        String password = edArPassword.getTextEx().toString().trim();
        //密码校验
        if (!ValidatorUtils.instance.isPassword(password)) {
            //密码不合格，提示用户错误
            ToastUtils.showToast(R.string.pwd_invalid);
            return;
        }

        if (!ValidatorUtils.instance.isEmail(email)) {
            //邮箱不合格，提示用户错误
            ToastUtils.showToast(R.string.rp_invalid_email);
            return;
        }

        // Same username rule as registration: 6 to 16 characters after trimming, with no '|' and
        // no space.
        if (TextUtils.isEmpty(username)||username.length()>16||username.length()<6||username.contains("|")||username.contains(" ")) {
            //用户名不合格，提示用户错误
            ToastUtils.showErrorToast(R.string.u_invalid);
            return;
        }
        HashMap<String, String> postData = new HashMap<>();
        postData.put("username", username);
        postData.put("email", email);
        postData.put("password", password);
        // Only username, email and password are sent; no intent extras or stored session values go
        // with the request.
        ApiClient.getInstance().post("https://www.app-server.example/app/videowallpaper/v6/login/forget_password.php", postData,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, String errorMsg, boolean status, String result) {
                        // status is not read here; the server's message is shown as the only
                        // feedback for either outcome.
                        ToastUtils.showErrorToast(errorMsg);
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(int errorMsg) {
                    }
                });
    }

    /**
     * 其他按钮的点击事件
     */
    @OnClick
    public void onClick(View view) {
        // Clicks are forwarded by RetrievePasswordActivity_ViewBinding, which sets listeners only
        // on the back arrow and the submit button.
        switch (view.getId()) {
            case R.id.ivArrow:
                finish();
                break;
            case R.id.btNext:
                submitForgetPassword();
                break;
        }
    }
}
