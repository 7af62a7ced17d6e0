/*
 * Runs the main screen: a three-page ViewPager of fragments kept in step with a bottom RadioGroup.
 * onCreate binds the views and reads the cached location and first-run flag. It then builds the
 * pager, wires the listeners, may open the city chooser and starts an update check. Radio clicks
 * move the pager, page changes check the matching radio, and onResume re-checks it. Activity
 * results go to every fragment, and a login success on request 0 shows the third page. Back
 * pressed twice within two seconds ends the process.
 */
package com.melnora.microshop.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melnora.common.cache.ACache;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.app.statistical.StatisticalAgent;
import com.melnora.microshop.main.home.activity.CityChooseActivity;
import com.melnora.microshop.main.home.fragment.AroundShopFragment;
import com.melnora.microshop.main.home.fragment.HomeFragment;
import com.melnora.microshop.main.home.fragment.MyCenterFragment;
import com.melnora.microshop.main.login.fragment.LoginFragment;
import com.melnora.microshop.system.SystemBarTintManager;
import com.melnora.microshop.util.MToast;
import com.melnora.microshop.view.NoScollViewPager;

import java.util.List;

import spring.update.UpdateBuilder;

public class HomeActivity extends BaseActivity {

    public static final String BUNDLE = "HomeActivity";
    private SystemBarTintManager tintManager;
    /**
     * Time in milliseconds of the last back press that only showed the exit toast. It starts at 0,
     * so the first press always just shows the toast.
     */
    private long exitTime;

    @InjectView(R.id.viewPager)
    NoScollViewPager viewPager;
    @InjectView(R.id.rb_home)
    RadioButton rbHome;
    @InjectView(R.id.rb_around)
    RadioButton rbAround;
    @InjectView(R.id.rb_order)
    RadioButton rbOrder;
    @InjectView(R.id.rb_mine)
    RadioButton rbMine;
    @InjectView(R.id.main_radio)
    RadioGroup mainRadio;

    // 界面数据存储类
    private ACache aCache;
    private String longitude;
    private String latitude;
    /**
     * Cached flag text; only the exact value "false" keeps the city chooser from opening.
     */
    private String isFirstLoad;
    private StatisticalAgent agent;
    /**
     * Shared by getItem: holds whichever fragment the adapter created last.
     */
    private Fragment mFragment;

    /**
     * Request code whose login result switches to the third page in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);

        agent = StatisticalAgent.init(this);
        agent.setNowPageName("Home_Page");
        agent.onPageStart(this);
        // 显示标题栏
        baseActivity.setTitleViewVisiable(View.VISIBLE);
        baseActivity.setCenterText("首页");
        // Location and first-run flag are read once here, before isCityChoose uses them, so later
        // cache changes are not seen by this instance.
        aCache = ACache.get(SpringApplication.getContext());
        longitude = aCache.getAsString("LONGITUDE");
        latitude = aCache.getAsString("LATITUDE");
        isFirstLoad = aCache.getAsString("ISFIRST_LOAD");
        initViews();
        initEvents();
        isCityChoose();
        // 检测是否有新的安装包
       UpdateBuilder.create().check(this);


        SpringApplication.getInstance().setCurrentActivity(this);
    }

    // 判断定位城市，是否为空
    private void isCityChoose() {
        // Location counts as missing when both coordinates are empty or when either equals
        // "4.9E-324", the text Java prints for Double.MIN_VALUE.
        if ((StringUtil.isEmpty(longitude) && StringUtil.isEmpty(latitude)) || "4.9E-324".equals(longitude) || "4.9E-324".equals(latitude)) {
            // The flag is stored as "false" before the chooser starts, so with no location the
            // chooser opens only on the first such launch.
            if (!"false".equals(isFirstLoad)) {
                aCache.put("ISFIRST_LOAD", "false");
                startActivity(new Intent(HomeActivity.this, CityChooseActivity.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initEvents() {

        // RadioGroup切换
        mainRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_order has no case here, so checking it leaves the page as it is.
                switch (checkedId) {
                    case R.id.rb_home:
                        setCurrentPage(0);
                        break;
                    case R.id.rb_around:
                        setCurrentPage(1);
                        break;
                    case R.id.rb_mine:
                        setCurrentPage(2);
                        break;
                }
            }
        });

        // viewPager监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Together with the radio listener this keeps tab and page in step. Checking an
                // already checked button changes nothing, so the two listeners do not call each
                // other endlessly.
                switch (position) {
                    case 0:
                        rbHome.setChecked(true);
                        break;
                    case 1:
                        rbAround.setChecked(true);
                        break;
                    case 2:
                        rbMine.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the radio buttons with the page, which may have changed while paused, for
        // example through onActivityResult.
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                rbHome.setChecked(true);
                break;
            case 1:
                rbAround.setChecked(true);
                break;
            case 2:
                rbMine.setChecked(true);
                break;
        }
    }

    private void initViews() {

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            private String[] mTitles = new String[]{"首页", "附近", "我的"};

            @Override
            public Fragment getItem(int position) {

                // Each call builds a new fragment for positions 0 to 2; getCount limits the pager
                // to three positions.
                switch (position) {
                    case 0:
                        mFragment = HomeFragment.newInstance();
                        break;
                    case 1:
                        mFragment = AroundShopFragment.newInstance();
                        break;
                    case 2:
                        mFragment = MyCenterFragment.newInstance();
                        break;
                }
                if (mFragment == null) {
                    mFragment = new Fragment();
                }
                return mFragment;
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });

        // A limit of 4 is above the three pages, so all three are created and kept, and switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);

    }

    /**
     * 设置当前显示页
     */
    public void setCurrentPage(int page) {
        // Only pages 0 to 2 are accepted; any other value is ignored.
        switch (page) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    public NoScollViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to every fragment the support manager lists, skipping the loop when
        // the list is null.
        List<Fragment> list = this.getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (requestCode == REQUEST_CODE) {
            // A login for request 0 jumps to the "我的" page.
            if (resultCode == LoginFragment.LOGIN_SUCCESS) {
                // Changing the page fires onPageSelected, which then checks rbMine.
                viewPager.setCurrentItem(2);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is not called, so the default back handling never runs and exit
        // decides what happens.
        boolean status = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    /**
     * @方法名: exit
     * @说明：退出
     */
    private void exit() {
        // Back must be pressed twice within 2000 ms. A first press at 10000 ms with exitTime 0
        // gives 10000 > 2000, so the toast shows and exitTime becomes 10000. A second press at
        // 11500 gives 1500 and exits, while one at 12500 gives 2500 and shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            SpringApplication.getInstance();
            MToast.showToast(SpringApplication.getContext(), "再按一次退出微店助手");
            exitTime = System.currentTimeMillis();
        } else {
            String autoLogin = aCache.getAsString("AUTO_LOGIN");
            // Only the exact value "false" for AUTO_LOGIN calls setExitLogIn before leaving.
            if ("false".equals(autoLogin)) {
                SpringApplication.setExitLogIn();
            }
            finish();
            // System.exit ends the whole process after finish, not just this activity.
            System.exit(0);
        }
    }

}
