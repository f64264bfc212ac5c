/*
 * Binds each open-server entry to an item_open_service row, showing server name and open time.
 * Rows come only through the inherited addData, since the constructor takes no list.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;

/**
 * The open-server rows: server name and opening time.
 */
public class OpenServicesAdapter extends RowAdapter<GetGameInfo.OpenService> {
    public OpenServicesAdapter(Context context) {
        super(context, "item_open_service");
    }

    @Override
    protected void bind(View row, GetGameInfo.OpenService item) {
        setText(row, "tv_server_name", item.getServerName());
        setText(row, "tv_open_time", item.getOpenTime());
    }
}
