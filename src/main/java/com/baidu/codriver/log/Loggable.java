/*
 * A marker interface that makes implementing classes serializable and adds no methods.
 */
package com.baidu.codriver.log;

import java.io.Serializable;

public interface Loggable extends Serializable {
}
