/*
 * Caches, per mode, the element lists built from the settings. Each list is keyed by the mode name
 * plus "root" or "body". It is built on first request from that mode's JSON array and kept until
 * resetElements drops both lists. Lookups search the root list, then the body list, and return the
 * first match.
 */
package com.obvizo.v2.core.roots.elements;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingSettings.GBBrowsingModeType;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Makes each browsing mode's "root" and "body" elements from the settings, again after a reset.
 */
public class ElementsFactoryManager {

    private static final ElementsFactoryManager INSTANCE = new ElementsFactoryManager();

    /**
     * Each key joins the mode constant and the list name, as in "BROWSING_MODE_OLDGRIDbody".
     */
    private final Map<String, List<GBBaseBrowsingElementItem>> mElements = new HashMap<>();

    public static ElementsFactoryManager getInstance() {
        return INSTANCE;
    }

    public void resetElements(GBBrowsingModeType mode) {
        // Removing the entries makes the next get rebuild from whatever settings are current then.
        mElements.remove(mode + "root");
        mElements.remove(mode + "body");
    }

    public List<GBBaseBrowsingElementItem> getRootListElements(GBBrowsingModeType mode) {
        return getElements(mode, "root");
    }

    public List<GBBaseBrowsingElementItem> getBodyListElements(GBBrowsingModeType mode) {
        return getElements(mode, "body");
    }

    private List<GBBaseBrowsingElementItem> getElements(GBBrowsingModeType mode, String list) {
        return mElements.computeIfAbsent(mode + list, key -> {
            List<GBBaseBrowsingElementItem> elements = new ArrayList<>();
            JSONArray json = BrowsingSettings.getGBSettingsRootBrowsing(mode).optJSONArray(list);
            // A missing array yields an empty list, which is cached like any other, rather than
            // null.
            for (int i = 0; json != null && i < json.length(); i++) {
                elements.add(new GBBaseBrowsingElementItem(json.optJSONObject(i)));
            }
            return elements;
        });
    }

    public GBBaseBrowsingElementItem findElementBySectionId(GBBrowsingModeType mode, String sectionId) {
        // Matches on the link's section id. Elements without a link never match, and neither does
        // any element when sectionId is null.
        return findElement(mode, element -> element.getLinkNavigation() != null && sectionId != null
                && sectionId.equals(element.getLinkNavigation().getSectionid()));
    }

    public GBBaseBrowsingElementItem findElementByElementId(GBBrowsingModeType mode, String elementId) {
        return findElement(mode, element -> element.getElementId().equals(elementId));
    }

    private GBBaseBrowsingElementItem findElement(GBBrowsingModeType mode, Predicate<GBBaseBrowsingElementItem> predicate) {
        // Root elements come first, so a section linked from both lists resolves to the root
        // element.
        return Stream.concat(getRootListElements(mode).stream(), getBodyListElements(mode).stream()).filter(predicate).findFirst().orElse(null);
    }
}
