/*
 * Base that root menu views extend: a FrameLayout whose subclasses supply element building,
 * styling, reactions to being shown or hidden, and highlighting by element id.
 */
package com.obvizo.v2.core.roots.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

public abstract class AbsRootMenuView extends FrameLayout {

    public AbsRootMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initMenuUI(GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener listener);

    public abstract void refreshMenu();

    public abstract void refreshUIElements();

    public abstract void onShowMenu();

    public abstract void onHiddingMenu();

    public abstract void selectElementIndicator(String elementId);
}
