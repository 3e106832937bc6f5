/*
 * Color helper that swaps in a new alpha channel.
 */
package com.obvizo.v2.core.common.utils.ui;

public class UiUtils {

    public static int addOpacity(int color, float opacity) {
        // Opacity 0.5 rounds to 128, so 0xFFFF0000 becomes 0x80FF0000; the old alpha is masked
        // away.
        return (Math.round(opacity * 255) << 24) | (color & 0x00FFFFFF);
    }
}
