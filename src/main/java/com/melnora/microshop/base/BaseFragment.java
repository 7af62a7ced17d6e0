/*
 * Base for fragments inside a BaseActivity: onCreate caches the host and its Handler, and onStart
 * registers the fragment as the one whose onBackPressed the host asks first.
 */
package com.melnora.microshop.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

/**
 * 自定义BaseFragment
 */
public abstract class BaseFragment extends Fragment {
    protected BackHandledInterface mBackHandledInterface;
    public BaseActivity mContext;
    protected Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = ((BaseActivity) getActivity());
        mHandler = mContext.mHandler;
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    /**
     * 处理Fragment返回事件
     */
    protected abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        // Registering on every start hands back presses to the most recently started fragment.
        mBackHandledInterface.setSelectedFragment(this);
    }
}
