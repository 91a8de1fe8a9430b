/*
 * Callbacks the handlers invoke once per listener, in list order, for each dispatched interaction.
 * Every method has an empty default body, so an implementation overrides only the events it needs.
 * The handlers pass -1 as the index to onListSelect, onDelete, onFavorite, onNavig and onPhone
 * when the url has no parseable index segment.
 */
package com.baidu.codriver.client.vts;

public interface InteractionListener {

    default void onPhone(int phoneIndex, String phoneNumber) {
    }

    default void onListCtrl(String listCtrl) {

    }

    default void onListSelect(String domName, int domIndex) {

    }

    default void onFavorite(String action, int domIndex, String domName) {

    }

    default void onRanker(String dataType, String police) {

    }

    /**
     * by is the literal "by" or "to", naming the params key that supplied to; when neither key
     * exists, by is null and to is -100.
     */
    default void onScroll(String direction, String by, int to) {

    }

    default void onInput(String content, String dataType, String time) {

    }

    default void onDelete(int domIndex, String domName) {

    }

    default void onSearch(String content) {

    }

    default void onTabSelect(String domName, int domIndex) {

    }

    default void onCheckOrder(String orderStatus) {

    }

    /**
     * @param type ex by or to
     * @param content value of by or to
     */
    default void onPager(String type, int content) {

    }

    default void onClear() {
    }

    default void onFilter(String content) {
    }

    default void onNavig(String domName, int domIndex) {
    }

    default void onBuyMembership() {
    }

    default void onLogin() {

    }

    default void onBack() {

    }

    default void onPay() {

    }

    default void onDefault() {
    }

    default void onFeedbackConfirm() {

    }

    default void onFeedbackCancel() {
    }

    default void onExpand() {
    }
}
