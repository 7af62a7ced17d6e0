/*
 * Hosts the SMS-code login screen and the fragments for the other account flows. onCreate inflates
 * the layout, injects the views and watches the phone field. It then reads the intent extras and
 * starts the fragment named under the BUNDLE key. The code button sends the phone number to
 * loginCase, and the login button sends the phone and the code. On success it caches the user,
 * reports the sign-in, posts the member id and uploads locally cached view history before
 * finishing. Both requests share the params map, and changeFragment lets a fragment swap the
 * fragment being shown.
 */
package com.melnora.microshop.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnora.common.log.MLog;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.domain.interactor.LoginCase;
import com.melnora.domain.model.home.ShopForViewModel;
import com.melnora.domain.model.user.MicshopColRelsModel;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.DefaultSubscriber;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.login.fragment.BindingFragment;
import com.melnora.microshop.main.login.fragment.ForgetPwdFragment;
import com.melnora.microshop.main.login.fragment.LoginFragment;
import com.melnora.microshop.main.login.fragment.RegistFragment;
import com.melnora.microshop.main.login.fragment.ResetPwdFragment;
import com.melnora.microshop.view.TimeTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录、注册、忘记密码、重置密码等页面
 */
public class LoginActivity extends BaseActivity {
    public static final String BUNDLE = "LoginActivity";
    @InjectView(R.id.btn_close)
    ImageView btnClose;
    @InjectView(R.id.eidt_phone)
    EditText eidtPhone;
    @InjectView(R.id.btn_code)
    TimeTextView btnCode;
    @InjectView(R.id.eidt_code)
    EditText eidtCode;
    @InjectView(R.id.btn_login)
    TextView btnLogin;

    private Bundle bundle;
    private String type;
    private LoginCase loginCase = new LoginRespository(SpringApplication.getContext());
    private Fragment fragment;
    /**
     * Both requests share this map and it is never cleared, so keys persist between clicks: a code
     * request made after a login attempt still carries the earlier smsCode entry.
     */
    HashMap<String,Object> params = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_login);
        // Must run before initView, because it assigns eidtPhone and btnCode from the layout;
        // without it the text watcher setup would hit null fields.
        ButterKnife.inject(this);
        setTitleViewVisiable(View.GONE);
        initView();
        initBundle();
        // With no BUNDLE string in the extras no fragment is started here, and only the SMS form
        // from the layout is shown.
        if (type != null) initFragment(bundle);
    }

    private void initView() {
        eidtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // 手机号为空时禁用获取验证码
                if(StringUtil.isEmpty(s)){
                    // Runs on every edit, so the code button switches back as soon as the phone
                    // text becomes empty.
                    btnCode.setIsCode(false);
                }else{
                    btnCode.setIsCode(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btn_close,R.id.btn_code,R.id.btn_login})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_code:
                // The phone is trimmed, so surrounding spaces never reach the request; an empty
                // field still sends an empty string.
                params.put("phone",eidtPhone.getText().toString().trim());
                loginCase.sendLoginSmsCode(new DefaultSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                    }
                    },params);
                break;
            case R.id.btn_login:
                params.put("phone",eidtPhone.getText().toString().trim());
                params.put("smsCode",eidtCode.getText().toString().trim());
                loginCase.loginBySms(new DefaultSubscriber<UserInfoModel>(){
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress(null);
                    }

                    @Override
                    public void onNext(UserInfoModel userInfo) {
                        super.onNext(userInfo);
                        // A null result skips every step below, so the activity stays open; the
                        // progress dialog is still closed by onCompleted or onError.
                        if (userInfo != null) {
                            userInfo.setAccount(eidtPhone.getText().toString().trim());
                            aCache.put("userInfo", userInfo);
                            MobclickAgent.onProfileSignIn(userInfo.getMemberId());
                            setResult(LoginFragment.LOGIN_SUCCESS);
                            // Other components receive the member id as a plain String event; the
                            // history upload started next is what finishes the activity.
                            EventBus.getDefault().post(userInfo.getMemberId());
                            //提交浏览记录
                            submitViewHistory(userInfo.getMemberId());
                        }
                    }
                },params);
                break;
        }
    }


    /**
     * 提交浏览记录
     * @param memberId
     */
    private boolean submitViewHistory(String memberId){
        boolean isSubmit = false;
        // The cached history comes back through a raw ArrayList cast, so its elements are
        // type-checked one by one below.
        ArrayList<ShopForViewModel> shopIds = (ArrayList) aCache.getAsObject("VIEW_HISTORY");
        if(shopIds != null && shopIds.size() != 0) {
            // Reverses the list in place before the upload is built, so cached order A, B, C is
            // sent as C, B, A.
            Collections.reverse(shopIds);
            ArrayList<MicshopColRelsModel> shops = new ArrayList<>();
            MicshopColRelsModel micshopColRelsModel;
            String shopId,createTime;
            for (int i  = 0;i< shopIds.size();i++){
                // Skips any entry of another runtime type, which the raw cast above cannot rule
                // out.
                if(shopIds.get(i) instanceof ShopForViewModel){
                    shopId = shopIds.get(i).getShopId();
                    createTime = shopIds.get(i).getCreateTime();
                    micshopColRelsModel = new MicshopColRelsModel();
                    micshopColRelsModel.setMemberId(memberId);
                    micshopColRelsModel.setShopId(shopId);
                    micshopColRelsModel.setCreateTime(createTime);
                    micshopColRelsModel.setType("1");
                    shops.add(micshopColRelsModel);
                    MLog.d("shopId = "+shopId + ",createTime = " + createTime);
                }
            }
            HashMap<String,Object> _params = new HashMap<>();
            _params.put("micshopColRelsDTOList",shops);
            // True only means a request was started, not that it succeeded; the result arrives
            // later in the subscriber.
            isSubmit = true;
            loginCase.submitViewLists(new DefaultSubscriber<Object>(){
                // History is removed only after the server accepts it; on failure it stays cached
                // and the activity closes anyway.
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    //清除浏览记录
                    aCache.remove("VIEW_HISTORY");
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    MLog.e("同步浏览记录失败!");
                    finish();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            },_params);
        }else{
            // With no cached history there is nothing to upload, so the activity closes at once.
            finish();
        }
        return isSubmit;
    }

    private void initBundle() {
        // A bundle already set by changeFragment takes precedence; the intent extras are read only
        // when none is set, as on first creation.
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            type = bundle.getString(BUNDLE);
        }
    }

    private void initFragment(Bundle bundle) {
        // Reached when changeFragment passes a bundle without the BUNDLE key, because onCreate
        // never calls this with type null. A string that matches no branch leaves fragment as it
        // was, so the fragment already held is passed to startFragment.
        if (type == null) {
            fragment = LoginFragment.newInstance();
        } else if (type.equals("LoginFragment")) {
            fragment = LoginFragment.newInstance(bundle);
        } else if (type.equals("RegistFragment")) {
            fragment = RegistFragment.newInstance(bundle);
        } else if (type.equals("BindingFragment")) {
            fragment = BindingFragment.newInstance(bundle);
        } else if (type.equals("ForgetPwdFragment")) {
            fragment = ForgetPwdFragment.newInstance(bundle);
        } else if (type.equals("ResetPwdFragment")) {
            fragment = ResetPwdFragment.newInstance(bundle);
        }
        startFragment(fragment);
    }

    public void changeFragment(Bundle bundle) {
        this.bundle = bundle;
        // A null bundle makes initBundle fall back to the intent extras, while initFragment still
        // receives the null.
        initBundle();
        initFragment(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so flows it started in other activities
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called on destroy so loginCase can drop its subscriptions for requests still pending.
        loginCase.unsubscribe();
    }


}
