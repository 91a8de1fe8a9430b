/*
 * Reuses ScrollHandler's parsing of direction, by and to under the iov_pager key, but reports only
 * through onPager(by, to) and drops direction.
 */
package com.baidu.iov.interaction.handler;

import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class PagerHandler extends ScrollHandler {

    @Override
    public String getName() {
        return "iov_pager";
    }

    @Override
    protected void dispatchScroll(String direction, String by, int to, List<InteractionListener> listeners) {
        for (InteractionListener listener : listeners) {
            listener.onPager(by, to);
        }
    }
}
