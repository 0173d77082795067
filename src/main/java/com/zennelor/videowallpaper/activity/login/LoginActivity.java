/*
 * Signs a user in, either with an account and password or with a WeChat, QQ or Weibo account
 * through ShareSDK, and stores the result through UserSession. Password login posts the trimmed
 * fields to the login endpoint and opens MainActivity on success. A third-party login first checks
 * the storage permission and then starts ShareSDK authorization. ShareSDK's callbacks become
 * messages for messageHandler, which on success posts the platform user id with loginType to the
 * server. If the server has no account for that id, a BindDialog offers binding, registering, or
 * creating an account automatically.
 */
package com.zennelor.videowallpaper.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.norbelia.total.utils.ToastUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.MainActivity;
import com.zennelor.videowallpaper.base.BaseWhiteActivity;
import com.zennelor.videowallpaper.dialog.BindDialog;
import com.zennelor.videowallpaper.net.ApiClient;
import com.zennelor.videowallpaper.util.UserSession;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;
import com.xw.repo.XEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives ShareSDK authorization results as the PlatformActionListener; each loginWith method
 * registers this activity as the listener before authorizing.
 */
public class LoginActivity extends BaseWhiteActivity implements PlatformActionListener {

    private static final String TAG = "LoginActivity";

    @BindView(R.id.iv_header_close)
    ImageView mIvHeaderClose;
    @BindView(R.id.tv_right)
    TextView mtvRight;
    @BindView(R.id.ed_al_account)
    XEditText mEdAlAccount;
    @BindView(R.id.ed_al_password)
    XEditText mEdAlPassword;
    @BindView(R.id.al_tv_forget_password)
    TextView mAlTvForgetPassword;
    @BindView(R.id.bt_al_login)
    Button mBtAlLogin;
    @BindView(R.id.iv_al_vx)
    ImageView mIvAlVx;
    @BindView(R.id.iv_al_qq)
    ImageView mIvAlQq;
    /**
     * When true, the close button and back press return a "login_cancel" status to the caller;
     * when false, the close button opens MainActivity.
     */
    boolean cancelOnBack = false;
    boolean loginInProgress = false;
    /**
     * onActivityResult forwards a child's "status" extra to this activity's own caller only for
     * results carrying this request code.
     */
    int resultRequestCode = 10022;
    private String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Set to "wechat", "qq" or "weibo" just before authorizing and sent as key_type, so the server
     * looks up the user id per platform. The asynchronous handlers read it later, so it holds the
     * platform chosen last, and it is empty until a third-party login starts.
     */
    private String loginType = "";

    /**
     * Asking for the user profile starts authorization when needed. Removing a still-valid
     * authorization first forces the user to authorize again instead of reusing a cached session.
     * The outcome arrives in onComplete, onError or onCancel.
     */
    private void startPlatformAuth(Platform platform) {
        if (platform == null) {
            return;
        }
        if (platform.isAuthValid()) {
            //如果授权就删除原来的授权，重新授权
            platform.removeAccount(true);
        }
        platform.showUser(null);
    }

    /**
     * Calling finish() removes the login screen, so going back from MainActivity does not return
     * here.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * A non-empty username in MMKV means a user was saved before, so MainActivity is opened. Setup
     * still continues afterwards, because goToMain only finishes the activity and does not return
     * early.
     */
    private void initLoginPage() {
        String userName = MMKV.defaultMMKV().decodeString("username", "");

        if (!TextUtils.isEmpty(userName)) {
            goToMain();
        }

        // MobSDK is initialized here, before the loginWith methods call ShareSDK.getPlatform.
        MobSDK.init(this);
        mEdAlAccount.setTextEx(userName);
        // Both fields share one watcher, so editing either one checks again whether both trimmed
        // values are non-empty. For example, account "a" with password "   " trims to an empty
        // password and takes the unclickable branch.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String account = mEdAlAccount.getTextEx().toString().trim();
                String password = mEdAlPassword.getTextEx().toString().trim();

                Drawable drawable;
                if (account.length() > 0 && password.length() > 0) {

                    mBtAlLogin.setClickable(true);
                    drawable = LoginActivity.this.getResources().getDrawable(R.drawable.bg_register_unclick);
                    mBtAlLogin.setBackground(drawable);

                } else {

                    mBtAlLogin.setClickable(false);
                    drawable = LoginActivity.this.getResources().getDrawable(R.drawable.bg_register_click);
                    mBtAlLogin.setBackground(drawable);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The listeners are attached after setTextEx, so prefilling the account does not run the
        // watcher; the button keeps its layout state until the user types.
        mEdAlAccount.addTextChangedListener(watcher);
        mEdAlPassword.addTextChangedListener(watcher);
    }

    /**
     * The header's right text becomes a register link, which onClick routes to RegisterActivity.
     */
    private void initRightText() {
        mtvRight.setVisibility(View.VISIBLE);
        mtvRight.setText(R.string.register_now);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initRightText();
        // Both init methods use fields filled by ButterKnife.bind, so they must run after it.
        initLoginPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every clickable view on the screen shares this handler, and the view id picks the action.
     */
    @OnClick({R.id.iv_header_close, R.id.al_tv_forget_password, R.id.bt_al_login, R.id.iv_al_qq,
            R.id.iv_al_vx, R.id.tv_right, R.id.ll_al_wb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.al_tv_forget_password:
                Intent intent = new Intent(this, RetrievePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_al_login:
                loginWithPassword();
                break;
            // The close button either acts like back, so the caller gets a cancel status, or goes
            // straight to MainActivity.
            case R.id.iv_header_close:
                if (cancelOnBack) {
                    onBackPressed();
                } else {
                    goToMain();
                }
                break;
            // Each third-party option goes through a storage permission check first, which may
            // postpone the login until onRequestPermissionsResult.
            case R.id.iv_al_vx:
                checkPermissionAndLoginWechat();
                break;
            case R.id.iv_al_qq:
                checkPermissionAndLoginQq();
                break;
            case R.id.ll_al_wb:
                checkPermissionAndLoginWeibo();
                break;
        }
    }

    /**
     * Runs on the main thread through messageHandler after authorization succeeds. It reads the
     * id, name, icon and gender that ShareSDK stored in the platform database. The id and
     * loginType are posted to the third-party login endpoint. A successful response saves the
     * session and closes the screen; any other response opens the bind dialog.
     */
    private void handleThirdPartyLogin(Platform platform) {
        platform.getDb();
        String userId = platform.getDb().getUserId();
        String userName = platform.getDb().getUserName();
        String userIcon = platform.getDb().getUserIcon();
        String userGender = platform.getDb().getUserGender();

        Log.e(TAG, "loginSucess: userId" + userId);
        Log.e(TAG, "loginSucess: userName" + userName);
        Log.e(TAG, "loginSucess: userIcon" + userIcon);
        Log.e(TAG, "loginSucess: userGender" + userGender);

        // key_type together with key identifies the third-party account on the server.
        HashMap params = new HashMap<>();
        params.put("key_type", loginType);
        params.put("key", userId);

        ApiClient.getInstance().post("https://www.wallpaper-api.example/app/videowallpaper/v6/login/login_third_party.php", params,
                new ApiClient.ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, String message, boolean success, String data) {
                        Log.e(TAG, "onResponse: " + success);
                        Log.e(TAG, "onResponse: " + response.toString());
                        if (success) {
                            try {
                                JSONObject jsonobject = new JSONObject(data);
                                Log.e(TAG, "onResponse: " + jsonobject.toString());
                                // The saved username comes from the returned data JSON, not from
                                // the platform nickname. If parsing fails, the stack trace is
                                // printed, but the toast and finish still run.
                                UserSession.saveUser(data, jsonobject.getString("username"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ToastUtils.showToastRes(R.string.login_success);
                            finish();
                        } else {
                            // All three dialog choices carry the same platform profile. Bind and
                            // register open RegisterActivity and differ only in bind_type, while
                            // random registers directly from this screen.
                            BindDialog dialog = BindDialog.create(LoginActivity.this);
                            dialog.setMessage(getResources().getString(R.string.bind_message));
                            dialog.setBindListener(new BindDialog.BindListener() {

                                @Override
                                public void onBind() {
                                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                    intent.putExtra("icon", userIcon);
                                    // Any "|" in the nickname is replaced with "_" before it is
                                    // passed on, the same way in all three choices.
                                    intent.putExtra("nick_name", userName.replace("|", "_"));
                                    intent.putExtra("key", userId);
                                    intent.putExtra("key_type", loginType);
                                    intent.putExtra("bind_type", "bind");
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setRegisterListener(new BindDialog.RegisterListener() {
                                @Override
                                public void onRegister() {
                                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                    intent.putExtra("icon", userIcon);
                                    intent.putExtra("nick_name", userName.replace("|", "_"));
                                    intent.putExtra("key", userId);
                                    intent.putExtra("key_type", loginType);
                                    intent.putExtra("bind_type", "register");
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setRandomListener(new BindDialog.RandomListener() {
                                @Override
                                public void onRandom() {
                                    // The random choice skips the registration form and asks the
                                    // server to create the account from the platform profile.
                                    HashMap params = new HashMap<>();
                                    params.put("icon", userIcon);
                                    params.put("nick_name", userName.replace("|", "_"));
                                    params.put("key", userId);
                                    params.put("key_type", loginType);
                                    params.put("bind_type", "random");
                                    Log.e(TAG, "onRandomClick:网络请求开始 ");
                                    ApiClient.getInstance().post("https://www.wallpaper-api.example/app/videowallpaper/v6/login/register_third_party.php", params, new ApiClient.ResponseListener() {
                                        @Override
                                        public void onResponse(JSONObject response, String message, boolean success, String data) {
                                            Log.e(TAG, "onResponse: " + response);
                                            // On failure only the server message is shown, and the
                                            // dialog stays open.
                                            if (!success) {
                                                ToastUtils.showToast(message);
                                                return;
                                            }
                                            ToastUtils.showSuccessToast(getResources().getString(R.string.register_success));
                                            try {
                                                // Here the username is read from the top-level
                                                // response rather than from data. If reading it
                                                // fails, the error is logged and the activity stays
                                                // open, but the dialog is still dismissed.
                                                String username = response.getString("username");
                                                UserSession.saveUser(data, username);
                                                finish();
                                            } catch (Exception ex) {
                                                Log.e(TAG, "onResponse: " + ex.getMessage().toString());
                                            }
                                            dialog.dismiss();
                                        }
                                    }, new ApiClient.ErrorListener() {
                                        @Override
                                        public void onError(int code) {
                                            // A network error only logs the code and closes the
                                            // dialog.
                                            Log.e(TAG, "onResponse: " + code);
                                            dialog.dismiss();
                                        }
                                    });
                                    Log.e(TAG, "onRandomClick:网络请求结束 ");
                                }
                            });
                            dialog.show();
                        }
                    }
                }, new ApiClient.ErrorListener() {
                    @Override
                    public void onError(int code) {

                    }
                });
    }

    /**
     * All three callbacks pass the platform to messageHandler as a Message. That handler was
     * created on the main thread with the activity, so the handling and its toasts run there;
     * 1001, 1002 and 1003 mark success, error and cancel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message message = Message.obtain();
        message.what = 1001;
        message.obj = platform;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e(TAG, "onError: " + throwable.getMessage());
        Message message = Message.obtain();
        message.what = 1002;
        message.obj = platform;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = Message.obtain();
        message.what = 1003;
        message.obj = platform;
        messageHandler.sendMessage(message);
    }

    // ShareSDK callbacks are forwarded here: 1001 success, 1002 error, 1003 cancel
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The callbacks always put the Platform in obj. A what value other than 1001 to 1003
            // matches no case and is ignored.
            Platform pf = (Platform) msg.obj;
            switch (msg.what) {
                case 1001:
                    handleThirdPartyLogin(pf);
                    break;
                case 1002:
                    Log.e(TAG, "handleMessage: " + pf.getName());
                    ToastUtils.showToast(getResources().getString(R.string.authorize_failed));
                    break;
                case 1003:
                    ToastUtils.showToast(getResources().getString(R.string.authorize_cancel));
                    break;
            }
        }
    };

    /**
     * Runtime permissions exist only from API 23, so older devices go straight to login. If the
     * permission is denied, the request code (1002 here, 1003 for Weibo, 1001 for WeChat) tells
     * onRequestPermissionsResult which login to resume.
     */
    private void checkPermissionAndLoginQq() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermissionState = ContextCompat.checkSelfPermission(LoginActivity.this, storagePermission);
            if (storagePermissionState == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{storagePermission}, 1002);
                return;
            }
        }

        loginWithQq();
    }

    /**
     * Same as the QQ check, using request code 1003.
     */
    private void checkPermissionAndLoginWeibo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermissionState = ContextCompat.checkSelfPermission(LoginActivity.this, storagePermission);
            if (storagePermissionState == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{storagePermission}, 1003);
                return;
            }
        }

        loginWithWeibo();
    }

    /**
     * Same as the QQ check, using request code 1001.
     */
    private void checkPermissionAndLoginWechat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermissionState = ContextCompat.checkSelfPermission(LoginActivity.this, storagePermission);
            if (storagePermissionState == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{storagePermission}, 1001);
                return;
            }
        }

        loginWithWechat();
    }

    /**
     * Resumes the login that asked for the permission when the first result is granted. An empty
     * results array counts as denied. Denials fall through to one shared failure toast, while
     * unknown request codes return without a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loginWithWechat();
                    return;
                }

                break;
            case 1002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loginWithQq();
                    return;
                }
                break;
            case 1003:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loginWithWeibo();
                    return;
                }

                break;
            default:
                return;
        }

        ToastUtils.showToast("获取读写sd卡权限失败");
    }

    /**
     * Trimming drops leading and trailing spaces from the password as well as the account. The
     * server message is shown either way, and only a success stores the typed account as the
     * username and opens MainActivity.
     */
    private void loginWithPassword() {

        String account = mEdAlAccount.getTextEx().toString().trim();
        String password = mEdAlPassword.getTextEx().toString().trim();

        HashMap params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);

        ApiClient.getInstance().post("https://www.wallpaper-api.example/app/videowallpaper/v6/login/login.php",
                params, new ApiClient.ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, String message, boolean success, String data) {
                        ToastUtils.showToast(message);
                        if (success) {
                            UserSession.saveUser(data, account);
                            goToMain();
                        }
                    }
                }, new ApiClient.ErrorListener() {
                    @Override
                    public void onError(int code) {

                    }
                });
    }

    /**
     * WeChat turns SSOSetting on, while QQ and Weibo turn it off. When the client app is missing,
     * only a toast is shown and authorization is still started.
     */
    private void loginWithWechat() {
        loginType = "wechat";
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(true);
        platform.setPlatformActionListener(this);

        if (!platform.isClientValid()) {
            ToastUtils.showToast("微信未安装,请先安装微信");
        }

        startPlatformAuth(platform);
    }

    /**
     * Follows the same steps as loginWithWechat, for QQ.
     */
    private void loginWithQq() {
        loginType = "qq";
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        if (!platform.isClientValid()) {
            ToastUtils.showToast("QQ未安装,请先安装QQ");
        }
        startPlatformAuth(platform);
    }

    /**
     * Follows the same steps as loginWithWechat, for Weibo.
     */
    private void loginWithWeibo() {
        loginType = "weibo";
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);

        if (!platform.isClientValid()) {
            ToastUtils.showToast("微博未安装,请先安装微博");
        }

        startPlatformAuth(platform);
    }

    /**
     * Handled only when data is present and the request code matches: the "status" extra is passed
     * back to this activity's caller as RESULT_OK, and the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == resultRequestCode) {
            String msg = data.getStringExtra("status");
            Intent intent = new Intent();
            intent.putExtra("status", msg);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The result has to be set before super.onBackPressed(), which finishes the activity and
     * delivers it.
     */
    @Override
    public void onBackPressed() {
        if (cancelOnBack) {
            Intent intent = new Intent();
            intent.putExtra("status", "login_cancel");
            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    /**
     * Refills the account field every time the screen returns to the foreground, for example from
     * RegisterActivity, using the same MMKV key that initLoginPage reads. This replaces anything
     * typed, and because the watcher is attached by now, the button state is recomputed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mEdAlAccount.setTextEx(MMKV.defaultMMKV().getString("username", ""));
    }
}
