package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;

import com.dradevel.sdk.milusdk.bean.getXhList;

import java.util.List;

/**
 * The sub-account rows: alias and sub-account name; in edit mode (loginMode false) each row shows
 * its edit mark.
 */
public class getXhListAdapter extends RowAdapter<getXhList.Xh> {
    /**
     * true is login mode with the edit marks hidden. The mode applies to all rows.
     */
    private boolean loginMode = true;

    public getXhListAdapter(Context context) {
        super(context, "item_xh");
    }

    public void addData(List<getXhList.Xh> list, boolean loginMode) {
        // The mode is set before addData notifies, so the rebind already uses it.
        this.loginMode = loginMode;
        addData(list);
    }

    /** Redraws the rows for the mode: true taps enter, false taps rename. */
    public void addDatas(boolean loginMode) {
        // This changes no rows and only redraws them in the new mode.
        this.loginMode = loginMode;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, getXhList.Xh item) {
        setText(row, "tv_alias", item.getAlias());
        setText(row, "tv_alt_username", item.getAltUsername());
        // This is set on every bind so recycled rows follow the current mode.
        find(row, "tv_edit").setVisibility(loginMode ? View.GONE : View.VISIBLE);
    }
}
