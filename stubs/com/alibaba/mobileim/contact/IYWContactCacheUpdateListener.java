// Stand-in for the Alibaba OpenIM SDK: told when a friend's cached profile was updated.
package com.alibaba.mobileim.contact;

public interface IYWContactCacheUpdateListener {
    void onFriendCacheUpdate(String userId, String appKey);
}
