/*
 * Builds a TextView in the constructor, and show attaches it to the activity's content view and
 * registers it on the default EventBus. remove undoes both steps. refresh reads the alias from
 * SPUtils and the icon from SpUtil, and is called by show and by the event. A tap opens a dialog
 * whose chosen index goes to FragmentContainerActivity.startAction. show must not run twice
 * without a remove in between, because addView throws for a view that already has a parent.
 */
package com.dradevel.sdk.milusdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.FragmentContainerActivity;

import de.greenrobot.event.EventBus;

/**
 * The float button over the game: it shows the current sub-account's alias, refreshed on the
 * EventBus event "FloatViewImpl", and a tap offers the SDK's service, activity and voucher screens.
 */
public class FloatViewImpl implements View.OnClickListener {
    /**
     * The position of each entry is the index passed to startAction, so reordering this array
     * changes which screen each row opens.
     */
    private static final String[] MENU = {"客服中心", "游戏活动", "代金券", "我的代金券"};
    private final Activity activity;
    private final TextView button;

    public FloatViewImpl(Activity activity) {
        this.activity = activity;
        button = new TextView(activity);
        // 8dp, converted to pixels, is used both for the padding and for the gap between the icon
        // and the text.
        int padding = DisplayUtil.dip2px(activity, 8);
        button.setPadding(padding, padding, padding, padding);
        button.setCompoundDrawablePadding(padding);
        button.setBackgroundColor(Color.parseColor("#CC333333"));
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(this);
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
        // The button shows the current alias at once, without waiting for the first event.
        refresh();
        EventBus.getDefault().register(this);
    }

    public void remove() {
        EventBus.getDefault().unregister(this);
        // This guard lets remove be called even when show never attached the button.
        if (button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
    }

    /**
     * EventBus delivers every String posted on the default bus to this method; any string other
     * than "FloatViewImpl" is ignored.
     */
    public void onEvent(String event) {
        if ("FloatViewImpl".equals(event)) {
            refresh();
        }
    }

    private void refresh() {
        button.setText(SPUtils.getSharedStringData(activity, "sp_key_string_alias"));
        // SpUtil holds no icon until one has been set, and in that case no drawable is shown.
        BitmapDrawable icon = SpUtil.getBitmap() == null ? null : new BitmapDrawable(activity.getResources(), SpUtil.getBitmap());
        if (icon != null) {
            int size = DisplayUtil.dip2px(activity, 24);
            // setCompoundDrawables draws a drawable only within bounds that have been set, so the
            // 24dp size must be applied before that call.
            icon.setBounds(0, 0, size, size);
        }
        // A null icon clears any icon left over from an earlier refresh.
        button.setCompoundDrawables(icon, null, null, null);
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setItems(MENU, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which runs from 0 to 3, following the order of MENU.
                FragmentContainerActivity.startAction(activity, which);
            }
        }).show();
    }
}
