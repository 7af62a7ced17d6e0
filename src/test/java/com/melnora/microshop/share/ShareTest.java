/*
 * Drives WebViewFragment's share flow from the page's header data to the share board and the QR
 * dialog. sharePage hosts the fragment in a BaseActivity and sends its WebChromeClient a
 * headerBarData prompt whose right item carries share content. It then clicks the resulting
 * toolbar button, so each test starts with the share board dialog open. One test picks a platform
 * row and checks the toast that reports the result. The other picks the QR row and decodes the
 * code twice, from the dialog's ImageView and from the file announced to the media scanner; both
 * must give the shareUrl. The decode and o helpers serve both tests.
 */
package com.melnora.microshop.share;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.melnora.domain.ServerTestBase;
import com.melnora.microshop.R;
import com.melnora.microshop.base.BaseActivity;
import com.melnora.microshop.main.web.WebViewFragment;
import com.melnora.microshop.model.TipDict;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** WebViewFragment's toolbar share item, the share board, its result and the QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends ServerTestBase {
    /**
     * Activity hosting the fragment, assigned in sharePage; the QR test reads the broadcasts its
     * application sent.
     */
    private BaseActivity host;

    /** A BaseActivity shows the shop page; the page sends a toolbar with a share item. */
    @Before
    public void sharePage() {
        TipDict dict = new TipDict();
        dict.setUrl("http://m.travel.example/micro-shop-resource/shop/home/user-shop.html?shopid=42");
        Bundle args = new Bundle();
        args.putSerializable(WebViewFragment.BUNDLE_CONTENT, dict);
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.setContentView(R.layout.activity_base_webview);
        host.startFragment(WebViewFragment.newInstance(args));
        // Runs the posted fragment transaction and any queued main-thread work, so the webview
        // exists before findViewById looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) host.findViewById(R.id.webview);
        // Share payload; its shareUrl is the text both QR decodes in the second test must return.
        JSONObject content = o("title", "春秋小店", "description", "欢迎光临", "shareUrl", "http://m.travel.example/s/42", "imageUrl", "http://m.travel.example/42.png");
        // The share item's data field holds the content as a JSON string nested inside the header
        // JSON, and the whole header is then passed as one string argument.
        String header = JSON.toJSONString(o("title", "小店首页", "rightItems", o("share", o("type", 4, "data", content.toJSONString()))));
        // A result whose confirm ignores its value; the test checks the prompt's effect on the
        // toolbar instead.
        JsPromptResult result = new JsPromptResult(null) {
            @Override
            public void confirm(String value) {
            }
        };
        // The bridge call arrives as a prompt whose message is JSON naming obj, method and args,
        // with the header string as the single argument.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", JSON.toJSONString(o("obj", "nativeAndroidOrIos", "method", "headerBarData", "args", new Object[]{header})), "", result);
        shadowOf(Looper.getMainLooper()).idle();
        // The title proves the header was applied; the header sent only one right item, so child 0
        // is the share button clicked next.
        assertEquals("小店首页", ((TextView) host.findViewById(R.id.title_name)).getText().toString());
        ((ViewGroup) host.findViewById(R.id.toolbar_right_layout)).getChildAt(0).performClick();
    }

    @Test
    public void aPlatformOfTheBoardReportsItsResult() {
        // Both tests begin with the board that sharePage's click left open, read as the latest
        // alert dialog.
        ListView board = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("QQ空间", board.getItemAtPosition(0));
        assertEquals("二维码", board.getItemAtPosition(4));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // Idling after the click lets work posted by the choice finish before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theQrCodeItemShowsTheCodeAndSavesItToTheGallery() throws Exception {
        // Row 4 is the QR entry, the last item checked in the other test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code is read straight from the ImageView's bitmap; NATIVE graphics mode on the class
        // gives real pixels to decode.
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        assertEquals("http://m.travel.example/s/42", decode(code));
        // Saving shows a toast, dismisses the dialog and broadcasts a media scan; the last
        // broadcast sent is taken as that scan.
        dialog.findViewById(R.id.btn_save_pic).performClick();
        assertEquals("保存到相册", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        List<Intent> sent = shadowOf(host.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan intent's data is a file URI; reopening its path and decoding proves the saved
        // image holds the same code.
        try (FileInputStream saved = new FileInputStream(Uri.parse(scan.getDataString()).getPath())) {
            assertEquals("http://m.travel.example/s/42", decode(BitmapFactory.decodeStream(saved)));
        }
    }

    /**
     * Copies the ARGB pixels row by row (stride w) into ZXing's luminance source, binarizes and
     * decodes; MultiFormatReader throws NotFoundException when no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /**
     * Builds an ordered JSONObject from alternating key/value arguments, for example o("a", 1,
     * "b", 2) gives {"a":1,"b":2} in that order; an odd count throws
     * ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
     */
    private static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
