/*
 * Binds each activity entry to an item_game_activity row, showing its title and time. Pages are
 * appended through the inherited addData.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;

/**
 * The game's activities, page after page: title and time.
 */
public class GameActivityAdapter extends RowAdapter<GetGameActivityListInfo.GameActivity> {
    public GameActivityAdapter(Context context) {
        super(context, "item_game_activity");
    }

    @Override
    protected void bind(View row, GetGameActivityListInfo.GameActivity item) {
        setText(row, "tv_title", item.getTitle());
        setText(row, "tv_time", item.getTime());
    }
}
