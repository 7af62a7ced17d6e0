/*
 * Drives the login screen inside LoginActivity: password login, switching to the register,
 * forgot-password and binding fragments, and third-party login through UMShareAPI. Password login
 * checks the fields, sends the user name and hashed password through loginCase, caches the
 * returned UserInfoModel, uploads any locally cached browsing history and then finishes the host.
 * Third-party login runs in two steps that share the params map: umAuthListener collects the token
 * and requests the profile, then umAuthInfoListener adds profile fields and calls submitLoginInfo.
 * submitLoginInfo either completes login or opens binding when the server returns no member id.
 * The remembered user name and the auto-login choice persist in ACache.
 */
package com.melnora.microshop.main.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melnora.common.cache.ACache;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.domain.interactor.LoginCase;
import com.melnora.domain.model.home.ShopForViewModel;
import com.melnora.domain.model.user.MicshopColRelsModel;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.app.statistical.StatisticalAgent;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.util.MToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment {
    /**
     * Page name reported to MobclickAgent when the page starts and ends.
     */
    public static final String BUNDLE_CONTENT = "LoginFragment";

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @InjectView(R.id.username)
    EditText etUserName;
    @InjectView(R.id.tv_get_verify)
    TextView tvGetVerifyCode;
    @InjectView(R.id.password)
    EditText etPassword;
    @InjectView(R.id.auto_login)
    CheckBox cbAutoLogin;
    @InjectView(R.id.submit_btn)
    TextView btnSubmit;


    /**
     * Auto-login choice; initView and onClick set the checkbox from this field, and it is stored
     * in ACache as "true" or "false".
     */
    private boolean isAutoLogin = true;
    /**
     * Result code set on the host after either login path succeeds.
     */
    public static final int LOGIN_SUCCESS = 0x02;
    private ACache aCache;
    /**
     * Two separate repositories: loginCase serves password and third-party login, historyLoginCase
     * only the browsing-history upload.
     */
    private LoginCase loginCase = new LoginRespository(SpringApplication.getContext());
    private LoginCase historyLoginCase = new LoginRespository(SpringApplication.getContext());
    private LoginActivity activity;
    /**
     * Message id for the resend countdown run by handler.
     */
    private static final int READ_TIME = 0x01;
    /**
     * Passed to submitLoginInfo to choose which params keys hold the avatar and name; only
     * FLAG_WEIXIN is tested there.
     */
    private static final int FLAG_QQ = 0x00;
    private static final int FLAG_SINA = 0x01;
    private static final int FLAG_WEIXIN = 0x02;
    /**
     * Last platform chosen by a click; the Umeng callbacks use their own platform argument
     * instead.
     */
    private SHARE_MEDIA platform = null;
    /**
     * Shared by both auth listeners and submitLoginInfo: step one clears it and both steps fill
     * it, so the steps must run in that order.
     */
    private HashMap<String, String> params = new HashMap();
    /**
     * One bundle reused for every fragment switch; the "LoginActivity" key is overwritten each
     * time, while entries put earlier stay in it.
     */
    private Bundle sendBundle;
    private ArrayList<ShopForViewModel> shopIds;

    /**
     * A null args becomes an empty Bundle, so the fragment always has an arguments bundle.
     */
    public static LoginFragment newInstance(Bundle args) {
        LoginFragment loginFragment = new LoginFragment();
        if (args == null) {
            args = new Bundle();
        }
        loginFragment.setArguments(args);
        return loginFragment;
    }

    private StatisticalAgent agent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aCache = ACache.get(SpringApplication.getContext());
        // The host must be a LoginActivity or this cast fails; the field is used later for the
        // title, fragment switches and Umeng calls.
        activity = (LoginActivity) getActivity();
        activity.setTitleViewVisiable(View.GONE);
        agent = StatisticalAgent.init(getActivity());
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(READ_TIME); // the countdown holds this fragment until it ends
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden again here, not only in onCreate, so the title stays hidden each time the page
        // resumes.
        activity.setTitleViewVisiable(View.GONE);
        MobclickAgent.onPageStart(BUNDLE_CONTENT); // 手动统计页面

        //页面统计 begin
        //1.设置当前页面 pageNmae 页面名称
        agent.setNowPageName("Login_Page");
        //2.页面启动上传
        agent.onPageStart(this);
        //页面统计 end
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd(BUNDLE_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_login, container, false);
        // The fields must be injected before initView, which uses them.
        ButterKnife.inject(this, layout);

        initView();

        return layout;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        tvGetVerifyCode.setVisibility(View.GONE);
        // Both fields share the same watcher logic, so editing either one re-evaluates whether the
        // submit button is clickable.
        etUserName.addTextChangedListener(new TextInputChanged());
        etPassword.addTextChangedListener(new TextInputChanged());

        /**
         * 下次自动登录
         */
        String autoLogin = aCache.getAsString("AUTO_LOGIN");
        // A missing or empty value means auto-login on, "true" means on, and any other stored
        // value means off.
        if (!StringUtil.isEmpty(autoLogin)) {
            if ("true".equals(autoLogin)) {
                isAutoLogin = true;
            } else {
                isAutoLogin = false;
            }
        } else {
            isAutoLogin = true;
        }
        cbAutoLogin.setChecked(isAutoLogin);
        /**
         * 上次登录用户名
         */
        String userAccounnt = aCache.getAsString("USER_ACCOUNT");
        // Prefills the name that submit saves before sending its request, so even a failed attempt
        // is remembered. The watchers are already attached, so this also updates the button state.
        if (!StringUtil.isEmpty(userAccounnt)) {
            etUserName.setText(userAccounnt);
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_get_verify, R.id.tv_register_acount, R.id.auto_login, R.id.forget_password_bar, R.id.submit_btn,
            R.id.login_by_sina, R.id.login_by_qq, R.id.login_by_weixin})
    public void onClick(View view) {
        // Every id listed above is routed here, both by the OnClick annotation and by the
        // injector's listeners.
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.tv_register_acount:   // 注册
                if (sendBundle == null) {
                    sendBundle = new Bundle();
                }
                sendBundle.putString("LoginActivity", "RegistFragment");
                activity.changeFragment(sendBundle);
                break;
            case R.id.auto_login:
                // The field drives the state: it flips, the checkbox is set to match, and the new
                // value is cached at once.
                isAutoLogin = !isAutoLogin;
                cbAutoLogin.setChecked(isAutoLogin);
                aCache.put("AUTO_LOGIN", isAutoLogin ? "true" : "false");
                break;
            case R.id.forget_password_bar:
                if (sendBundle == null) {
                    sendBundle = new Bundle();
                }
                sendBundle.putString("LoginActivity", "ForgetPwdFragment");
                activity.changeFragment(sendBundle);
                break;
            case R.id.submit_btn:   // 登录
                submit();
                break;
            /**
             * 新浪微博登录
             */
            case R.id.login_by_sina:
                // Each platform button starts authorization with umAuthListener, which begins step
                // one of third-party login.
                platform = SHARE_MEDIA.SINA;
                UMShareAPI.get(activity).doOauthVerify(activity, platform, umAuthListener);
                break;
            case R.id.login_by_qq:
                platform = SHARE_MEDIA.QQ;
                UMShareAPI.get(activity).doOauthVerify(activity, platform, umAuthListener);

                break;
            case R.id.login_by_weixin:
                platform = SHARE_MEDIA.WEIXIN;
                // Uses getActivity() rather than the activity field; after onCreate both refer to
                // the same host.
                UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), platform, umAuthListener);
                break;
        }

    }

    /**
     * 登录成功后，同步浏览记录
     */
    private boolean submitViewHistory(String memberId) {
        // Uploads cached browsing history for the member. Returns true only when a non-empty list
        // was found and sent; submit does not read the result.
        shopIds = (ArrayList<ShopForViewModel>) aCache.getAsObject("VIEW_HISTORY");
        if (shopIds != null && shopIds.size() != 0) {
            // Reversed in place before conversion, so a cached list A, B, C is sent as C, B, A.
            Collections.reverse(shopIds);
            ArrayList<MicshopColRelsModel> shops = new ArrayList<MicshopColRelsModel>();
            MicshopColRelsModel shop ;
            for (int i = 0; i < shopIds.size(); i++) {
                // Only ShopForViewModel entries become records; each gets the member id, shop id,
                // create time and type "1".
                if (shopIds.get(i) instanceof ShopForViewModel) {
                    String shopId = shopIds.get(i).getShopId();
                    String createTime = shopIds.get(i).getCreateTime();
                    shop = new MicshopColRelsModel();
                    shop.setMemberId(memberId);
                    shop.setShopId(shopId);
                    shop.setCreateTime(createTime);
                    shop.setType("1");
                    shops.add(shop);
                    MLog.d("shopId = " + shopId + ",createTime = " + createTime);
                }
            }
            HashMap<String, Object> _params = new HashMap();
            // The list goes to the server under the micshopColRelsDTOList key.
            _params.put("micshopColRelsDTOList", shops);
            historyLoginCase.submitViewLists(new DefaultSubscriber<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    // History is removed only after a successful upload, so a failed upload leaves
                    // it cached for the next login.
                    aCache.remove("VIEW_HISTORY");
                    mContext.finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    MLog.e("同步浏览记录失败!");
                    // Both outcomes finish the host; submit also schedules its own finish 500 ms
                    // after login.
                    mContext.finish();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            }, _params);
            return true;
        } else {
            return false;
        }

    }

    /**
     * 登录操作
     */
    private void submit() {
        // validate
        String username = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        // Repeats the rules textChanged applies to the button: an empty field or a password
        // outside 6 to 16 characters, e.g. 5 or 17, shows a toast and sends nothing.
        if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {
            MToast.showToast(mContext, "用户名或者密码为空！");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            MToast.showToast(mContext, "密码为6到16个字符！");
            return;
        }
        // Saved before the request, so initView prefills it next time even if this login fails.
        aCache.put("USER_ACCOUNT", username);
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", username);
        // The password leaves the device only as the StringUtil.MD5 result.
        params.put("password", StringUtil.MD5(password, true));
        params.put("isEncode", "true");

        // Progress shows in onStart and is dismissed in onError or onCompleted.
        loginCase.getLoginData(new DefaultSubscriber<UserInfoModel>() {
            @Override
            public void onStart() {
                super.onStart();
                mContext.showProgress(null);
            }

            @Override
            public void onNext(UserInfoModel data) {
                // A null result skips every step below.
                if (data != null) {
                    // Cached under userInfo, the same key the third-party path writes.
                    aCache.put("userInfo", data);
                    /**
                     * 统计--登录成功用户名
                     */
                    MobclickAgent.onProfileSignIn(data.getMemberId());
                    mContext.setResult(LOGIN_SUCCESS);
                    // The member id is posted on the default EventBus, as the third-party path
                    // also does.
                    EventBus.getDefault().post(data.getMemberId());
                    /**
                     * 上传本地浏览记录
                     */
                    submitViewHistory(data.getMemberId());

                    // The host closes 500 ms later whether or not a history upload started; the
                    // upload callbacks may finish it as well.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContext.finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mContext.dismissProgressDialog();
                // The error's own message is shown as is.
                MToast.showToast(mContext, e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mContext.dismissProgressDialog();
            }
        }, params);

    }


    /**
     * 输入监听
     */
    class TextInputChanged implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change to either field, including programmatic setText calls.
            textChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 动态开启或关闭登录按钮
     */
    private void textChanged() {
        // Clickable only with a non-empty name and a 6 to 16 character password, e.g. a
        // 5-character password keeps it off and 6 characters turn it on.
        if (etUserName.getText().toString().length() == 0 || etPassword.getText().toString().length() < 6 || etPassword.getText().toString().length() > 16) {
            btnSubmit.setClickable(false);
        } else {
            btnSubmit.setClickable(true);
        }
    }

    /**
     * Countdown for the verify-code view: each READ_TIME message lowers i and shows it, reposting
     * itself a second later while i stays above zero.
     */
    private Handler handler = new Handler() {
        // Counter shared across messages and reset to 60 at the end, so a later countdown starts
        // over.
        private int i = 60;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case READ_TIME:
                    tvGetVerifyCode.setClickable(false);
                    // Pre-decrement: the first message shows 59, and the 60th shows 0, then at
                    // once restores the label, color and clickability.
                    String text = --i + "秒后可重发";
                    tvGetVerifyCode.setTextColor(mContext.getResources().getColor(R.color.verify_text));
                    tvGetVerifyCode.setText(text);
                    if (i > 0) {
                        handler.sendEmptyMessageDelayed(READ_TIME, 1000);
                    } else {
                        i = 60;
                        tvGetVerifyCode.setClickable(true);
                        tvGetVerifyCode.setTextColor(mContext.getResources().getColor(R.color.white_color));
                        tvGetVerifyCode.setText("获取验证码");
                    }
                    break;
            }
        }
    };

    //第三方登录授权回调接口，接收授权成功，失败，和取消时的结果

    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Step one keeps only access_token, uid, screen_name and version from the authorization
        // data, then asks for the profile, whose result arrives in umAuthInfoListener.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //授权成功的回调
            //第一步
            MLog.e("-----umAuthListener-onComplete--|=" + platform);
            // Clearing drops keys left over from an earlier attempt or another platform.
            params.clear();
            mContext.dismissProgressDialog();
            // This dialog stays open until step two fails or is cancelled, or the server call in
            // submitLoginInfo ends.
            mContext.showProgress("正在验证授权信息...");
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if ("access_token".equals(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
                if ("uid".equals(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
                if ("screen_name".equals(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
                if ("version".equals(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }


            }
            // Written after the loop, so version is "1" here whatever the data held; step two may
            // still overwrite it.
            params.put("version", "1");
            UMShareAPI.get(activity).getPlatformInfo(activity, platform, umAuthInfoListener);
        }

        // Failure and cancel here only log, since this flow has opened no dialog yet.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败的回调
            MLog.e("-----umAuthListener-onError--" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消的回调
            MLog.e("-----umAuthListener-onCancel--");
        }
    };

    /**
     * Step two adds the profile fields to params and sends them to the server endpoint for the
     * platform.
     */
    private UMAuthListener umAuthInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //授权成功的回调
            MLog.e("-----umAuthInfoListener-onComplete--|=" + platform);

            // With null data nothing is sent.
            if (data != null) {

                for (Map.Entry<String, String> entry : data.entrySet()) {
                    if ("access_token".equals(entry.getKey())) {
                        params.put(entry.getKey(), entry.getValue());
                    }

                    if ("screen_name".equals(entry.getKey())) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                    if ("version".equals(entry.getKey())) {
                        params.put(entry.getKey(), entry.getValue());
                    }

                    if ("headimgurl".equals(entry.getKey())) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                    if ("nickname".equals(entry.getKey())) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                    if ("profile_image_url".equals(entry.getKey())) {
                        params.put(entry.getKey(), entry.getValue());
                    }

                    if ("screen_name".equals(entry.getKey())) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                    // For WEIXIN the unionid value is stored as uid, replacing the step-one uid,
                    // and any uid key in this data is ignored; other platforms copy uid as is.
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        if (entry.getKey().equals("unionid")) {
                            params.put("uid", entry.getValue());
                        }
                    } else {
                        if ("uid".equals(entry.getKey())) {
                            params.put(entry.getKey(), entry.getValue());
                        }
                    }
                }

                MLog.d("授权第二步=" + params.keySet());
                // Each platform has its own endpoint and flag; any other platform sends nothing.
                if (platform == SHARE_MEDIA.SINA) {
                    submitLoginInfo("/Home/AppCustomer/ShareCustLoginForSina", params, FLAG_SINA, platform);
                } else if (platform == SHARE_MEDIA.QQ) {
                    submitLoginInfo("/Home/AppCustomer/ShareCustLoginForTencent", params, FLAG_QQ, platform);
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    submitLoginInfo("/Home/AppCustomer/ShareCustLoginForWeixin", params, FLAG_WEIXIN, platform);
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败的回调
            MLog.e("-----umAuthInfoListener-onError--|=" + t.getMessage());
            // Error or cancel here closes the dialog opened in step one.
            mContext.dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消的回调
            MLog.e("-----umAuthInfoListener-onCancel--|=");
            mContext.dismissProgressDialog();
        }
    };

    /**
     * 提交第三方授权信息登录
     */
    private void submitLoginInfo(String url, final HashMap<String, String> params, final int flag, final SHARE_MEDIA platform) {

        // The endpoint path travels in the map under the URL key; since the map is the shared
        // params field, the key stays until the next step one clears it.
        if (params != null) {
            params.put("URL", url);
        }

        // The dialog from step one closes in onCompleted or onError; onStart opens nothing here.
        loginCase.getThirdLoginData(new DefaultSubscriber<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mContext.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MToast.showToast(mContext, "网络异常");
                mContext.dismissProgressDialog();
            }

            @Override
            public void onNext(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                // The raw JSON is re-serialized and parsed into UserInfoModel; isSuccess must
                // equal "success", or the user sees a toast and nothing else happens.
                UserInfoModel _userInfo = JSONObject.parseObject(jsonObject.toJSONString(), UserInfoModel.class);
                if (_userInfo.getIsSuccess().equals("success")) {
                    String _imageUrl = "";
                    String _name = "";
                    // The avatar and name keys depend on the flag: WEIXIN uses headimgurl and
                    // nickname, the others profile_image_url and screen_name; a key that is absent
                    // gives null.
                    if (flag == FLAG_WEIXIN) {
                        _imageUrl = params.get("headimgurl");
                        _name = params.get("nickname");

                    } else {
                        _imageUrl = params.get("profile_image_url");
                        _name = params.get("screen_name");
                    }
                    _userInfo.setProfileImageUrl(_imageUrl);
                    _userInfo.setCustName(_name);
                    // Media holds the platform's string form.
                    _userInfo.setMedia("" + platform);
                } else {
                    MToast.showToast(mContext, "授权失败");
                    return;
                }
                // No member id sends the user to the binding fragment with the filled
                // UserInfoModel and platform; otherwise login completes here.
                if (StringUtil.isEmpty(_userInfo.getMemberId())) {

                    if (sendBundle == null) {
                        sendBundle = new Bundle();
                    }
                    sendBundle.putString("LoginActivity", "BindingFragment");
                    sendBundle.putSerializable("User", _userInfo);
                    sendBundle.putSerializable("Media", platform);
                    activity.changeFragment(sendBundle);
                } else {

                    // Unlike password login, this path starts HomeActivity before finishing and
                    // uploads no browsing history.
                    ACache.get(SpringApplication.getContext()).put("userInfo", _userInfo);
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    startActivity(intent);
                    mContext.setResult(LOGIN_SUCCESS);
                    EventBus.getDefault().post(_userInfo.getMemberId());
                    mContext.finish();
                }
            }
        }, params);

    }


}
