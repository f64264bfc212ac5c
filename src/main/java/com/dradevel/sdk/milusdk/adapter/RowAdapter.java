/*
 * Keeps its items in its own list and inflates the named layout only when no row is offered for
 * reuse. It then hands the row and the item at that position to the subclass's bind. clearData and
 * addData change the list and notify the view; find and setText look view ids up by name at
 * runtime.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are one layout, bound from one item each.
 */
abstract class RowAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> data = new ArrayList<T>();
    private final String layout;

    RowAdapter(Context context, String layout) {
        this.context = context;
        this.layout = layout;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so paged loads accumulate; call clearData first to start over.
     */
    public void addData(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtil.getLayoutId(context, layout), null);
        }
        // bind runs on every call, for reused rows too, so it must set every view it touches, or a
        // value from the row's previous item stays visible.
        bind(convertView, data.get(position));
        return convertView;
    }

    protected abstract void bind(View row, T item);

    protected <V extends View> V find(View row, String id) {
        return row.findViewById(ResourceUtil.getId(context, id));
    }

    protected void setText(View row, String id, CharSequence text) {
        // The found view is used as a TextView, so the id must name one.
        this.<TextView>find(row, id).setText(text);
    }
}
