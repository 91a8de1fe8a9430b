package com.baidu.car.radio.sdk.base.utils.iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers: a null list counts as empty, and an index outside the list reads as
 * null instead of throwing.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * @return the element at index, or null when the list is null or the index is out of range
     */
    public static <T> T get(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T getItemAt(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T safeGet(List<T> list, int index) {
        return get(list, index);
    }

    /**
     * Adds the element to the list, creating the list when it is null.
     *
     * @return the list holding the element
     */
    public static <T> List<T> append(List<T> list, T element) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(element);
        return list;
    }
}
