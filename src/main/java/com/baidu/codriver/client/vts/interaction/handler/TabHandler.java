package com.baidu.codriver.client.vts.interaction.handler;

import com.baidu.codriver.client.vts.InteractionListener;
import com.baidu.iov.interaction.handler.ListSelectHandler;

import java.util.List;

/**
 * Tab clicks registered by InteractionManager.registerTab ("<prefix>&iov_tab&<index>&<tabName>").
 * Reuses ListSelectHandler's url and params parsing but calls onTabSelect(name, index).
 */
public class TabHandler extends ListSelectHandler {

    @Override
    public String getName() {
        return "iov_tab";
    }

    @Override
    protected void dispatchListSelect(String domName, int domIndex, List<InteractionListener> listeners) {
        for (InteractionListener listener : listeners) {
            listener.onTabSelect(domName, domIndex);
        }
    }
}
