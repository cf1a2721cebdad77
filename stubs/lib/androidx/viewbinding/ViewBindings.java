// Stand-in for androidx.viewbinding.ViewBindings (artifact androidx.databinding:viewbinding, which no
// registry here serves). Only what the hand-written bindings in io.weldaria.sdk.databinding use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Looks for {@code id} below {@code rootView} only (never the root itself): each direct child's
     * subtree in child order, the first match wins. Null when the root has no children or no match.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0, count = group.getChildCount(); i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
