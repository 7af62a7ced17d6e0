/*
 * Runs the forgot-password screen, where the user enters a phone number, asks for a verification
 * code and moves on to the reset step. A tap on send checks the phone number and disables the
 * button, then requests a code through loginCase. The button is re-enabled if the request fails.
 * If it succeeds, the handler runs a once-per-second countdown before the button can be used
 * again. Whether the send button is clickable is the shared flag that onClick, the text watcher,
 * the handler and onPause all read or set. Next checks the phone number and code, then asks the
 * host activity to switch screens.
 */
package com.melnora.microshop.main.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnora.common.utils.string.StringUtil;
import com.melnora.domain.interactor.LoginCase;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.app.statistical.StatisticalAgent;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.util.MToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ForgetPwdFragment extends BaseFragment {
    //手机号码
    @InjectView(R.id.phone_number)
    EditText phoneNumber;
    //验证码
    @InjectView(R.id.auth_code)
    EditText authCode;
    @InjectView(R.id.send_again)
    TextView sendButton;

    /**
     * Set in onCreate by casting the host activity, so the fragment can only be hosted by
     * LoginActivity; any other host throws ClassCastException.
     */
    private LoginActivity activity;
    /**
     * Value of the countdown message, first posted by onNext in sendAuthCode.
     */
    private final static int READ_TIME = 1;
    private LoginCase loginCase = new LoginRespository(SpringApplication.getContext());
    private Bundle bundle;
    private Bundle sendBundle;

    public static final String BUNDLE_CONTENT = "ForgetPwdFragment";//页面打点统计
    private StatisticalAgent agent;

    public static ForgetPwdFragment newInstance() {
        return new ForgetPwdFragment();
    }

    public static ForgetPwdFragment newInstance(Bundle bundle) {
        ForgetPwdFragment forgetPwdFragment = new ForgetPwdFragment();
        // A null bundle is replaced by an empty one so getArguments returns an object for
        // fragments made here; the no-argument factory sets no arguments at all.
        forgetPwdFragment.setArguments(bundle == null ? new Bundle() : bundle);
        return forgetPwdFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = this.getArguments();
        activity = (LoginActivity) getActivity();
        activity.setTitleViewVisiable(View.VISIBLE);
        activity.setCenterText("找回密码");
        activity.setRightVisiable(View.INVISIBLE);
        agent = StatisticalAgent.init(getActivity());
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        // Injection must happen before initView, which reads the bound fields.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the send button clickable again even in the middle of a countdown; the next
        // handler tick sets it back to unclickable if the countdown is still running.
        sendButton.setClickable(true);
        activity.setTitleViewVisiable(View.VISIBLE);
        activity.setCenterText("找回密码");
        activity.setRightVisiable(View.INVISIBLE);
        //页面打点
        MobclickAgent.onPageEnd(BUNDLE_CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(READ_TIME); // the countdown holds this fragment until it ends
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面打点
        MobclickAgent.onPageStart(BUNDLE_CONTENT);
        agent.setNowPageName("Forget_Psw_Page");
        agent.onPageStart(this);
    }

    private void initView() {
        phoneNumber.setFocusable(true);
        authCode.setFocusable(true);
        phoneNumber.requestFocus();
        addTextChangeListener();
    }

    @OnClick({R.id.send_again, R.id.register_next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_again:
                // Taps are ignored while a request is pending or the countdown is running, since
                // both states leave the button unclickable.
                if (sendButton.isClickable()) {
                    if (!StringUtil.isPhoneNumber(phoneNumber.getText().toString().trim())) {
                        MToast.showToast(mContext, "请输入正确的手机号!");
                        return;
                    } else {
                        sendAuthCode(phoneNumber.getText().toString().trim());
                    }
                }
                break;
            case R.id.register_next_btn:
                String phone = phoneNumber.getText().toString().trim();
                String enteredCode = authCode.getText().toString().trim();
                if (!StringUtil.isPhoneNumber(phone)) {
                    MToast.showToast(mContext, "请输入正确的手机号!");
                    return;
                }
                // Only the length is checked after trimming, so "12345" is rejected but any six
                // characters pass on to the reset step.
                if (enteredCode.length() != 6) {
                    MToast.showToast(mContext, "请输入正确验证码!");
                    return;
                } else {
                    nextResetPwd(phone, enteredCode);
                }
                break;
        }
    }

    private void nextResetPwd(String phone, String enteredCode) {
        // The bundle is created once and reused, with every key overwritten on each tap.
        if (sendBundle == null) {
            sendBundle = new Bundle();
        }
        sendBundle.putString("LoginActivity", "ResetPwdFragment");
        sendBundle.putString("code", "1");
        sendBundle.putString("phoneNumber", phone);
        sendBundle.putString("authCode", enteredCode);
        // The phone and code are handed to the host activity, which chooses the next screen from
        // this bundle.
        activity.changeFragment(sendBundle);
    }

    /**
     * 动态代码监听输入框字符的个数，动态改变按钮的状态
     */
    private void addTextChangeListener() {
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Styling changes only while the button is clickable, so typing cannot overwrite
                // the greyed look during a send or countdown.
                if (s.length() != 0) {
                    if (sendButton.isClickable()) {
                        sendButton.setBackgroundResource(R.drawable.bg_regist_get_verified_code);
                        sendButton.setTextColor(mContext.getResources().getColor(R.color.light_blue_main));
                    }
                }
                if (s.length() == 0) {
                    if (sendButton.isClickable()) {
                        sendButton.setBackgroundResource(R.drawable.bg_regist_no_get_verify);
                        sendButton.setTextColor(mContext.getResources().getColor(R.color.tab_bright_foreground_disabled_holo_dark));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 发送找回密码的验证码
     */
    private void sendAuthCode(String phoneNumber) {
        // The button is disabled before the request starts, so repeated taps cannot send again
        // until onError or the end of the countdown restores it.
        sendButton.setText("发送中...");
        sendButton.setClickable(false);
        sendButton.setTextColor(mContext.getResources().getColor(R.color.tab_bright_foreground_disabled_holo_dark));
        sendButton.setBackgroundResource(R.drawable.bg_regist_no_get_verify);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("phone", phoneNumber);
        requestParams.put("type", "1");
        loginCase.getAuthCodeData(new DefaultSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes every change sendAuthCode made to the button, so the user can retry at
                // once.
                mContext.httpError(e);
                MToast.showToast(mContext, e.getMessage());
                sendButton.setClickable(true);
                sendButton.setText("获取验证码");
                sendButton.setTextColor(mContext.getResources().getColor(R.color.light_blue_main));
                sendButton.setBackgroundResource(R.drawable.bg_regist_get_verified_code);
            }

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                // One immediate message starts the countdown, and from then on the handler
                // reschedules itself each second.
                handler.sendEmptyMessage(READ_TIME);
                MToast.showToast(mContext, "发送成功");
            }
        }, requestParams);
    }

    /**
     * Runs the resend countdown on the fragment's thread. Each tick pre-decrements i, so the first
     * tick shows 60 and reschedules itself one second later. On the 61st tick, 60 seconds in, i
     * reaches 0. i is then reset to 61 and the button is restored, so the "0" text is replaced
     * straight away.
     */
    private Handler handler = new Handler() {
        // Kept inside the handler, so its value carries over between sends and is only reset when
        // a countdown finishes.
        private int i = 61;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case READ_TIME:
                    // Unclickable is forced on every tick, which also undoes the re-enable done in
                    // onPause.
                    sendButton.setClickable(false);
                    sendButton.setText(--i + "秒后可重发");
                    sendButton.setTextColor(mContext.getResources().getColor(R.color.tab_bright_foreground_disabled_holo_dark));
                    sendButton.setBackgroundResource(R.drawable.bg_regist_no_get_verify);
                    if (i > 0) {
                        handler.sendEmptyMessageDelayed(READ_TIME, 1000);
                    } else {
                        i = 61;
                        sendButton.setClickable(true);
                        sendButton.setText("获取验证码");
                        // The restored style depends on whether the phone field has text, the same
                        // rule the text watcher uses.
                        if (phoneNumber.getText().toString().length() > 0) {
                            sendButton.setTextColor(mContext.getResources().getColor(R.color.light_blue_main));
                            sendButton.setBackgroundResource(R.drawable.bg_regist_get_verified_code);
                        } else {
                            sendButton.setTextColor(mContext.getResources().getColor(R.color.tab_bright_foreground_disabled_holo_dark));
                            sendButton.setBackgroundResource(R.drawable.bg_regist_no_get_verify);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
