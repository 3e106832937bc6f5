package com.obvizo.v2.core.common.fragments;

import com.Obvizo.cgtsdis51.R;
import com.obvizo.v2.GBApplication;

/**
 * Shown in place of a section id that the settings do not hold.
 */
public class NotFoundFragment extends SectionFragment {

    public static NotFoundFragment newInstance(String sectionId) {
        // Needs the application created, because the message comes from its context with the id
        // filled in.
        return withTitle(new NotFoundFragment(), GBApplication.getAppContext().getString(R.string.section_not_found, sectionId));
    }
}
