/*
 * Feeds an ExpandableListView in which each group is a title string and its children are key and
 * value pairs stored in a map under that same title. Every child lookup goes from group position
 * to title through parentTitles, then from title to child list through childContents, so the two
 * collections must agree. Group and child views are recycled through holder objects kept in each
 * view's tag, and a group's divider line is hidden while the group is expanded.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.ChildContentInfo;

import java.util.List;
import java.util.Map;

public class ConsumerInfoExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Sets the group order. A title that appears twice here shares one child list between both
     * groups.
     */
    private List<String> parentTitles;
    private Map<String, List<ChildContentInfo>> childContents;

    public ConsumerInfoExpandableAdapter(Context context, List<String> parentTitles, Map<String, List<ChildContentInfo>> childContents) {
        this.context = context;
        this.parentTitles = parentTitles;
        this.layoutInflater = LayoutInflater.from(context);
        this.childContents = childContents;
    }

    @Override
    public int getGroupCount() {
        // parentTitles must be non-null, because only the child lists are null-checked.
        return parentTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String tempKey = parentTitles.get(groupPosition);
        // A title with no entry in the map gives 0 children, so the list never asks getChild or
        // getChildView about that group.
        return childContents.get(tempKey) == null ? 0 : childContents.get(tempKey).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String tempKey = parentTitles.get(groupPosition);
        // This relies on childPosition staying below getChildrenCount, which already gives 0 for
        // titles with no list.
        return childContents.get(tempKey).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions and hasStableIds returns false, so the list cannot use them to
        // follow an item across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHodler viewHolder;
        // A null view means nothing was recycled. In that case the layout is inflated, its views
        // are looked up once and the holder is stored as the tag. Otherwise the stored holder is
        // reused.
        if (view == null) {
            viewHolder = new GroupViewHodler();
            // The view is inflated with no parent, so layout params declared on the XML root are
            // not applied.
            view = layoutInflater.inflate(R.layout.expandable_consumer_parent_item, null);
            viewHolder.viewLine = view.findViewById(R.id.view_parent_line);
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_parent_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHodler) view.getTag();
        }
        // The divider is set in both branches because a recycled view may carry the other state.
        if (isExpanded) {
            viewHolder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }
        viewHolder.titleText.setText(parentTitles.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHodler viewHolder;
        if (view == null) {
            viewHolder = new ChildViewHodler();
            view = layoutInflater.inflate(R.layout.expandable_consumer_children_item, null);
            viewHolder.contentText = (TextView) view.findViewById(R.id.tv_child_content);
            viewHolder.subtitleText = (TextView) view.findViewById(R.id.tv_key_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHodler) view.getTag();
        }
        String tempKey = parentTitles.get(groupPosition);
        // Uses the same title-to-list lookup as getChild.
        ChildContentInfo childContent = childContents.get(tempKey).get(childPosition);
        viewHolder.contentText.setText(childContent.getValue());
        viewHolder.subtitleText.setText(childContent.getKey());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach an OnChildClickListener.
        return true;
    }


    static class GroupViewHodler {
        View viewLine;
        TextView titleText;
    }

    static class ChildViewHodler {
        TextView contentText;
        TextView subtitleText;
    }
}
