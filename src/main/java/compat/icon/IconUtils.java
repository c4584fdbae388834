/*
 * Returns the resource id of a resource-backed Icon through getResId.
 */
package compat.icon;

import android.graphics.drawable.Icon;

public final class IconUtils {

    public static int getResId(Icon icon) {
        return icon.getResId();
    }

}
