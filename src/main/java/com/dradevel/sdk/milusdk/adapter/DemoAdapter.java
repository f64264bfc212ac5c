/*
 * Feeds an expandable list from two lists read at the same position: groups gives each header row
 * its name, and children gives that group's questions. Group rows and question rows share one
 * inflate-or-reuse helper that fills the single tv_text view. Group and child ids are plain
 * positions.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

/**
 * The FAQ: its groups, each with its questions as children.
 */
public class DemoAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<KefuInfo.Faq> groups;
    /**
     * Indexed by group position, so it must hold at least as many entries as groups, or
     * getChildrenCount throws.
     */
    private final List<KefuInfo.Faq> children;

    /** groups names the group rows; children gives each group's questions. */
    public DemoAdapter(Context context, List<KefuInfo.Faq> groups, List<KefuInfo.Faq> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        // A null groups list shows as an empty FAQ rather than failing.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike groups, children itself is not null-checked. A group whose question list is null
        // counts as having no children.
        List<KefuInfo.Question> questions = children.get(groupPosition).getList();
        return questions == null ? 0 : questions.size();
    }

    @Override
    public KefuInfo.Faq getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public KefuInfo.Question getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is only unique within its group; stable ids are declared false, so the list
        // does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, "item_faq_group", getGroup(groupPosition).getName());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, "item_faq_child", getChild(groupPosition, childPosition).getQuestion());
    }

    private View row(View convertView, String layout, String text) {
        // A recycled row is reused as it is; only its text is replaced, so both layouts must
        // contain a tv_text view.
        View row = convertView != null ? convertView : View.inflate(context, ResourceUtil.getLayoutId(context, layout), null);
        ((TextView) row.findViewById(ResourceUtil.getId(context, "tv_text"))).setText(text);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Question rows must be selectable, or taps on them never reach a child click listener.
        return true;
    }
}
