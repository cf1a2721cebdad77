// Stand-in for androidx.viewbinding.ViewBinding (artifact androidx.databinding:viewbinding, which no
// registry here serves). Only what the hand-written bindings in io.weldaria.sdk.databinding use.
package androidx.viewbinding;

import android.view.View;

/** A binding that knows the root view of its layout. */
public interface ViewBinding {
    View getRoot();
}
