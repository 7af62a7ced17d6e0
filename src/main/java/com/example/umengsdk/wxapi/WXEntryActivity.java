/*
 * Activity that inherits all of its behaviour from WXCallbackActivity and adds nothing.
 */
package com.example.umengsdk.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
