/*
 * Builds fixed web page addresses, each once at class initialization, with a query string naming
 * the app version and Android release appended. The product and terms pages sit under
 * ApiUrls.apiBaseUrl, so first use of this class also initializes ApiUrls, including its resource
 * lookups through App.getInstance(). The catalog pages use a fixed host that the api.host property
 * does not affect.
 */
package com.evlador.music.app;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

/**
 * H5页面的URl和参数配置
 */
public class WebUrls {

    /**
     * Starts with a question mark, for addresses that have no query yet. The version name and
     * release string are inserted as they are, without URL encoding.
     */
    public static final String queryParams = "?from=app&app_version=" + AppUtils.getAppVersionName()+
            "&os=android&os_version=" + Build.VERSION.RELEASE;

    /**
     * Carries the same parameters but starts with an ampersand, for addresses that already have a
     * query, as catalogUrl does after its ?kmzd_aa part.
     */
    public static final String ampQueryParams = "&from=app&app_version=" + AppUtils.getAppVersionName()+
            "&os=android&os_version=" + Build.VERSION.RELEASE;

    /*------------------------------ 产品目录 ------------------------------*/
    /** 产品目录 */
    public static final String catalogUrl = "http://catalog.tune-app.example" + "?kmzd_aa" + ampQueryParams;
    /** 统编标准 */
    public static final String uniformStandardsUrl = "http://catalog.tune-app.example/index/cross_references/uniform_standards.html" + queryParams;
    /** 易错字 */
    public static final String disputedWordsUrl = "http://catalog.tune-app.example/index/cross_references/disputed_words.html" + queryParams;
    /** 错别字 */
    public static final String wrongWordsUrl = "http://catalog.tune-app.example/index/cross_references/wrong_words.html" + queryParams;
    /** 版本差异 */
    public static final String versionDiscrepancyUrl = "http://catalog.tune-app.example/index/cross_references/version_discrepancy.html" + queryParams;

    /*------------------------------ 产品详情 ------------------------------*/
    /** F3 */
    public static final String f3ProductUrl = ApiUrls.apiBaseUrl + "m/store/f3.html" + queryParams;
    /** k4g */
    public static final String k4gProductUrl = ApiUrls.apiBaseUrl + "m/store/k4g.html" + queryParams;
    /** k4plus */
    public static final String k4PlusProductUrl = ApiUrls.apiBaseUrl + "m/store/k4plus.html" + queryParams;
    /** k400 */
    public static final String k400ProductUrl = ApiUrls.apiBaseUrl + "m/store/k400.html" + queryParams;
    /** m39 */
    public static final String m39ProductUrl = ApiUrls.apiBaseUrl + "m/store/m39.html" + queryParams;

    /*------------------------------ 协议 ------------------------------*/
    /** terms & conditions */
    public static final String termsConditionsUrl = ApiUrls.apiBaseUrl + "m/app_page/terms_conditions.html" + queryParams;

}
