/*
 * Shows a trade's picture thumbnails in a grid. Each row loads its item's thumb address into
 * iv_img through ImageViewUtil, passing along the youxi mipmap id.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.util.ImageViewUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

/**
 * A trade's picture thumbnails; a null list shows none.
 */
public class GridViewAdapter extends RowAdapter<TradeDetailInfo.imgslist> {
    public GridViewAdapter(Context context, List<TradeDetailInfo.imgslist> list) {
        super(context, "item_grid_img");
        // addData copies the elements into the adapter's own list, so later changes to the
        // caller's list do not show.
        if (list != null) {
            addData(list);
        }
    }

    @Override
    protected void bind(View row, TradeDetailInfo.imgslist item) {
        ImageViewUtil.GameImage(context, this.<ImageView>find(row, "iv_img"), item.getThumb(), ResourceUtil.getMipapId(context, "youxi"));
    }
}
