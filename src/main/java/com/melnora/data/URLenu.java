/*
 * Maps each endpoint key to a base URL. Each constant overrides getName and picks its release or
 * test address from IS_RELEASE. Because IS_RELEASE is declared true, every getName call returns
 * the release address.
 */
package com.melnora.data;

public enum URLenu {

    BI_URL() {
        @Override
        public String getName() {
            return (IS_RELEASE ? "http://clk.travel.example/c.gif" : "http://10.32.0.96/c.gif");
        }
    },

    COOKIE_KEY() {
        @Override
        public String getName() {
            return (IS_RELEASE ? "http://m.travel.example" : "http://mtest.travel.example");
        }
    },

    /**
     * 根据具体的环境选择对应的URL
     */
    DEFAULT_M_URL() {
        @Override
        public String getName() {
            return (IS_RELEASE ? "http://m.travel.example" : "http://mtest.travel.example");
        }
    },
    DEFAULT_C_NET() {
        @Override
        public String getName() {
            return (IS_RELEASE ? "http://m.travel.example" : "http://mtest.travel.example");
        }
    },
    DEFAULT_C_JAVA() {
        @Override
        public String getName() {
            return (IS_RELEASE ? "http://m.travel.example/app/router" : "http://mtest.travel.example:5001/app/router");
        }
    };
    /**
     * Each constant supplies its own body, so a new constant that does not override this fails to
     * compile.
     */
    public abstract String getName();

    public static final String method = "method";
    public static final boolean IS_RELEASE = true;
}
