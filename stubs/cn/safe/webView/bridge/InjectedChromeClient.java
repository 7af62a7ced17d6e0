// Stand-in for the safe-webview JS bridge (cn.safe.webView.bridge). A page calls the app with
//   prompt('{"obj":"<name>","method":"<method>","args":[<arg>, ...]}')
// where <name> is the name given to the constructor. The client calls the public static method of
// the injected class with that name, whose parameters are the WebView and then one per argument
// (each argument converted to the parameter's type; a JSON object or array given for a String
// parameter arrives as its JSON text), and confirms the prompt with the return value: a String as
// it is, another object as JSON, "" for void or null. An unknown or failing call cancels the
// prompt (prompt() answers null); other prompts get the default dialog.
package cn.safe.webView.bridge;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class InjectedChromeClient extends WebChromeClient {
    private final String name;
    private final Class<?> injectedCls;

    public InjectedChromeClient(String name, Class injectedCls) {
        this.name = name;
        this.injectedCls = injectedCls;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = JSON.parseObject(message);
        } catch (RuntimeException e) {
            call = null;
        }
        if (call == null || !name.equals(call.getString("obj"))) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        String method = call.getString("method");
        JSONArray args = call.containsKey("args") ? call.getJSONArray("args") : new JSONArray();
        for (Method m : injectedCls.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (m.getName().equals(method) && Modifier.isStatic(m.getModifiers())
                    && types.length == args.size() + 1 && types[0] == WebView.class) {
                try {
                    Object[] values = new Object[types.length];
                    values[0] = view;
                    for (int i = 1; i < types.length; i++) {
                        values[i] = TypeUtils.cast(args.get(i - 1), types[i], ParserConfig.getGlobalInstance());
                    }
                    Object value = m.invoke(null, values);
                    result.confirm(value == null ? "" : value instanceof String ? (String) value : JSON.toJSONString(value));
                } catch (Exception e) {
                    Log.e("InjectedChromeClient", "call " + method + " failed", e);
                    result.cancel();
                }
                return true;
            }
        }
        Log.e("InjectedChromeClient", "no method " + method + " with " + args.size() + " arguments");
        result.cancel();
        return true;
    }
}
