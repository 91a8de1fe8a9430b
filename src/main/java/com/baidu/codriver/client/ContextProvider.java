/*
 * Supplies client context as a JSON string for a requested tag.
 */
package com.baidu.codriver.client;

public interface ContextProvider {

    String getContextJson(String tag);
}
