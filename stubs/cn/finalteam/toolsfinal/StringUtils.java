// Stand-in for the toolsfinal library (cn.finalteam.toolsfinal): only the call HttpThread makes.
package cn.finalteam.toolsfinal;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
