// Stand-in for the Baidu common utility library (com.baidu.common.util), which no registry serves:
// small collection helpers of the older page UI. Only the members the app calls are here.
package com.baidu.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Null-safe list helpers: a null list counts as empty.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return size(collection) == 0;
    }

    public static boolean isValidIndex(List<?> list, int index) {
        return index >= 0 && index < size(list);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return isValidIndex(list, index) ? list.get(index) : null;
    }

    /**
     * A new list of the mapped elements, in order; empty for a null list.
     */
    public static <T, R> ArrayList<R> map(List<T> list, IndexedMapper<? super T, ? extends R> mapper) {
        ArrayList<R> result = new ArrayList<>(size(list));
        for (int i = 0; i < size(list); i++) {
            result.add(mapper.apply(i, list.get(i)));
        }
        return result;
    }

    /**
     * Removes, in place, every element that does not match.
     */
    public static <T> void filter(List<T> list, Condition<? super T> condition) {
        if (list == null) {
            return;
        }
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (!condition.matches(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * The index of the first matching element, or -1.
     */
    public static <T> int indexOf(List<T> list, Condition<? super T> condition) {
        for (int i = 0; i < size(list); i++) {
            if (condition.matches(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first matching element, or null.
     */
    public static <T> T findFirst(T[] array, Condition<? super T> condition) {
        if (array != null) {
            for (T item : array) {
                if (condition.matches(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A new, modifiable list holding the array's elements.
     */
    @SafeVarargs
    public static <T> List<T> asList(T... array) {
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    public static <T> void forEachIndexed(List<T> list, IndexedConsumer<? super T> consumer) {
        for (int i = 0; i < size(list); i++) {
            consumer.accept(i, list.get(i));
        }
    }
}
