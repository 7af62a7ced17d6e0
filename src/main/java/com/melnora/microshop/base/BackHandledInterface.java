package com.melnora.microshop.base;

/**
 * Fragment事件处理接口
 */
public interface BackHandledInterface {
    /**
     * activity中设置选中的fragment
     * @param selectedFragment
     */
    void setSelectedFragment(BaseFragment selectedFragment);
}
