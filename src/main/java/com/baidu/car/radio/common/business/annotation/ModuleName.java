/*
 * Marks a class with a module name; runtime retention on types lets ModuleNameResolver read the
 * value by reflection.
 */
package com.baidu.car.radio.common.business.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块名
 * 查询方式：ModuleNameResolver.getModuleName
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleName {
    String value();
}
