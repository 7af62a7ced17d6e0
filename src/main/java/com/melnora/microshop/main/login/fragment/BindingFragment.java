/*
 * Walks a user who arrived through a social platform (the media argument: WEIXIN, QQ or SINA)
 * through linking to a phone-number account, one step at a time. The binding field holds the step,
 * 0 to 3, and binding(int) shows that step's inputs while onClick acts on the same value. Step 0
 * checks the phone number with the server, which leads to step 1 (existing member: enter password)
 * or step 2 (enter SMS code, then step 3 to set a password). Both paths end in bindingSsubmit,
 * which caches the returned user, records an analytics sign-in and opens HomeActivity. A Handler
 * runs the 60-second resend countdown on the code button. The host must be a LoginActivity, and
 * the "User" and "Media" arguments are read in onCreate.
 */
package com.melnora.microshop.main.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melnora.common.cache.ACache;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.domain.interactor.LoginCase;
import com.melnora.domain.model.user.IsOk;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.util.MToast;
import com.melnora.microshop.view.ClearEditText;
import com.melnora.microshop.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class BindingFragment extends BaseFragment {

    public static final String BINDING = "binding";

    @InjectView(R.id.binding_image)
    ImageView bindingImage;
    @InjectView(R.id.tv_logo)
    TextView bindingName;
    @InjectView(R.id.layout_code)
    LinearLayout layoutCode;

    @InjectView(R.id.edit_tel)
    ClearEditText edTel;
    @InjectView(R.id.edit_password)
    ClearEditText edPwd;
    @InjectView(R.id.rl_edit_new_password)
    RelativeLayout rlSetLoginPwd;
    @InjectView(R.id.rl_edit_affirm_password)
    RelativeLayout rlConfirmPwd;
    @InjectView(R.id.edit_code)
    ClearEditText edCode;
    @InjectView(R.id.btn_code)
    TextView btnCode;
    @InjectView(R.id.edit_new_password)
    EditText edSetLoginPwd;
    @InjectView(R.id.edit_affirm_password)
    EditText edConfirmPwd;
    @InjectView(R.id.btn_binding)
    TextView btnBinding;
    @InjectView(R.id.line)
    TextView line;
    @InjectView(R.id.text_prompt)
    TextView prompt;
    @InjectView(R.id.eye1)
    ImageView eye1;
    @InjectView(R.id.eye2)
    ImageView eye2;

    /**
     * Read from the "User" argument. Its custId and userId go into both submit requests.
     */
    private UserInfoModel userModel;
    /**
     * Chooses the icon and label in initView and the provider tag for the analytics sign-in. Any
     * other value leaves the layout's own image and label and records no sign-in.
     */
    private SHARE_MEDIA media;

    /**
     * Current step, 0 to 3. It is changed only through binding(int), so the visible inputs and the
     * onClick branch always agree.
     */
    private int binding = 0;
    private static final int READ_TIME = 1;
    /**
     * Set from the checkIsMember response. If that response parses to null it keeps its earlier
     * value, false at first.
     */
    private boolean isMember;
    /**
     * Toggled by eye1 to show or mask the new-password text. isSelected2 does the same for the
     * confirm field via eye2.
     */
    private boolean isSelected1 = false;
    private boolean isSelected2 = false;


    /**
     * Counts down on btnCode one message per second. The counter i lives inside this handler, so
     * it carries across countdowns and is put back to 61 when one ends.
     */
    private Handler handler = new Handler() {
        private int i = 61;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case READ_TIME:
                    btnCode.setClickable(false);
                    // Pre-decrement, so the first tick shows 60, not 61.
                    btnCode.setText(--i + "秒后可重发");
                    btnCode.setTextColor(mContext.getResources().getColor(R.color.tab_bright_foreground_disabled_holo_dark));
                    btnCode.setBackgroundResource(R.drawable.bg_regist_no_get_verify);

                    // Trace: i goes 60, 59, ... 1, each rescheduling. On the tick where i becomes
                    // 0 the else branch runs in the same call, so the "0" text is replaced at once
                    // and the button is clickable again after 60 ticks.
                    if (i > 0) {
                        handler.sendEmptyMessageDelayed(READ_TIME, 1000);
                    } else {
                        i = 61;
                        btnCode.setClickable(true);
                        btnCode.setText("获取验证码");
                        btnCode.setTextColor(mContext.getResources().getColor(R.color.light_blue_main));
                        btnCode.setBackgroundResource(R.drawable.bg_regist_get_verified_code);
                    }
                    break;
            }
        }
    };

    /**
     * Page name passed to MobclickAgent in onResume and onPause.
     */
    public static final String BUNDLE_CONTENT = "BindingFragment";
    private LoginActivity activity;
    private TitleBarView titleBarView;

    /**
     * Server access for the three requests made here: send code, check member and bind.
     */
    private LoginCase loginCase = new LoginRespository(SpringApplication.getContext());

    public static BindingFragment newInstance() {
        return new BindingFragment();
    }

    /**
     * A null bundle becomes an empty one, so getArguments is non-null, but userModel and media
     * then stay null.
     */
    public static BindingFragment newInstance(Bundle bundle) {
        BindingFragment bindingFragment = new BindingFragment();
        bindingFragment.setArguments(bundle == null ? new Bundle() : bundle);
        return bindingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host. Any activity other than LoginActivity throws here.
        activity = (LoginActivity) getActivity();
        activity.setTitleViewVisiable(View.VISIBLE);
        activity.setCenterText("绑定账号");
        titleBarView = activity.getTitleBarView();

        Bundle bundle = getArguments();
        if (bundle != null) {
            userModel = (UserInfoModel) bundle.getSerializable("User");
            media = (SHARE_MEDIA) bundle.getSerializable("Media");
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts back the title bar state that onCreate set, each time this fragment pauses.
        activity.setTitleViewVisiable(View.VISIBLE);
        activity.setCenterText("绑定账号");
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
        MobclickAgent.onPageStart(BUNDLE_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binding, container, false);
        // Must come before initView, which reads the injected views.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (media == SHARE_MEDIA.WEIXIN) {
            bindingImage.setBackgroundResource(R.drawable.ic_binding_weixin);
            bindingName.setText("微信");
        }
        if (media == SHARE_MEDIA.QQ) {
            bindingImage.setBackgroundResource(R.drawable.ic_binding_qq);
            bindingName.setText("QQ");
        }
        if (media == SHARE_MEDIA.SINA) {
            bindingImage.setBackgroundResource(R.drawable.ic_binding_weibo);
            bindingName.setText("微博");
        }

        // Passes the current field. On first creation that is 0, and if the view is recreated the
        // step already reached is shown again.
        binding(binding);
    }

    @OnClick({R.id.btn_code, R.id.btn_binding, R.id.eye1,R.id.eye2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // The code is requested only in step 2, using the number typed in step 0. An
                // invalid number does nothing, with no message.
                if (binding == 2) {
                    String phoneNo = edTel.getText().toString();
                    if (StringUtil.isPhoneNumber(phoneNo)) {
                        btnCode.setText("发送中...");
                        btnCode.setClickable(false);
                        btnCode.setTextColor(mContext.getResources().getColor(R.color.tab_bright_foreground_disabled_holo_dark));
                        btnCode.setBackgroundResource(R.drawable.bg_regist_no_get_verify);
                        // The button is greyed out and disabled before the request. The countdown
                        // starts only when the request succeeds, and onError restores the button.
                        sendAuthCode(phoneNo);
                    }
                }
                break;
            case R.id.eye1:
                // Flips the flag, and eye1's selected state follows it.
                isSelected1 = isSelected1 ? false : true;
                eye1.setSelected(isSelected1);
                if (eye1.isSelected()) {
                    // HideReturnsTransformationMethod shows the password as plain text, and
                    // PasswordTransformationMethod masks it again.
                    edSetLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edSetLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.eye2:
                isSelected2 = isSelected2 ? false : true;
                eye2.setSelected(isSelected2);
                if (eye2.isSelected()) {
                    edConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_binding:
                HashMap<String, String> param = new HashMap<>();
                // The same button does a different thing in each step.
                switch (binding) {
                    case 0:
                        String phoneNo = edTel.getText().toString();
                        if (!StringUtil.isPhoneNumber(phoneNo)) {
                            MToast.showToast(mContext, "请输入正确的手机号码");
                        } else {
                            checkIsMember(phoneNo);
                        }
                        break;
                    case 1:
                        // Existing member: the phone number from step 0 goes as userName with the
                        // typed password, and no checkCode is sent.
                        param.put("custId", userModel.getCustId());
                        param.put("userId", userModel.getUserId());
                        param.put("userName", edTel.getText().toString());
                        param.put("password", edPwd.getText().toString());
                        bindingSsubmit(param);
                        break;
                    case 2:
                        String num = edCode.getText().toString();
                        if (StringUtil.isEmpty(num)) {
                            MToast.showToast(mContext, "验证码不能为空");
                        } else {
                            // Length must be exactly 6, so "12345" or "1234567" is refused. The
                            // code is not checked with the server here; it is only sent as
                            // checkCode in step 3.
                            if (num.length() != 6) {
                                MToast.showToast(mContext, "请输入6位数验证码");
                            } else {
                                // Moves to step 3, where the user sets a login password.
                                binding(3);
                            }
                        }
                        break;
                    case 3:
                        // The empty check uses the untrimmed text, but the comparison below uses
                        // trimmed values, so "abc " and "abc" count as equal.
                        if (StringUtil.isEmpty(edSetLoginPwd.getText())) {
                            MToast.showToast(mContext, "密码不能为空");
                        } else {
                            String password = edSetLoginPwd.getText().toString().trim();
                            String pwdconfirm = edConfirmPwd.getText().toString().trim();
                            if (password.equals(pwdconfirm)) {
                                param.put("custId", userModel.getCustId());
                                param.put("userId", userModel.getUserId());
                                param.put("userName", edTel.getText().toString());
                                // The trimmed confirmation value is sent, and it equals the
                                // trimmed first entry here.
                                param.put("password", pwdconfirm);
                                param.put("checkCode", edCode.getText().toString());
                                bindingSsubmit(param);
                            } else {
                                MToast.showToast(mContext, "两次输入的密码不一致");
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Requests an SMS code for phoneNo with type "0". onStart and onCompleted only defer to the
     * base subscriber.
     */
    private void sendAuthCode(String phoneNo) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phoneNo);
        param.put("type", "0");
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
                // Shows the error text and puts btnCode back to its clickable "get code" look,
                // undoing what onClick set.
                MToast.showToast(mContext, e.getMessage());
                btnCode.setClickable(true);
                btnCode.setText("获取验证码");
                btnCode.setTextColor(mContext.getResources().getColor(R.color.light_blue_main));
                btnCode.setBackgroundResource(R.drawable.bg_regist_get_verified_code);
            }

            @Override
            public void onNext(Object o) {
                // Starts the countdown after 1 second. The first tick then disables the button,
                // which is already disabled.
                handler.sendEmptyMessageDelayed(READ_TIME, 1000);
            }
        }, param);
    }

    /**
     * Sends the bind request built by onClick in step 1 or step 3. A progress dialog shows from
     * onStart until onCompleted or onError.
     */
    private void bindingSsubmit(HashMap<String, String> param) {
        loginCase.bindFirstCase(new DefaultSubscriber<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                mContext.showProgress(null);

            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // The response is cast to a fastjson JSONObject, then written out and parsed again
                // into UserInfoModel.
                JSONObject jsonObject = (JSONObject) o;
                UserInfoModel user = JSONObject.parseObject(jsonObject.toJSONString(), UserInfoModel.class);
                if (user != null) {
                    // Caches the user under "userInfo" in the app-wide ACache before leaving.
                    ACache.get(SpringApplication.getContext()).put("userInfo", user);

                    // Records an analytics sign-in with the provider tag for media and the
                    // returned memberId.
                    if (media == SHARE_MEDIA.WEIXIN) {
                        MobclickAgent.onProfileSignIn("WX", user.getMemberId());
                    }
                    if (media == SHARE_MEDIA.SINA) {
                        MobclickAgent.onProfileSignIn("WB", user.getMemberId());
                    }
                    if (media == SHARE_MEDIA.QQ) {
                        MobclickAgent.onProfileSignIn("QQ", user.getMemberId());
                    }

                    Intent intent = new Intent(mContext, HomeActivity.class);
                    startActivity(intent);
                    // Finishes the host after starting HomeActivity, so Back does not return to
                    // this screen. A null user leaves the user here with no message.
                    mContext.finish();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mContext.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mContext.dismissProgressDialog();
                MToast.showToast(mContext, e.getMessage());
            }
        }, param);
    }

    /**
     * Asks the server whether phoneNo already has an account, with a progress dialog from onStart
     * until completion or error.
     */
    private void checkIsMember(String phoneNo) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phoneNo);
        param.put("type", "0");
        loginCase.checkIsMember(new DefaultSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mContext.dismissProgressDialog();
                MToast.showToast(mContext, e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mContext.dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                mContext.showProgress(null);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                JSONObject jsonObject = (JSONObject) o;
                IsOk isOK = JSONObject.parseObject(jsonObject.toJSONString(), IsOk.class);
                if (isOK != null) {
                    // Only the exact string "true" counts as a member, and any other value sends
                    // the user to the SMS-code path.
                    if (isOK.getIsOk().equals("true")) {
                        isMember = true;
                    } else {
                        isMember = false;
                    }
                }
                // Step 1 asks for the existing password, and step 2 asks for an SMS code for a new
                // account.
                if (isMember) {
                    binding(1);
                } else {
                    binding(2);
                }
            }
        }, param);
    }


    /**
     * Stores the step first, then shows only that step's views. Values outside 0 to 3 change the
     * field but leave every view as it was.
     */
    private void binding(int binding) {
        this.binding = binding;
        switch (binding) {
            case 0:
                // In step 0 the title bar's right action finishes the host activity.
                activity.setRightText("退出登录");
                titleBarView.setRightOnclickListener(new TitleBarView.RightOnclickListener() {
                    @Override
                    public void onRightClick() {
                        mContext.finish();
                    }
                });
                edTel.setVisibility(View.VISIBLE);
                layoutCode.setVisibility(View.GONE);
                edPwd.setVisibility(View.GONE);
                rlSetLoginPwd.setVisibility(View.GONE);
                rlConfirmPwd.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                btnBinding.setText("下一步");
                prompt.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // Steps 1 to 3 hide the right title action, so only step 0 offers it.
                activity.setRightVisiable(View.GONE);
                edTel.setVisibility(View.GONE);
                layoutCode.setVisibility(View.GONE);
                edPwd.setVisibility(View.VISIBLE);
                rlSetLoginPwd.setVisibility(View.GONE);
                rlConfirmPwd.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                btnBinding.setText("立即绑定");
                prompt.setVisibility(View.VISIBLE);
                // Shows the phone number from step 0 together with a notice that the account
                // exists.
                prompt.setText(edTel.getText().toString() + "已是春秋账号,请输入密码直接登录");
                break;
            case 2:
                activity.setRightVisiable(View.GONE);
                edTel.setVisibility(View.GONE);
                // Step 2 shows only the code row, which holds edCode and btnCode.
                layoutCode.setVisibility(View.VISIBLE);
                edPwd.setVisibility(View.GONE);
                rlSetLoginPwd.setVisibility(View.GONE);
                rlConfirmPwd.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                btnBinding.setText("下一步");
                prompt.setVisibility(View.INVISIBLE);
                break;
            case 3:
                activity.setRightVisiable(View.GONE);
                edTel.setVisibility(View.GONE);
                layoutCode.setVisibility(View.GONE);
                edPwd.setVisibility(View.GONE);
                // Step 3 shows the two password rows and the divider line between them.
                rlSetLoginPwd.setVisibility(View.VISIBLE);
                rlConfirmPwd.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                btnBinding.setText("立即绑定");
                prompt.setVisibility(View.INVISIBLE);
                break;

        }
    }
}
