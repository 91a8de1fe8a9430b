package com.baidu.car.radio.sdk.base.utils.iterables;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.functional.Filter;
import com.baidu.car.radio.sdk.base.functional.Transformer;

import java.util.Collection;
import java.util.Iterator;

/**
 * a utility class for handling iterable
 */
public final class Iterables {

    /**
     * Creates a transforming the iterable into another iterable
     * note that: the source iterator is taken once when this method is called,
     * so the returned iterable can only be iterated once
     *
     * @param inputIterable inputIterable
     * @param <I>           original type
     * @param <O>           new type
     * @param mapper        the method to transform the original to the new
     * @return the transformed iterable, null if inputIterable is null
     */
    public static <I, O> Iterable<O> transform(Iterable<I> inputIterable, final Transformer<I, O> mapper) {
        // Returns null rather than an empty iterable, so callers must check for null before
        // iterating.
        if (inputIterable == null) {
            return null;
        }

        // The source iterator is fetched once, here. Every later call to iterator() wraps this
        // same source, so a second pass sees only what the first pass left, usually nothing.
        final Iterator<I> source = inputIterable.iterator();

        // The mapper runs lazily, once per next() call. A null mapper therefore fails only when
        // iterating starts, not here. remove() is not overridden, so it throws
        // UnsupportedOperationException.
        return () -> new Iterator<O>() {
            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public O next() {
                return mapper.apply(source.next());
            }
        };
    }

    /**
     * for each the inputs
     *
     * @param inputs    inputs
     * @param action action
     * @param <T>    input type
     */

    public static <T> void forEach(Iterable<T> inputs, Callback<T> action) {
        if (inputs == null || action == null) {
            return;
        }

        for (T next : inputs) {
            action.accept(next);
        }
    }


    /**
     * check if match matcher.
     * it will exit if already found
     *
     * @param inputs  inputs
     * @param matcher matcher
     * @param <T>     input type
     * @return if matches one of them
     */
    public static <T> boolean anyMatch(Iterable<T> inputs, Filter<T> matcher) {
        // An empty iterable also yields false.
        if (inputs == null || matcher == null) {
            return false;
        }

        for (T next: inputs) {
            if (matcher.test(next)) {
                return true;
            }
        }

        return false;
    }

    /**
     * add all elements in inputIterable into collect
     *
     * @param collect       collect
     * @param inputIterable inputIterable
     * @param <T>           the type
     * @return true if collect collection is successfully modified
     */
    public static <T> boolean addAll(Collection<T> collect, Iterable<T> inputIterable) {
        // Only the iterable is null-checked; a null collect throws on size().
        if (inputIterable == null) {
            return false;
        }

        // The result comes from the size change, not from add()'s return values. A Set that
        // already holds every element reports false.
        int oldSize = collect.size();

        for (T next: inputIterable) {
            collect.add(next);
        }

        return collect.size() != oldSize;
    }


    /**
     * the same as {@link #addAll}, except to add with a map type
     *
     * @param collect       collection with new element
     * @param inputIterable original iterable
     * @param mapper        mapper transform from original to colllect
     * @param <I>           the original type
     * @param <O>           the collection type
     * @return true if collect collection is successfully modified
     */
    public static <I, O> boolean addAllTransformed(Collection<O> collect, Iterable<I> inputIterable, Transformer<I, O> mapper) {
        // A null inputIterable makes transform return null, and addAll then returns false. A null
        // mapper throws once the first element is added.
        return addAll(collect, transform(inputIterable, mapper));
    }

    /**
     * add elements that match
     *
     * @param collect       collect with new elements
     * @param inputIterable inputIterable
     * @param matcher       matcher
     * @param <T>           the type
     * @return true if collect collection is successfully modified, false if some params are null or nothing is added
     */
    public static <T> boolean addAllMatching(Collection<T> collect, Iterable<T> inputIterable, Filter<? super T> matcher) {
        if (inputIterable == null || matcher == null) {
            return false;
        }

        // Elements rejected by the matcher are never added, so the result is false when nothing
        // matched.
        final int oldSize = collect.size();
        for (T next: inputIterable) {
            if (matcher.test(next)) {
                collect.add(next);
            }
        }

        return oldSize != collect.size();
    }

    /**
     * find the index of the first element that matches the filter
     *
     * @param inputIterable inputIterable
     * @param filter        matcher
     * @param <T>           the type of the iterable
     * @return the index of the element that matches the predicate, -1 if none
     */
    public static <T> int indexOf(Iterable<T> inputIterable, Filter<T> filter) {
        if (inputIterable == null || filter == null) {
            return -1;
        }

        // Indexes count from 0 in iteration order, so they match list positions only for ordered
        // iterables.
        int curIdx = 0;
        for (T next: inputIterable) {
            if (filter.test(next)) {
                return curIdx;
            }

            ++curIdx;
        }

        return -1;
    }

    /**
     * find the first element that matches the filter
     *
     * @param inputIterable inputIterable
     * @param filter        matcher
     * @param <T>           the type of the iterable
     * @return first element that matches the predicate, null if none
     */
    public static <T> T find(Iterable<T> inputIterable, Filter<T> filter) {
        if (inputIterable == null || filter == null) {
            return null;
        }

        // Null is returned both when nothing matches and when the matching element is itself null.
        for (T next: inputIterable) {
            if (filter.test(next)) {
                return next;
            }
        }

        return null;
    }
}
