/*
 * Hosts a BaseWebViewFragment in the R.id.fragment container and passes the launching intent's
 * extras to it as arguments; the fragment then reads its TipDict from those extras.
 */
package com.melnora.microshop.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class WebViewActivity extends BaseActivity {
    private Intent intent;
    private Bundle budle;

    public static final String BASEWEBVIEW_BUNDLE = "WebViewActivity";

    private Fragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);

        ButterKnife.inject(this);

        intent = getIntent();
        if (intent != null) {
            budle = intent.getExtras();
        }

        if (budle != null) {
            // A fragment is created only when the intent carries extras.
            mFragment = BaseWebViewFragment.newInstance(budle);
        }

        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.fragment, mFragment);
        // Adding the transaction to the back stack means the first back press removes the fragment
        // before the activity closes.
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }


}
