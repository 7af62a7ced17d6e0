/*
 * Implements the SDK's friend-cache update callback with an empty body, so these updates are
 * ignored.
 */
package com.melnora.microshop.openim.helper;

import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;

public class ContactCacheUpdateListenerImpl implements IYWContactCacheUpdateListener {

	@Override
	public void onFriendCacheUpdate(String userId, String appKey) {
	}

}
