package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The FAQ list with the contact rows as its header and the complaint line as its footer.
 */
public class CustomExpandableListView extends ExpandableListView {
    /**
     * Adds nothing to ExpandableListView; only this XML constructor exists, so it must be inflated
     * from a layout.
     */
    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
