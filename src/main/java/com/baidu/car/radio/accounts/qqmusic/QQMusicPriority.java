/*
 * Class-level annotation kept at runtime and readable through reflection; it carries an integer
 * priority that defaults to 1.
 */
package com.baidu.car.radio.accounts.qqmusic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface QQMusicPriority {
    int priority() default 1;
}
