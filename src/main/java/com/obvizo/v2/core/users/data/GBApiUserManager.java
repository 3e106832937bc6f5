/*
 * True only when the settings' "userapi" is exactly "commerce"; an absent key reads as false.
 */
package com.obvizo.v2.core.users.data;

import com.obvizo.v2.data.Settings;

public class GBApiUserManager {

    public static boolean isCommerceAPI() {
        return "commerce".equals(Settings.get().optString("userapi"));
    }
}
