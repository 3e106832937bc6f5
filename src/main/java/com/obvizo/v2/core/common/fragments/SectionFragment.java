/*
 * Fragments whose only view is a TextView showing the title from their arguments. withTitle stores
 * the title under "title", so subclasses share one creation path and the title survives the
 * fragment being recreated.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Plain content of a section: its title.
 */
public class SectionFragment extends Fragment {

    public static SectionFragment newInstance(String title) {
        return withTitle(new SectionFragment(), title);
    }

    protected static <F extends SectionFragment> F withTitle(F fragment, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout; the inflater only supplies the context.
        TextView view = new TextView(inflater.getContext());
        view.setText(requireArguments().getString("title"));
        return view;
    }
}
