/*
 * Runs the first registration step: the user types a phone number, asks for an SMS code, accepts
 * the service terms and moves on with a six-digit code. ButterKnife binds the views in
 * onCreateView, and every tap lands in onClick, which switches on the view id. A send tap goes
 * through sendAuthCode, whose success posts READ_TIME to the handler, which then re-posts itself
 * each second to run a 60-second countdown on the send button. After the first send, the next send
 * tap reveals a picture code loaded by getVerificationCode, and later sends need that code filled
 * in. The host must be a LoginActivity, which gets the collected values through changeFragment.
 */
package com.melnora.microshop.main.login.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.URLenu;
import com.melnora.data.entity.user.PicVerifyCode;
import com.melnora.domain.interactor.LoginCase;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.app.statistical.StatisticalAgent;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.model.TipDict;
import com.melnora.microshop.util.MToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 注册fragment
 */
public class RegistFragment extends BaseFragment {
    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    public final static String BUNDLE_CONTENT = "RegistFragment";
    @InjectView(R.id.rl_phone)
    RelativeLayout rlNumber;
    @InjectView(R.id.phone_number)
    EditText phoneNumber;
    @InjectView(R.id.rl_iv_verify)
    RelativeLayout rlIvVerify;
    @InjectView(R.id.et_iv_auth)
    EditText etIvAuth;
    @InjectView(R.id.verification_code_iv)
    ImageView ivAuth;
    @InjectView(R.id.rl_verify_code)
    RelativeLayout rlVerifyCode;
    @InjectView(R.id.et_auth_code)
     EditText etAuthCode;
    @InjectView(R.id.send_code)
    TextView tvSendCode;
    @InjectView(R.id.service_terms_line)
    RelativeLayout rlServiceTermsLine;
    @InjectView(R.id.cb_accept)
    TextView cbAccept;
    @InjectView(R.id.accept)
    TextView tvAccept;
    @InjectView(R.id.service_terms)
    TextView tvServiceTerms;
    @InjectView(R.id.register_next_btn)
    TextView tvRegisterNextBtn;
    /**
     * The only message code the handler acts on; any other what value falls through the switch and
     * is ignored.
     */
    private static final int READ_TIME = 0X01;
    private Handler handler = new Handler() {

        // Kept across sends; it starts at 61 because each tick decrements before showing, so the
        // first tick reads 60.
        private int countdown = 61;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case READ_TIME:
                    tvSendCode.setClickable(false);
                    String countLeft = --countdown + "秒后可重发";
                    tvSendCode.setText(countLeft);
                    tvSendCode.setTextColor(mContext.getResources().getColor(
                            R.color.tab_bright_foreground_disabled_holo_dark));
                    tvSendCode.setBackgroundResource(R.drawable.bg_regist_no_get_verify);
                    // Example: with countdown at 1 the tick makes it 0, so this test fails, the
                    // counter goes back to 61 and the label is replaced in the same call; the
                    // visible count runs from 60 down to 1, one second apart.
                    if (countdown > 0) {
                        handler.sendEmptyMessageDelayed(READ_TIME, 1000);
                    } else {
                        countdown = 61;
                        tvSendCode.setClickable(true);
                        tvSendCode.setText("获取验证码");
                        // The watcher skipped recolouring while the button was unclickable, so on
                        // reset the colour is chosen here by the same rule: blue when a phone
                        // number is typed, grey otherwise.
                        if (phoneNumber.getText().toString().length() > 0) {
                            tvSendCode.setTextColor(mContext.getResources().getColor(
                                    R.color.light_blue_main));
                            tvSendCode.setBackgroundResource(R.drawable.bg_regist_get_verified_code);
                        } else {
                            tvSendCode.setTextColor(mContext.getResources().getColor(
                                    R.color.tab_bright_foreground_disabled_holo_dark));
                            tvSendCode.setBackgroundResource(R.drawable.bg_regist_no_get_verify);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Mirrors cbAccept's selected state; onClick flips both together.
     */
    private boolean isAccept = false; // 服务条款
    private LoginActivity activity;
    private StatisticalAgent agent;
    private Bundle bundle;
    /**
     * Created from SpringApplication.getContext() when the fragment is constructed, before it is
     * attached.
     */
    private LoginCase loginCase = new LoginRespository(SpringApplication.getContext());

    public RegistFragment() {
    }

    public static RegistFragment newInstance() {
        return new RegistFragment();
    }


    public static RegistFragment newInstance(Bundle bundle) {
        RegistFragment registFragment = new RegistFragment();
        // A null bundle becomes an empty one, so instances made here always have arguments; the
        // no-argument newInstance sets none.
        registFragment.setArguments(bundle == null ? new Bundle() : bundle);
        return registFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a LoginActivity host; any other activity throws ClassCastException
        // here.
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
        // The title is hidden again on every resume, not only in onCreate.
        activity.setTitleViewVisiable(View.GONE);
        MobclickAgent.onPageStart(BUNDLE_CONTENT);
        agent.setNowPageName("Regist_Page");
        agent.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BUNDLE_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regist, container, false); // 加载注册布局文件
        // Binding must come before initView, which uses the injected fields.
        ButterKnife.inject(this, view);
        initView();
        initEvent();
        return view;
    }

    private void initView() {
        phoneNumber.setFocusable(true);
        etAuthCode.setFocusable(true);
        phoneNumber.requestFocus();

        phoneNumber.addTextChangedListener(new TextWatcher() {   // 变换按钮背景资源

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Both checks require isClickable, so typing while a send is pending or the
                // countdown runs does not make the disabled button look active.
                if (s.length() != 0 && tvSendCode.isClickable()) {
                    tvSendCode.setBackgroundResource(R.drawable.bg_regist_get_verified_code);
                    tvSendCode.setTextColor(mContext.getResources().getColor(
                            R.color.light_blue_main));
                }
                if (s.length() == 0 && tvSendCode.isClickable()) {
                    tvSendCode.setBackgroundResource(R.drawable.bg_regist_no_get_verify);
                    tvSendCode.setTextColor(mContext.getResources().getColor(
                            R.color.tab_bright_foreground_disabled_holo_dark));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void initEvent() {

    }

    /**
     * Counts send-code taps that pass the phone check and decides when the picture code appears;
     * it is only ever increased.
     */
    private int clicktimes = 0;

    @OnClick({R.id.register_next_btn,R.id.verification_code_iv,R.id.send_code,R.id.cb_accept,R.id.accept,R.id.iv_back,R.id.service_terms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.register_next_btn: // 点击进入其余注册资料
                // The terms check runs first, so with terms unaccepted no phone or code message is
                // shown.
                if (!cbAccept.isSelected()){
                    MToast.showToast(mContext,"请先阅读示例出行平台隐私与服务条款!");
                    return;
                }
                String number = phoneNumber.getText().toString().trim();
                if (!StringUtil.isPhoneNumber(number)) {
                    MToast.showToast(mContext,"请输入正确的手机号码!");
                    return;
                }
                final String authCode = etAuthCode.getText().toString().trim();
                // Only the length is checked here; for example a five-digit entry gets the toast,
                // while any six characters are put in the bundle and passed on.
                if (authCode != null && authCode.length() == 6) {
                    // The bundle field is reused if it already exists; the four keys below
                    // overwrite earlier values under the same names.
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("LoginActivity", "ResetPwdFragment");
                    bundle.putString("code","0");
                    bundle.putString("phoneNumber",number);
                    bundle.putString("authCode",authCode);
                    activity.changeFragment(bundle);
                }else{
                    MToast.showToast(mContext,"请输入6位数验证码!");
                }
                break;
            case R.id.verification_code_iv: // 刷新验证码
                getVerificationCode();
                break;
            case R.id.send_code: // 获取验证码
                String phone = phoneNumber.getText().toString().trim();
                if (!StringUtil.isPhoneNumber(phone)) {
                    MToast.showToast(mContext,"请输入正确的手机号!");
                    return;
                }

                // Trace: the first valid tap (0) skips both branches and sends; the second (1)
                // shows the picture row, loads an image and returns without sending; the third and
                // later (2 and up) send only when the picture code is filled in.
                if (clicktimes == 1) {
                    rlIvVerify.setVisibility(View.VISIBLE);
                    getVerificationCode();
                    clicktimes++;
                    return;
                } else if (clicktimes > 1) { // 验证码由服务器随短信请求校验
                    String picVerify = etIvAuth.getText().toString().trim();
                    if (StringUtil.isEmpty(picVerify)) {
                        MToast.showToast(mContext,"请输入图形验证码");
                        return;
                    }
                }
                clicktimes++;
                sendAuthCode(phone);
                break;
            case R.id.cb_accept:
            case R.id.accept: // 阅读说明条款
                // Both the box and its label flip the same state, and the new value comes from
                // isAccept, not from the view's current selection.
                cbAccept.setSelected(!isAccept);
                isAccept = !isAccept;
                break;
            case R.id.service_terms:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                Intent intent = new Intent(mContext, WebViewActivity.class);

                bundle = new Bundle();
                TipDict dict = new TipDict();
                dict.setIsHied(false);
                dict.setIsBack(true);
                // The terms page opens in WebViewActivity, carried as a serializable TipDict under
                // the BaseWebViewFragment key, with its URL built on the default site base.
                dict.setUrl(URLenu.DEFAULT_M_URL.getName() + "/Home/Customer/RegistProtocol");
                bundle.putSerializable("BaseWebViewFragment", dict);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
        }
    }

    // 发送验证码
    private void sendAuthCode(String phone) {
        // The button is disabled before the request so further taps cannot send again while it is
        // pending; onError re-enables it, and on success the countdown does so when it ends.
        tvSendCode.setText("发送中...");
        tvSendCode.setClickable(false);
        tvSendCode.setTextColor(mContext.getResources().getColor(
                R.color.tab_bright_foreground_disabled_holo_dark));
        tvSendCode.setBackgroundResource(R.drawable.bg_regist_no_get_verify);

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("phone", phone);
        requestParams.put("type", "0");
        // picCode is sent on every request, even before the picture row has been shown.
        requestParams.put("picCode", etIvAuth.getText().toString().trim());

        loginCase.getAuthCodeData(new DefaultSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(Object object) {
                // Starts the countdown; from here the handler keeps re-posting itself.
                handler.sendEmptyMessage(READ_TIME);
                MToast.showToast(mContext,"发送成功");
            }

            @Override
            public void onError(Throwable e) {
                // The throwable's message is shown as is, and the button is put back in its active
                // blue state.
                MToast.showToast(mContext,e.getMessage());
                tvSendCode.setClickable(true);
                tvSendCode.setText("获取验证码");
                tvSendCode.setTextColor(mContext.getResources().getColor(
                        R.color.light_blue_main));
                tvSendCode.setBackgroundResource(R.drawable.bg_regist_get_verified_code);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, requestParams);
    }

    private PicVerifyCode mPicCode;

    /**
     * 获取图形验证码
     */
    private void getVerificationCode() {
        // The picture request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        loginCase.getPicVerify(new DefaultSubscriber<Object>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                // The response arrives as a plain Object, so it is written to JSON and parsed back
                // to map it onto PicVerifyCode.
                PicVerifyCode picCode = JSONObject.parseObject(JSONObject.toJSONString(o),
                        PicVerifyCode.class);
                // When parsing yields null, mPicCode and the image shown stay as they were.
                if (picCode != null) {
                    mPicCode = picCode;
                    ivAuth.setImageBitmap(getBitmapByBase64(mPicCode.getPictureSource()));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        }, params);
    }

    /**
     * Base64 解码为图片
     */
    protected Bitmap getBitmapByBase64(String imageCode) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image, which leaves ivAuth showing no image.
        byte[] decode = Base64.decode(imageCode, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }
}
