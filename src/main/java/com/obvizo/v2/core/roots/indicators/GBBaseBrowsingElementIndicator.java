/*
 * A menu entry view bound to one element. It shows the element's title, reports clicks to the
 * listener along with that element, and switches between two backgrounds as its selected state
 * changes.
 */
package com.obvizo.v2.core.roots.indicators;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;

/**
 * The view of one menu element, selected while it is highlighted.
 */
public class GBBaseBrowsingElementIndicator extends TextView {

    public interface OnElementIndicatorClickListener {
        void onClick(GBBaseBrowsingElementItem elementItem);
    }

    private final GBBaseBrowsingElementItem mElementItem;

    public GBBaseBrowsingElementIndicator(Context context, GBBaseBrowsingElementItem elementItem, OnElementIndicatorClickListener listener) {
        super(context);
        mElementItem = elementItem;
        setText(elementItem.getTitle());
        setTextColor(Color.WHITE);
        setTextSize(18);
        setPadding(24, 32, 24, 32);
        // Called explicitly so that the overridden setSelected applies the unselected background
        // at construction.
        setSelected(false);
        setOnClickListener(view -> listener.onClick(elementItem));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Fully opaque when selected; white at about 20% opacity otherwise.
        setBackgroundColor(selected ? 0xFFB35400 : 0x33FFFFFF);
    }

    public GBBaseBrowsingElementItem getElementItem() {
        return mElementItem;
    }
}
