/*
 * Callbacks a row raises on a tap, a tap on its menu icon and a long press, each given the adapter
 * position and the view.
 */
package com.zalvarix.hdsechplayir.videsechhd.sechplr_view_controllers;

import android.view.View;

public interface VideoItemClickListener {
    void onItemClick(int position, View item);

    void onItemMenuClick(int position, View item);

    void onItemLongClick(int position, View item);
}
