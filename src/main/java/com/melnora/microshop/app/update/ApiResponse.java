/*
 * Mirrors the reply's nesting: a Response object holding appVersionList, whose entries each
 * describe one app version with its url, version code, version text, tips and force-update flag.
 * All members are plain getters and setters, and any part the reply lacks stays null, or 0 for the
 * int fields.
 */
package com.melnora.microshop.app.update;

import java.util.List;

/**
 * 版本检测接口（cms.queryAppVersionInfo）的返回
 */
public class ApiResponse {
    private ResponseBean Response;

    public ResponseBean getResponse() {
        return Response;
    }

    public void setResponse(ResponseBean response) {
        Response = response;
    }

    public static class ResponseBean {
        /**
         * May be null or empty; nothing here picks an entry, so the caller decides which version
         * applies.
         */
        private List<AppVersionListBean> appVersionList;

        public List<AppVersionListBean> getAppVersionList() {
            return appVersionList;
        }

        public void setAppVersionList(List<AppVersionListBean> appVersionList) {
            this.appVersionList = appVersionList;
        }

        public static class AppVersionListBean {
            private String url;
            /**
             * An int, unlike the version text beside it, so versions can be compared numerically.
             */
            private int versionCode;
            private String version;
            private String tips;
            private int forceUpdate;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public int getForceUpdate() {
                return forceUpdate;
            }

            public void setForceUpdate(int forceUpdate) {
                this.forceUpdate = forceUpdate;
            }
        }
    }
}
