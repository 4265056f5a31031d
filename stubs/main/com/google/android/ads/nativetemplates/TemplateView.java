/*
 * Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), which no
 * package registry serves: a view that shows the headline of the native ad it is given.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    private final TextView headline;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        addView(headline);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // The default style, the only one the app builds, keeps the view as it is.
    }

    /**
     * Only the headline is shown, while the real template also fills in the body, icon, rating and
     * call to action.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        headline.setText(ad.getHeadline());
    }
}
