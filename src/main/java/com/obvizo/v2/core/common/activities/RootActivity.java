/*
 * Base for screens that show one section at a time in the mContent container. Menu and category
 * choices both go through openSection, which looks the id up in the settings. An unknown id shows
 * a not-found fragment, and a click-to section opens its link in another activity. Any other
 * section gets a fragment titled with the section's title.
 */
package com.obvizo.v2.core.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.fragments.SectionFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the settings' sections in mContent.
 */
public abstract class RootActivity extends FragmentActivity {

    /**
     * The subclass must set this before any fragment opens, since its view id is the transaction's
     * container.
     */
    protected ViewGroup mContent;

    public void openFragment(String tag, Fragment fragment, boolean addToBackStack) {
        // replace drops whatever fragment holds the container, so only one section shows at a
        // time; callers pass the section id as the tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(mContent.getId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void switchMenuEntry(String sectionId) {
        openSection(sectionId, null);
    }

    public void switchSwipeCategorieEntry(String sectionId, int categoryIndex) {
        openSection(sectionId, categoryIndex);
    }

    private void openSection(String sectionId, Integer categoryIndex) {
        JSONObject section = Settings.getSection(sectionId);
        if (section == null) {
            openFragment(sectionId, NotFoundFragment.newInstance(sectionId), false);
        } else if (Settings.getGbsettingsSectionsType(sectionId) == SettingsConstants.ModuleType.CLICKTO) {
            // A click-to section is a link out of the app: the content stays as it is.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(section.optString("link"))));
        } else {
            String title = section.optString("title");
            JSONArray categories = section.optJSONArray("categories");
            // Example: title "News" and category 1 of ["All","Local"] give "News / Local".
            if (categoryIndex != null && categories != null) {
                title += " / " + categories.optString(categoryIndex);
            }
            // Passes false for the back stack, so back does not step through earlier sections.
            openFragment(sectionId, SectionFragment.newInstance(title), false);
        }
    }
}
