/*
 * Process-wide static state that ties registration and dispatch together. setPrefix stores the
 * prefix that InteractionDispatcher compares with url segment 0. It also rebuilds every url field
 * as the prefix, "&", and an interaction name matching a handler's getName, such as "iov_back".
 * The url fields stay null until setPrefix runs, and calling it again replaces all of them.
 */
package com.baidu.codriver.client.vts;

public class InteractionUrls {
    public static String tabUrl;
    public static String listSelectUrl;
    public static String scrollUrl;
    public static String pagerUrl;
    public static String inputUrl;
    public static String listCtrlUrl;
    public static String backUrl;
    public static String searchUrl;
    public static String filterUrl;
    public static String rankerUrl;
    public static String favoriteUrl;
    public static String feedbackConfirmUrl;
    public static String feedbackCancelUrl;
    public static String navigUrl;
    public static String phoneUrl;
    public static String expandUrl;
    public static String deleteUrl;
    public static String payUrl;
    public static String loginUrl;
    public static String buyMembershipUrl;
    public static String checkOrderUrl;
    public static String clearUrl;
    public static String defaultUrl;

    /**
     * Starts empty, so before setPrefix the dispatcher accepts only urls whose first segment is
     * empty.
     */
    private static String prefix = "";

    public static String getPrefix() {
        return prefix;
    }

    //call setPrefix before interaction start
    public static void setPrefix(String prefix) {
        InteractionUrls.prefix = prefix;

        // Example: setPrefix("app") makes tabUrl "app&iov_tab", which splits on "&" into the
        // prefix and the key "iov_tab". A prefix containing "&" would split into extra segments
        // and fail the dispatcher's segment 0 check.
        final String finallyPrefix = prefix + "&" ;

        tabUrl = finallyPrefix + "iov_tab";
        listSelectUrl = finallyPrefix + "iov_list_select";
        scrollUrl = finallyPrefix + "iov_scroll";
        pagerUrl = finallyPrefix + "iov_pager";
        inputUrl = finallyPrefix + "iov_input";
        listCtrlUrl = finallyPrefix + "iov_list_ctrl";
        backUrl = finallyPrefix + "iov_back";
        searchUrl = finallyPrefix + "iov_search";
        filterUrl = finallyPrefix + "iov_filter";
        rankerUrl = finallyPrefix + "iov_ranker";
        favoriteUrl = finallyPrefix + "iov_favorite";
        feedbackConfirmUrl = finallyPrefix + "iov_feedback_confirm";
        feedbackCancelUrl = finallyPrefix + "iov_feedback_cancel";
        navigUrl = finallyPrefix + "iov_navig";
        phoneUrl = finallyPrefix + "iov_phone";
        expandUrl = finallyPrefix + "iov_expand";
        deleteUrl = finallyPrefix + "iov_delete";
        payUrl = finallyPrefix + "iov_pay";
        loginUrl = finallyPrefix + "iov_login";
        buyMembershipUrl = finallyPrefix + "iov_buy_membership";
        checkOrderUrl = finallyPrefix + "iov_check_order";
        clearUrl = finallyPrefix + "iov_clear";
        defaultUrl = finallyPrefix + "iov_default";
    }
}
