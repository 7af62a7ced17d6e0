/*
 * Callback that receives the list of contacts chosen when contact selection finishes.
 */
package com.melnora.microshop.openim.helper;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;

public interface ISelectContactListener {
    /**
     * 选择联系人结束
     */
    void onSelectCompleted(List<IYWContact> contactSelected);
}
