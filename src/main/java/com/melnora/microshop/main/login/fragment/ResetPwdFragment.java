package com.melnora.microshop.main.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnora.common.cache.ACache;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.domain.interactor.LoginCase;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.base.BaseFragment;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.util.MToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ResetPwdFragment extends BaseFragment {

    private boolean isSelected1 = false;
    private boolean isSelected2 = false;
    private String  code;
    private String  phoneNumber;
    private String  authCode;
    private String  password;

    public static final String BUNDLE_CONTENT = "ResetPwdFragment";

    @InjectView(R.id.eye1) ImageView     eye1;
    @InjectView(R.id.eye2) ImageView     eye2;
    @InjectView(R.id.set_password) EditText    newPassword;
    @InjectView(R.id.password_again) EditText    passwordAgain;

    private BaseActivity activity;

    private LoginCase loginCase;

    public static final String CODE       = "code";
    /**
     * @return ResetPwdFragment
     */
    public static ResetPwdFragment newInstance() {
        return new ResetPwdFragment();
    }

    public static ResetPwdFragment newInstance(Bundle bundle) {
        ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
        resetPwdFragment.setArguments(bundle == null ? new Bundle() : bundle);
        return resetPwdFragment;
    }

    public ResetPwdFragment() {
        loginCase = new LoginRespository(SpringApplication.getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        activity.setTitleViewVisiable(View.VISIBLE);
        activity.setRightVisiable(View.INVISIBLE);
        Bundle b = getArguments();
        if (b != null && !StringUtil.isEmpty(b.getString(CODE))) {
            code = b.getString(CODE);//0注册界面，1重置密码界面
            if ("0".equals(code)) {
                activity.setCenterText("注册");
            } else if ("1".equals(code)) {
                activity.setCenterText("重置密码");
            }
            phoneNumber = b.getString("phoneNumber");
            authCode = b.getString("authCode");
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.setTitleViewVisiable(View.VISIBLE);
        activity.setRightVisiable(View.INVISIBLE);
        if ("0".equals(code)) {
            activity.setCenterText("注册");
        } else if ("1".equals(code)) {
            activity.setCenterText("重置密码");
        }
        MobclickAgent.onPageEnd(BUNDLE_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BUNDLE_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        ButterKnife.inject(this, root);
        initView();
        return root;
    }


    private void initView() {
        newPassword.setFocusable(true);
        passwordAgain.setFocusable(true);
        newPassword.requestFocus();
        eye1.setSelected(isSelected1);
        eye2.setSelected(isSelected2);
    }


    @OnClick({R.id.eye1, R.id.eye2, R.id.okbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eye1:
                isSelected1 = !isSelected1;
                eye1.setSelected(isSelected1);
                if (eye1.isSelected()) {
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());   //显示
                }else{
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏
                }
                break;
            case R.id.eye2:
                isSelected2 = !isSelected2;
                eye2.setSelected(isSelected2);
                if (eye2.isSelected()) {
                    passwordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());   //显示
                }else{
                    passwordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏
                }
                break;
            case R.id.okbtn: //确定
                String pwd1 = newPassword.getText().toString();
                password = pwd1 ;

                String pwd2 = passwordAgain.getText().toString();
                //密码长度为8到16位
                if (pwd1.length() < 8 || pwd1.length() > 16) {
                    MToast.showToast(mContext, "密码为8到16个字符!");
                    return;
                }
                if (!pwd1.equals(pwd2)) {
                    MToast.showToast(mContext, "密码输入不一致");
                    return;
                }
                if ("0".equals(code)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", "" + phoneNumber);
                    map.put("code", "" + authCode);
                    map.put("password", pwd1);
                    map.put("memberForm", "3");
                    loginCase.getRegistData(new DefaultSubscriber() {
                        @Override
                        public void onStart() {
                            mContext.showProgress(null);
                        }

                        @Override
                        public void onNext(Object o) {
                            MToast.showToast(mContext, "恭喜您,注册成功了");
                            goLogin(phoneNumber,password);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mContext.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            MToast.showToast(mContext, e.getMessage());
                            mContext.dismissProgressDialog();
                        }

                    }, map);

                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", "" + phoneNumber);
                    map.put("code", "" + authCode);
                    map.put("password", pwd1);
                    loginCase.resetPwd(new DefaultSubscriber() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mContext.showProgress(null);
                        }

                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            MToast.showToast(mContext, "密码重置成功");
                            Bundle bundle = new Bundle();
                            bundle.putString("LoginActivity", "LoginFragment");
                            ((LoginActivity) activity).changeFragment(bundle);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mContext.httpError(e);
                            MToast.showToast(mContext, e.getMessage());
                            mContext.dismissProgressDialog();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mContext.dismissProgressDialog();
                        }

                    }, map);
                }
                break;
            default:
                break;
        }
    }

    private void goLogin(final String number,String pass) {
        HashMap<String,String> loginMap = new HashMap();
        loginMap.put("userName",number);
        loginMap.put("password", StringUtil.MD5(pass,true));
        loginMap.put("isEncode", "true");
        loginCase.getLoginData(new DefaultSubscriber<UserInfoModel>(){
            @Override
            public void onStart() {
                super.onStart();
                mContext.showProgress(null);
            }

            @Override
            public void onNext(UserInfoModel userInfo) {
                if(userInfo != null){
                    //登陆成功,保存用户信息
                    ACache.get(SpringApplication.getContext()).put("userInfo", userInfo);
                    MobclickAgent.onProfileSignIn(userInfo.getMemberId());
                    mContext.setResult(LoginFragment.LOGIN_SUCCESS);
                    EventBus.getDefault().post(userInfo.getMemberId());
                    mContext.finish();
                }

            }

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
        },loginMap);
    }

}
