// Stand-in for the Alibaba OpenIM SDK: signs the kit's account in.
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(String userId, String password, IWxCallback callback);
}
