/*
 * Drawer-based root mode: it replaces the base layout with a swipe layout, hosts the menu view
 * inside a DrawerLayout and keeps the drawer and the open flag in sync. showMenu and hideMenu move
 * the drawer only on a real state change. The drawer's callbacks call back into them, and the flag
 * guard stops that from looping. getRootMenuView must return a view by the time setupDrawerLayout
 * runs.
 */
package com.obvizo.v2.core.roots.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.Obvizo.cgtsdis51.R;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

public abstract class BaseSwipeRootBrowsingActivity<TypeMenu extends AbsRootMenuView> extends AbsRootBrowsingActivity<TypeMenu> implements DrawerLayout.DrawerListener {

    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the base layout, so the content and menu container references are resolved
        // again.
        this.setContentView(R.layout.browsing_root_base_swipe_activity);
        mContent = this.findViewById(R.id.root_activity_content);
        mMenuContainer = this.findViewById(R.id.root_menu_activity_container);
        mDrawerLayout = findViewById(R.id.root_activity_drawer_layout);

        setupDrawerLayout();

        initUI();
    }

    protected void setupDrawerLayout() {
        mMenuContainer.addView(getRootMenuView());
        mDrawerLayout.closeDrawer(this.getMenuContainer());
        mDrawerLayout.addDrawerListener(this);
        // With content opacity on, the content behind the drawer is dimmed with half-transparent
        // black; otherwise it is not dimmed.
        if (BrowsingSettings.getGBSettingsRootBrowsingContentopacity(getBrowsingModeType())) {
            mDrawerLayout.setScrimColor(0x80000000);
        } else {
            mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        }

    }

    /**
     * When the drawer opens by swiping, onDrawerOpened calls this again. The flag is already set
     * by then, so it returns false without reopening.
     */
    public boolean showMenu() {
        if(super.showMenu()) {
            mDrawerLayout.openDrawer(this.getMenuContainer());
            return true;
        }
        return false;
    }

    @Override
    public boolean hideMenu() {
        if(super.hideMenu()) {
            mDrawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Keeps the flag in sync when the user closes the drawer by swiping.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        this.hideMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        this.showMenu();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    protected int getInitialNavigationDepth() {
        return 1;
    }
}
