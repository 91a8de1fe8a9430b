/*
 * Reads the ModuleName value from an object's runtime class; a null object, or a class without the
 * annotation declared on it, yields an empty string.
 */
package com.baidu.car.radio.common.business.annotation;

/**
 * module 名称解析器解析被@ModuleName注解修饰的类的名称(注解value值)。
 * 若不存在该注解则返回空
 */
public class ModuleNameResolver {

    public static String getModuleName(Object obj) {
        if (obj == null) return "";

        ModuleName annotation = obj.getClass().getAnnotation(ModuleName.class);
        if (annotation == null) return "";

        return annotation.value();
    }



}
