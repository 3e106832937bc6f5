/*
 * The grid-mode root menu: a background layer, an image strip and a two-column grid stacked in one
 * FrameLayout, hidden until shown. initMenuUI stores the click listener, builds one cell per body
 * element of the grid mode, then styles the background from that mode's settings. refreshMenu can
 * rebuild the cells after the elements are reset. Showing and hiding only toggle visibility, and
 * selection highlights the cell whose element id matches.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingUtils;
import com.obvizo.v2.core.roots.elements.ElementsFactoryManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

/**
 * The settings' image above the body elements in two columns, over the menu background.
 */
public class OldGridRootMenuView extends AbsRootMenuView {

    private static final BrowsingSettings.GBBrowsingModeType MODE = BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID;

    private final FrameLayout mBackground;
    private final ImageView mImage;
    private final GridLayout mGrid;
    /**
     * initMenuUI must run before any rebuild, since every indicator receives this listener for its
     * clicks.
     */
    private GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener mListener;

    public OldGridRootMenuView(Context context) {
        this(context, null);
    }

    public OldGridRootMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground = new FrameLayout(context);
        mImage = new ImageView(context);
        mGrid = new GridLayout(context);
        mGrid.setColumnCount(2);
        mGrid.setUseDefaultMargins(true);
        // 96 dp in pixels, such as 288 at density 3. The grid's top padding of the same height
        // starts the cells below the image.
        int imageHeight = Math.round(96 * getResources().getDisplayMetrics().density);
        mGrid.setPadding(0, imageHeight, 0, 0);
        addView(mBackground);
        // Added in this order so the background draws first, the image over it and the grid on
        // top.
        addView(mImage, LayoutParams.MATCH_PARENT, imageHeight);
        addView(mGrid);
        setVisibility(GONE);
    }

    @Override
    public void initMenuUI(GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener listener) {
        mListener = listener;
        refreshMenu();
    }

    @Override
    public void refreshMenu() {
        // Cleared first so a rebuild after a reset does not duplicate cells.
        mGrid.removeAllViews();
        for (GBBaseBrowsingElementItem element : ElementsFactoryManager.getInstance().getBodyListElements(MODE)) {
            // A column weight of 1 with a width of 0 makes the two columns share the width
            // equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            mGrid.addView(new GBBaseBrowsingElementIndicator(getContext(), element, mListener), params);
        }
        refreshUIElements();
    }

    @Override
    public void refreshUIElements() {
        // Hands the mode's color, image name, gradient and effect to BrowsingUtils together with
        // the background and image views.
        BrowsingUtils.setMenuBackgroundEffect(getContext(), mBackground, mImage,
                BrowsingSettings.getGBSettingsRootBrowsingMenuColor(MODE), BrowsingSettings.getGBSettingsRootBrowsingMenuImage(MODE),
                BrowsingSettings.getGBSettingsRootBrowsingMenuGradient(MODE), BrowsingSettings.getGBSettingsRootBrowsingBackgroundeffect(MODE));
    }

    @Override
    public void onShowMenu() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onHiddingMenu() {
        setVisibility(GONE);
    }

    @Override
    public void selectElementIndicator(String elementId) {
        for (int i = 0; i < mGrid.getChildCount(); i++) {
            GBBaseBrowsingElementIndicator indicator = (GBBaseBrowsingElementIndicator) mGrid.getChildAt(i);
            // Every cell is compared, so the previous highlight is cleared; an id that matches no
            // cell leaves all cells unselected.
            indicator.setSelected(indicator.getElementItem().getElementId().equals(elementId));
        }
    }
}
