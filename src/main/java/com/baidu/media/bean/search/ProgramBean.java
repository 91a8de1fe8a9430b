/*
 * Base for the search result beans, giving each subclass a public, serializable id field.
 */
package com.baidu.media.bean.search;

import java.io.Serializable;

public class ProgramBean implements Serializable {
    public String id;
}
