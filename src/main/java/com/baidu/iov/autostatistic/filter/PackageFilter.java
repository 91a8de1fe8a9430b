/*
 * Tells whether a fragment or object's class comes from an excluded library package by comparing
 * its package name against EXCLUDED_PREFIXES. The three public checks differ only in parameter
 * type; a null argument gives false.
 */
package com.baidu.iov.autostatistic.filter;

import android.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包名过滤
 */
public class PackageFilter {

    /**
     * Filled once in the static block. Entries are matched as plain string prefixes, so
     * subpackages such as "com.bumptech.glide.manager" are excluded as well.
     */
    private static final List<String> EXCLUDED_PREFIXES = new ArrayList<String>();
    static {
        //过滤框架类
        EXCLUDED_PREFIXES.add("android.arch.lifecycle");
        EXCLUDED_PREFIXES.add("androidx.lifecycle");
        EXCLUDED_PREFIXES.add("com.bumptech.glide");
    }

    public static boolean isLibrarySupportFragment(Fragment fragment) {
        if (fragment != null) {
            String packageName = fragment.getClass().getPackage().getName();
            // Any exact match also passes the prefix test in hasExcludedPrefix, since a string
            // starts with itself; the result is the same either way.
            if (EXCLUDED_PREFIXES.contains(packageName)) {
                return true;
            }
            return hasExcludedPrefix(packageName);
        }
        return false;
    }
    public static boolean isLibraryAndroidxFragment(androidx.fragment.app.Fragment fragment) {
        if (fragment != null) {
            String packageName = fragment.getClass().getPackage().getName();
            if (EXCLUDED_PREFIXES.contains(packageName)) {
                return true;
            }
            return hasExcludedPrefix(packageName);
        }
        return false;
    }

    public static boolean isLibraryObject(Object object) {
        if (object != null) {
            String packageName = object.getClass().getPackage().getName();
            if (EXCLUDED_PREFIXES.contains(packageName)) {
                return true;
            }
            return hasExcludedPrefix(packageName);
        }
        return false;
    }

    private static boolean hasExcludedPrefix(final String packageName) {
        // An empty package name is never excluded. The prefix test does not stop at dot
        // boundaries, so "androidx.lifecycleext" would also match "androidx.lifecycle".
        if (!TextUtils.isEmpty(packageName)) {
            for (String prefix : EXCLUDED_PREFIXES) {
                if (packageName.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
