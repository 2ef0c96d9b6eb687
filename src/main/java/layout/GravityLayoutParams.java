/*
 * Margin layout params that carry a gravity, taken from a default, from XML attributes, or copied
 * from another instance.
 */
package layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import ids.StyleableIds;

public abstract class GravityLayoutParams extends ViewGroup.MarginLayoutParams {

    public int gravity;

    public GravityLayoutParams(int width, int height) {
        super(width, height);
        // The default gravity applies only to params built in code; the XML and generic-copy
        // constructors start from 0.
        this.gravity = 8388627;
    }

    public GravityLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray attrs;
        this.gravity = 0;
        attrs = context.obtainStyledAttributes(attributeSet, StyleableIds.layoutParamsAttrs);
        // Gives 0 when the attribute is absent. Recycling returns the TypedArray to the framework
        // for reuse.
        this.gravity = attrs.getInt(StyleableIds.layoutGravityIndex, 0);
        attrs.recycle();
    }

    public GravityLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
    }

    public GravityLayoutParams(GravityLayoutParams gravityLayoutParams) {
        super(gravityLayoutParams);
        this.gravity = 0;
        this.gravity = gravityLayoutParams.gravity;
    }
}
