// Stand-in for DiscreteScrollView (not on Maven Central): changes a child by its distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: distance of the item from the centre in item sizes, from -1 to 1 (0 = centred). */
    void transformItem(View item, float position);
}
