package com.dradevel.sdk.milusdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class StringUtil {
    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as not empty.
        return text == null || text.length() == 0;
    }

    /** Puts the text on the clipboard. */
    public static void copyContent(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("milusdk", text));
    }

    /** Puts the text on the clipboard and shows the given message. */
    public static void copyContents(Context context, String text, String message) {
        copyContent(context, text);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Sets the list's height to that of all its rows, for a list inside a scrolling view. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // With no adapter the height is left as it is.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds a fresh row view each time, so every row is inflated once
            // more just to measure.
            View item = adapter.getView(i, null, listView);
            // Rows are measured with no width limit, not at the list's width.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers: three 100 px rows with 2 px dividers give 304 px. The list
        // must already have layout params.
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
