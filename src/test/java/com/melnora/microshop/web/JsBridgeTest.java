/*
 * Tests the shop page's JavaScript bridge on top of WebPageTestBase. Each test opens a page, calls
 * named bridge methods with argument text as a page would send it, and checks the results in
 * ACache, in started intents and in the toolbar. One test covers member info, login, binding, view
 * history and guide navigation; another repeats those calls with empty or null arguments.
 * headerBarData is checked against a WebViewFragment's own toolbar. The IM test follows the
 * consult message, the reply and the badge script loaded into the page, and noReply clears its
 * reply property after every test.
 */
package com.melnora.microshop.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.ui.WxChattingActivity;
import com.melnora.common.cache.ACache;
import com.melnora.microshop.R;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.around.GuideShopActivity;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.main.web.WebViewFragment;
import com.melnora.microshop.main.web.model.BindingData;
import com.melnora.microshop.model.TipDict;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 17: the page calls HostJsScope through the bridge; IM consult from the IM info. */
public class JsBridgeTest extends WebPageTestBase {

    @After
    public void noReply() {
        System.clearProperty("openim.reply");
    }

    /**
     * Returns and consumes the next intent the activity started, so successive calls walk through
     * them in order.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageCallsTheAppThroughTheBridge() {
        member("m1");
        open(HOME, "42", false);
        // transmMemberInfo returns the stored member as JSON text; the memberId and account come
        // from the member set up by member("m1").
        JSONObject info = JSON.parseObject(call(web, "transmMemberInfo", ""));
        assertEquals("m1", info.getString("memberId"));
        assertEquals("13900001111", info.getString("account"));

        // callAPPLogin answers empty text and starts the login screen with LoginFragment named in
        // its extra.
        assertEquals("", call(web, "callAPPLogin", ""));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("LoginFragment", login.getStringExtra("LoginActivity"));

        // Binding caches the shop and hides the left toolbar icon; the argument is raw JSON, as
        // the page passes it.
        call(web, "bindingHomePage", "{\"shopId\":\"7\",\"url\":\"" + HOME + "\"}");
        assertEquals("7", ((BindingData) ACache.get(context).getAsObject("ISBIND")).getShopId());
        assertEquals(View.GONE, bar(R.id.iv_left).getVisibility());

        call(web, "saveScanRecord", "{\"shopId\":\"7\"}");
        assertEquals("7", ((List<?>) ACache.get(context).getAsObject("VIEW_HISTORY")).get(0));

        // Four quoted strings become the longitude, latitude, shop name and address extras, in
        // that order.
        call(web, "startGuidePage", "\"121.5\",\"31.2\",\"阳光小店\",\"世纪大道1号\"");
        Intent guide = next();
        assertEquals(GuideShopActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("121.5", guide.getStringExtra("END_LONGITUDE"));
        assertEquals("31.2", guide.getStringExtra("END_LATITUDE"));
        assertEquals("阳光小店", guide.getStringExtra("shopName"));
        assertEquals("世纪大道1号", guide.getStringExtra("shopAddress"));
    }

    @Test
    public void headerBarDataReachesTheToolbar() {
        open(HOME, "42", false);
        TipDict dict = new TipDict();
        dict.setUrl(HOME);
        Bundle bundle = new Bundle();
        bundle.putSerializable(WebViewFragment.BUNDLE_CONTENT, dict);
        // A second fragment is started on the same activity so that its own toolbar receives
        // headerBarData; fragment() is read after idling has run the transaction.
        activity.startFragment(WebViewFragment.newInstance(bundle));
        shadowOf(Looper.getMainLooper()).idle();
        View page = fragment().getView();
        // The more item's data is a JSON string nested inside the header; even with isBack true,
        // btn_back ends up GONE, and two right items give two child views.
        call((WebView) page.findViewById(R.id.webview), "headerBarData",
                "{\"title\":\"订单填写\",\"isBack\":true,\"rightItems\":{\"fav\":{\"type\":5},\"more\":{\"type\":7,\"data\":\"{\\\"share\\\":{\\\"type\\\":4}}\"}}}");
        assertEquals("订单填写", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_back).getVisibility());
        ViewGroup items = (ViewGroup) page.findViewById(R.id.toolbar_right_layout);
        assertEquals(2, items.getChildCount());
    }

    @Test
    public void bridgeArgumentsEmptyOrMissing() {
        BindingData bound = new BindingData();
        bound.setShopId("7");
        ACache.get(context).put("ISBIND", bound);
        open(HOME, "42", false);
        // Without a member, the info is an empty JSON object, not empty text.
        assertEquals("{}", call(web, "transmMemberInfo", ""));

        // An empty string argument to bindingHomePage removes the cached binding and shows the
        // left icon again.
        call(web, "bindingHomePage", "\"\"");
        assertNull(ACache.get(context).getAsObject("ISBIND"));
        assertEquals(View.VISIBLE, bar(R.id.iv_left).getVisibility());

        // An empty shop id records no history.
        call(web, "saveScanRecord", "\"\"");
        assertNull(ACache.get(context).getAsObject("VIEW_HISTORY"));

        // A null or empty coordinate reaches the extras as empty text.
        call(web, "startGuidePage", "null,\"\",\"阳光小店\",\"世纪大道1号\"");
        Intent guide = next();
        assertEquals("", guide.getStringExtra("END_LONGITUDE"));
        assertEquals("", guide.getStringExtra("END_LATITUDE"));
    }

    @Test
    public void consultTheShopByIm() {
        // The text checked below as the second conversation message, after the consult message.
        System.setProperty("openim.reply", "您好，在的");
        open(HOME, "42", false);
        // YunWangInfo stores the IM info on the application; idling then lets the chat open from
        // the login id to the customer service id.
        call(web, "YunWangInfo", "{\"Nick\":\"阳光小店\",\"YWLoginId\":\"guest17\",\"CustomServiceId\":\"cs42\",\"ShopId\":\"42\",\"ProductId\":\"p9\",\"ProductName\":\"三日游\"}");
        assertEquals("cs42", SpringApplication.getInstance().getYunWangInfo().getCustomServiceId());
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = next();
        assertEquals(WxChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("guest17", chat.getStringExtra(WxChattingActivity.EXTRA_USER));
        assertEquals("cs42", chat.getStringExtra(WxChattingActivity.EXTRA_TARGET));
        YWConversation conversation = YWAPI.getIMKitInstance("guest17", SpringApplication.APP_KEY)
                .getConversationService().getConversationCreater().createConversationIfNotExist("cs42");
        List<YWMessage> messages = new ArrayList<>(conversation.getMessages());
        // The first message puts the shop and product ids in a prefix, followed by browsing text
        // built from the nick and the product name.
        assertEquals("[ShopId:42ProductId:p9]我正在浏览阳光小店店铺的三日游", messages.get(0).getContent());
        // The login id is also kept in the openim_prefs preferences under userId.
        assertEquals("guest17", context.getSharedPreferences("openim_prefs", 0).getString("userId", null));

        assertEquals("您好，在的", messages.get(1).getContent());
        // The reply makes the page run setShortcutBadger with a count of 1.
        assertEquals("javascript:Spring.setShortcutBadger(1)", loaded());

        close(); // a closed page hears of no more replies
        // A message sent after close still raises the unread count to 2, but the last loaded
        // script is unchanged, so the closed page was not told.
        conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage("还在吗"), 120L, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, conversation.getUnreadCount());
        assertEquals("javascript:Spring.setShortcutBadger(1)", loaded());
    }
}
