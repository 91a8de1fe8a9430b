/*
 * Binds voice nodes to views by building VtsNodeInfo list items and storing them in the view's tag
 * through VtsTagUtils, and returns the index each node received. Explicit-index methods accept
 * only -299..-1 and throw otherwise. Named methods reuse the index of a node already on the view,
 * or else take the next value from a per-name counter. Counters are kept in a static map and each
 * claims its own block of 50 values going down from -300, so every auto-assigned index is at most
 * -300 and never collides with an explicit one. Most public methods are thin overloads that funnel
 * into a few binding methods.
 */
package com.baidu.car.radio.vts.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Predicate;

import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 索引帮助类
 */
public final class VtsIndexer {

    /**
     * 索引计算器
     * 接入时不需要关注，自动处理并保证 key 相同序号连续
     */
    private static class IndexCounter {
        /**
         * Name the counter was created for; also its key in the counters map.
         */
        final String key;
        /**
         * Top of this counter's block; handed out only after the block wraps.
         */
        final int start;
        /**
         * Exclusive lower bound of the block, never returned.
         */
        final int end;
        /**
         * Last value handed out; starts at start, so the first call returns start - 1.
         */
        int current;

        private IndexCounter(final String key, final int start) {
            this.key = key;
            this.start = start;
            // Each block spans 50 values, e.g. start -300 gives end -350.
            this.end = start - 50;
            this.current = start;
        }

        /**
         * 计算下一个值
         *
         * @return 索引值
         */
        int nextValue() {
            // Worked example with start -300: calls return -301, -302, ... -349; the 50th call
            // decrements to -350, which equals end, so current resets and -300 is returned; the
            // 51st call returns -301 again, so indices repeat after 50 nodes per name.
            current--;
            if (current <= end) {
                current = start;
            }
            return current;
        }
    }


    /**
     * 当前可分配的起始索引值
     */
    private static int nextIndex = -300;


    /**
     * 索引缓存
     * 目前用来计算是否可以分配新的索引值
     */
    private static final Map<String, IndexCounter> counters = new HashMap<>();


    /**
     * 命名根节点绑定文本,并指定起始序号，仅自管理index时可用
     *
     * @param view        界面view
     * @param startIndex  起始序号
     * @param resId       节点文本资源id
     * @return 节点序号
     */
    public static int bindIndexedNode(final View view, final int startIndex,
                                      final int resId) {

        // Passes 0 as the modifier resource id unchanged to addUtteranceRes.
        return bindIndexedNodeWithOffset(view, startIndex, resId, 0);
    }


    public static int bindIndexedNodeWithOffset(
            final View view, final int startIndex, final int nodeResName,
            final int modifierResName) {

        // No interaction listener is attached on this path.
        return bindIndexedNodeWithListener(view, startIndex, nodeResName,
                modifierResName, null);
    }


    /**
     * 命名根节点绑定文本,并指定起始序号，仅自管理index时可用,并设置过滤器
     *
     * @param view            界面view
     * @param startIndex      起始序号
     * @param nodeResName     节点文本资源id
     * @param modifierResName 修饰文本资源id
     * @param filter          过滤器
     * @return 节点序号
     */
    public static int bindIndexedNodeWithCallback(
            final View view, final int startIndex, final int nodeResName,
            final int modifierResName, final Predicate<VtsNodeInfo> filter) {

        // Same binding with a filter but no listener.
        return bindIndexedNodeWithListenerAndCallback(view, startIndex,
                nodeResName, modifierResName, null, filter);
    }


    public static int bindIndexedNodeWithListener(final View view,
                                                  final int startIndex, final int nodeResName,
                                                  final int modifierResName, final InteractionListener listener) {

        // Same binding with a listener but no filter.
        return bindIndexedNodeWithListenerAndCallback(view, startIndex,
                nodeResName, modifierResName, listener, null);
    }

    public static int bindIndexedNodeWithListenerAndCallback(
            final View view, final int startIndex, final int nodeResName,
            final int modifierResName, final InteractionListener listener,
            final Predicate<VtsNodeInfo> filter) {

        // Both bounds are inclusive: -1 and -299 pass, 0 and -300 throw. The range sits above
        // every counter value, so explicit and named indices stay disjoint.
        if (startIndex < -299 || startIndex > -1) {
            throw new IllegalArgumentException("index must be between -1 and -299");
        }

        // 添加节点
        VtsTagUtils.addNodes(view, VtsNodeInfo.listItemRes(nodeResName,
                        startIndex).addUtteranceRes(modifierResName).setAction(listener)
                .setFilter(filter).setEnabled(true));

        // The caller's index is returned unchanged; the node replaces any node previously tagged
        // on the view.
        return startIndex;
    }


    /**
     * 命名根节点绑定文本,并指定起始序号，仅自管理index时可用
     *
     * @param view        界面view
     * @param startIndex  起始序号
     * @param nodeResName 节点文案
     * @return 节点序号
     */
    public static int bindTextNode(final View view, final int startIndex,
                                   final String nodeResName) {

        // An empty array means the node has only its name and no extra utterances.
        return bindTextNodeWithTexts(view, startIndex, nodeResName,
                new String[0]);
    }

    public static int bindTextNodeWithTexts(final View view, final int index,
                                            final String nodeName, final String... utterances) {
        // Same inclusive -299..-1 check as the resource-based variant.
        if (index < -299 || index > -1) {
            throw new IllegalArgumentException("index must be between -1 and -299");
        }

        // 添加节点
        VtsTagUtils.addNodes(view,
                VtsNodeInfo.listItem(nodeName, index).addUtterances(utterances));

        return index;
    }

    public static int bindTextNodeWithResId(final View view, final int index,
                                            final String nodeName, final int textResId) {

        // The utterances are loaded from a string-array resource before binding.
        return bindTextNodeWithTexts(view, index, nodeName,
                ResourceUtils.getStringArray(textResId));
    }

    /**
     * A view that already carries a node keeps that node's index, so rebinding the same view gives
     * a stable index and consumes no counter value; only a view with no VtsNodeInfo tag (including
     * one holding a NodeChain) takes a fresh value for startName.
     */
    private static int resolveIndex(final View view, final String startName) {

        final VtsNodeInfo oldNode = VtsTagUtils.getNode(view);
        if (oldNode == null) {
            return nextIndexFor(startName);
        } else {
            return oldNode.index;
        }
    }

    public static int bindResolvedNode(final View view, final String name,
                                       final int nodeResName, final int modifierResName) {

        return bindResolvedNodeWithCallback(view, name, nodeResName,
                modifierResName, null);
    }


    public static int bindResolvedNodeWithCallback(final View view,
                                                   final String name, final int nodeResName,
                                                   final int modifierResName, final Predicate<VtsNodeInfo> filter) {

        return bindResolvedNodeWithListenerAndCallback(view, name,
                nodeResName, modifierResName, null, filter);
    }


    public static int bindResolvedNodeWithListenerAndCallback(
            final View view, final String name, final int nodeResName,
            final int modifierResName, final InteractionListener listener,
            final Predicate<VtsNodeInfo> filter) {

        // Index comes from resolveIndex, so no range check applies here.
        final int index = resolveIndex(view, name);

        // 添加节点
        VtsTagUtils.addNodes(view, VtsNodeInfo.listItemRes(nodeResName, index)
                .addUtteranceRes(modifierResName).setAction(listener)
                .setEnabled(true).setFilter(filter));

        return index;
    }


    /**
     * 命名根节点绑定文本,序号自管理，仅自管理index时可用
     *
     * @param view          绑定节点的view
     * @param nodeResName   索引起始标识
     * @param modResName    节点文案
     * @return 节点序号
     */
    public static int bindNamedTextNode(final View view,
                                        final String nodeResName, final String modResName) {

        return bindNamedTextNodeWithTexts(view, nodeResName, modResName,
                new String[0]);
    }

    public static int bindNamedTextNodeWithResId(final View view,
                                                 final String startName, final String nodeName,
                                                 final int textResId) {

        return bindNamedTextNodeWithTexts(view, startName, nodeName,
                ResourceUtils.getStringArray(textResId));
    }

    public static int bindNamedTextNodeWithResIdAndCallback(
            final View view, final String startName, final String nodeName,
            final int textResId, final Predicate<VtsNodeInfo> filter) {

        // The filter moves ahead of the varargs utterances, which must come last in the callee's
        // signature.
        return bindNamedTextNodeWithTextsAndCallback(view, startName,
                nodeName, filter, ResourceUtils.getStringArray(textResId));
    }

    public static int bindNamedTextNodeWithTextsAndCallback(
            final View view, final String startName, final String nodeName,
            final Predicate<VtsNodeInfo> filter, final String... utterances) {

        // Unlike the listener variant, this node is not explicitly enabled.
        final int index = resolveIndex(view, startName);

        // 添加节点
        VtsTagUtils.addNodes(view, VtsNodeInfo.listItem(nodeName, index)
                .addUtterances(utterances).setFilter(filter));
        return index;
    }

    public static int bindNamedTextNodeWithTextsAndListener(
            final View view, final String startName, final String nodeName,
            final InteractionListener listener, final String... utterances) {

        // The node is enabled and may carry a null listener when reached through
        // bindNamedTextNodeWithTexts.
        final int index = resolveIndex(view, startName);

        // 添加节点
        VtsTagUtils.addNodes(view, VtsNodeInfo.listItem(nodeName, index)
                .setAction(listener).addUtterances(utterances).setEnabled(true));

        return index;
    }

    /**
     * 命名根节点绑定文本,序号自管理，仅自管理index时可用
     *
     * @param view        绑定节点的view
     * @param startName   索引起始标识
     * @param nodeName    节点文案
     * @param utterances  节点修饰文案(可选)
     * @return 节点序号
     */
    public static int bindNamedTextNodeWithTexts(final View view,
                                                 final String startName, final String nodeName,
                                                 final String... utterances) {

        return bindNamedTextNodeWithTextsAndListener(view, startName,
                nodeName, null, utterances);
    }

    /**
     * The node name is the TextView's current text, read once at bind time; later text changes are
     * not reflected.
     */
    public static int bindTextViewNode(final TextView textView, final int index) {
        return bindTextNodeWithTexts(textView, index, textView.getText()
                .toString(), new String[0]);
    }

    public static int bindTextViewNodeByName(final TextView textView, final String startName) {
        return bindTextViewWithOffset(textView, startName, 0);
    }

    public static int bindTextViewWithOffset(final TextView textView, final String startName,
                                             final int modifierResName) {

        final String nodeName = textView.getText().toString();
        // Empty text binds nothing and consumes no counter value; 0 lies outside both the explicit
        // and the counter ranges, so callers can tell this case apart.
        if (TextUtils.isEmpty(nodeName)) {
            return 0;
        }

        final int index = resolveIndex(textView, startName);
        VtsTagUtils.addNodes(textView, VtsNodeInfo.listItem(nodeName, index)
                .addUtteranceRes(modifierResName));

        return index;
    }

    /**
     * Creates a counter the first time a name is seen. Worked example: the first name gets start
     * -300 and end -350, nextIndex becomes -351; the second name gets start -351 and end -401, and
     * so on.
     */
    private static IndexCounter getCounter(final String key) {
        IndexCounter counter = counters.get(key);
        if (counter == null) {
            counter = new IndexCounter(key, nextIndex);
            // The extra -1 leaves each block's end value unused, so consecutive blocks never
            // overlap.
            nextIndex = counter.end - 1;
            counters.put(key, counter);
        }
        return counter;
    }


    public static int bindTextNodeByIndex(
            final View view, final int index, final String nodeResName,
            final String[] modifiers) {

        return bindTextNodeWithTexts(view, index, nodeResName, modifiers);
    }

    public static int bindNewNode(final View view, final String startName,
                                  final int nodeResName, final int modifierResName,
                                  final InteractionListener listener, final Predicate<VtsNodeInfo> filter) {

        // Always takes a fresh counter value, even when the view already has a node, and appends
        // to the view's existing node list instead of replacing it.
        final int i = nextIndexFor(startName);
        VtsTagUtils.addNodes(view, true, VtsNodeInfo.listItemRes(nodeResName, i)
                .addUtteranceRes(modifierResName).setAction(listener)
                .setEnabled(true).setFilter(filter));
        return i;
    }

    public static int bindTextViewByIndex(final TextView textView,
                                          final int startIndex) {
        return bindTextViewNode(textView, startIndex);
    }

    public static int bindTextViewByName(final TextView textView,
                                         final String nodeResName) {
        return bindTextViewNodeByName(textView, nodeResName);
    }

    private static int nextIndexFor(final String startName) {
        // Every call advances the named counter, so unused results still consume indices.
        return getCounter(startName).nextValue();
    }
}
