/*
 * Builds a fixed-size popup window holding a vertical list of every PopupOperation and shows it
 * below an anchor view. Any item tap reaches onItemSelected through the adapter listener and
 * closes the window. The showing flag tracks visibility: show sets it, and both dismiss and the
 * window's own dismiss callback clear it.
 */
package com.baidu.car.radio.home.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;

import java.util.Arrays;

public class PopupController {

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private PopupAdapter adapter;

    private boolean showing = false;

    public PopupController(Context context) {
        setupPopup(context);
    }

    private void onItemSelected(int index) {
        dismiss();
    }

    /**
     * Size comes from dimension resources, and items follow the enum's declaration order via
     * values().
     */
    private void setupPopup(Context context) {
        int width = ResourceUtils.getDimensionPixelSize(R.dimen.dp_322);
        int height = ResourceUtils.getDimensionPixelSize(R.dimen.dp_420);
        View view = LayoutInflater.from(context).inflate(R.layout.home_pop_window_layout, null);
        popupWindow = new PopupWindow(view, width, height);
        // Lets touches outside the window go to the popup's outside-touch handling; a dismissal
        // that way reaches onDismissed rather than dismiss.
        popupWindow.setOutsideTouchable(true);


        recyclerView = view.findViewById(R.id.pop_window_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter =  new PopupAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setItems(Arrays.asList(PopupOperation.values()));
        adapter.setListener(this::onItemSelected);
        popupWindow.setOnDismissListener(this::onDismissed);
    }

    /**
     * Keeps the flag right when the window closes by itself, for example from an outside touch,
     * without calling dismiss.
     */
    private void onDismissed() {
        showing = false;
    }

    public void show(View anchorView, int gravity) {
        showing = true;
        // Drops the window 20 px up from the anchor's bottom edge, aligned by the given gravity.
        popupWindow.showAsDropDown(anchorView, 0, -20, gravity);
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
        popupWindow.dismiss();
    }
}
