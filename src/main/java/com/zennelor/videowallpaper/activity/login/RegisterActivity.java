/*
 * Collects a username, password and, in some modes, an email, checks them locally and posts them
 * to the server either as a plain sign-up or as a third-party account registration or binding.
 * onCreate binds the views, reads the intent extras that set the mode (bindType), then installs a
 * watcher that makes the submit button clickable only when the fields that mode needs are
 * non-empty. A submit click runs submitRegister. On success, its callback saves the session
 * through UserSession and swaps the submit button for the login button. The login button and the
 * back arrow both just finish the activity.
 */
package com.zennelor.videowallpaper.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zennelor.videowallpaper.util.UserSession;
import com.xw.repo.XEditText;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册页
 */
public class RegisterActivity extends BaseWhiteActivity {
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.ivArrow)
    ImageView mIvArrow;

    @BindView(R.id.edEmail)
    XEditText mEdArEmail;
    @BindView(R.id.edPassword)
    XEditText mEdArPassword;
    @BindView(R.id.btNext)
    Button mBtArNext;
    @BindView(R.id.btLogin)
    Button mBtArLogin;
    @BindView(R.id.edUsername)
    XEditText mEdArUsername;
    @BindView(R.id.tv_ar_title)
    TextView mTvArTitle;
    /**
     * Extras copied from the launching intent, each possibly null; submitRegister puts them into
     * the post map unchanged, so in plain sign-up mode they can go out as null values.
     */
    private String iconUrl;
    private String nickName;
    private String thirdPartyKey;
    private String keyType;
    /**
     * Drives the mode: null/empty or "register" requires an email, "bind" hides the email row, and
     * null/empty versus anything else picks the endpoint.
     */
    private String bindType;

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_register_layout);
        ButterKnife.bind(this);
        setupViews();
        // bindType is set here before the watchers are attached, and the watcher chooses its
        // required fields from it on every keystroke.
        bindIntentData(getIntent());
        setupTextWatchers();
        Log.e("RegisterActivity", "onNewIntent: bind_type" + bindType);
    }

    @BindView(R.id.ll_ar_username)
    LinearLayout llArUsername;
    @BindView(R.id.ll_ar_email)
    LinearLayout llArEmail;

    private void setupViews() {
    }

    /**
     * Click wiring is done by RegisterActivity_ViewBinding, which forwards clicks from eight views
     * here; only the three ids below act, and clicks from the others fall through the switch.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNext:
                //注册
                submitRegister();
                break;
            case R.id.btLogin:
                //关闭页面
                closePage();
                break;
            case R.id.ivArrow:
                //关闭页面
                finish();
                break;
        }
    }

    /**
     * 关闭当前页面
     */
    private void closePage() {
        finish();
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {

        String password = mEdArPassword.getTextEx().toString().trim();
        String username = mEdArUsername.getTextEx().toString().trim();
        String email = mEdArEmail.getTextEx().toString().trim();

        // Email is only validated when bindType is null, empty or "register"; in "bind" mode the
        // email row is hidden and whatever the field holds, usually an empty string, is posted.
        if (TextUtils.isEmpty(bindType) || bindType.equals("register")) {
            //注册模式下校验邮箱
            if (!ValidatorUtils.instance.isEmail(email)) {
                ToastUtils.showErrorToast(R.string.rp_invalid_email);
                return;
            }
        }
        //密码校验
        if (!ValidatorUtils.instance.isPassword(password)) {
            //密码不合格，提示用户错误
            ToastUtils.showErrorToast(R.string.pwd_invalid);
            return;
        }

        // Username must be 6 to 16 characters after trimming, with no '|' and no space: "abc12"
        // (5) fails, "user_name1" (10) passes. bindIntentData applies the same rule before
        // prefilling the nickname, so an unedited prefilled nickname passes here.
        if (TextUtils.isEmpty(username) || username.length() > 16 || username.length() < 6 || username.contains("|") || username.contains(" ")) {
            //用户名不合格，提示用户错误
            ToastUtils.showErrorToast(R.string.u_invalid);
            return;
        }
        // Every field is put into the map even when null, so the server receives the same set of
        // keys in every mode.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("username", username);
        postData.put("email", email);
        postData.put("password", password);
        postData.put("icon", iconUrl);
        postData.put("nick_name", nickName);
        postData.put("key", thirdPartyKey);
        postData.put("key_type", keyType);
        postData.put("bind_type", bindType);
        // Endpoint depends only on whether bindType is null or empty: plain sign-up uses the
        // register script, and both "register" and "bind" use the third-party script.
        ApiClient.getInstance().post("https://www.app-server.example/app/videowallpaper/v6" + (TextUtils.isEmpty(bindType) ?

                        "/login/register.php" : "/login/register_third_party.php"), postData,

                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, String errorMsg, boolean status, String user) {

                        // On failure the server's message is shown and the form is left as it is,
                        // so the user can correct it and submit again.
                        if (!status) {
                            //注册失败，展示错误信息
                            ToastUtils.showErrorToast(errorMsg);
                            return;
                        }
                        // The user string returned by the server is stored together with the
                        // username that was typed, not one read back from the response.
                        UserSession.saveUser(user, username);
                        ToastUtils.showToast(getResources().getString(R.string.register_success));
                        //注册成功，隐藏注册按钮并显示登录按钮
                        mBtArNext.setVisibility(View.GONE);
                        mBtArLogin.setVisibility(View.VISIBLE);
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(int errorMsg) {

                    }
                });
    }

    /**
     * One watcher is shared by all three fields and rereads every field on each change, so the
     * button reflects the whole form rather than the field being edited.
     */
    private void setupTextWatchers() {

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userName = mEdArUsername.getTextEx().toString().trim();
                String password = mEdArPassword.getTextEx().toString().trim();
                String email = mEdArEmail.getTextEx().toString().trim();
                // "bind" mode needs only username and password; "register" or empty needs all
                // three. Any other bindType value matches neither branch and leaves the button as
                // it was.
                if ("bind".equals(bindType)) {
                    if (password.length() > 0 && userName.length() > 0) {
                        mBtArNext.setClickable(true);
                        mBtArNext.setBackground(getResources().getDrawable(R.drawable.ar_login_btn_bg));
                    } else {
                        mBtArNext.setClickable(false);
                        mBtArNext.setBackground(getResources().getDrawable(R.drawable.ar_login_btn_bg_default));
                    }
                } else if ("register".equals(bindType) || TextUtils.isEmpty(bindType)) {
                    if (password.length() > 0 && userName.length() > 0 && email.length() > 0) {
                        mBtArNext.setClickable(true);
                        mBtArNext.setBackground(getResources().getDrawable(R.drawable.ar_login_btn_bg));
                    } else {
                        mBtArNext.setClickable(false);
                        mBtArNext.setBackground(getResources().getDrawable(R.drawable.ar_login_btn_bg_default));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mEdArEmail.addTextChangedListener(textWatcher);
        mEdArPassword.addTextChangedListener(textWatcher);
        mEdArUsername.addTextChangedListener(textWatcher);
    }

    private void bindIntentData(Intent intent) {
        iconUrl = intent.getStringExtra("icon");
        nickName = intent.getStringExtra("nick_name");
        thirdPartyKey = intent.getStringExtra("key");
        keyType = intent.getStringExtra("key_type");
        bindType = intent.getStringExtra("bind_type");
        // Nickname is prefilled only if it already meets the username rule in submitRegister;
        // "abc" or "my name" would leave the field empty.
        if (!TextUtils.isEmpty(nickName) && nickName.length() <= 16 && nickName.length() >= 6 && !nickName.contains("|") && !nickName.contains(" "))
            mEdArUsername.setTextEx(nickName);

        // Title and layout follow the mode: "register" keeps the email row, "bind" hides it and
        // changes the username hint, and an empty type shows the plain sign-up title.
        if (!TextUtils.isEmpty(bindType)) {
            if ("register".equals(bindType)) {
                mTvArTitle.setText(getResources().getString(R.string.ar_sing_in_add_account) + "|" + nickName);
            } else if ("bind".equals(bindType)) {
                mTvArTitle.setText(getResources().getString(R.string.ar_add_account) + "|" + nickName);
                llArEmail.setVisibility(View.GONE);
                mEdArUsername.setHint(R.string.ar_enter_emailp);
            }
        } else {
            mTvArTitle.setText(R.string.ar_sing_in);
        }
    }
}
