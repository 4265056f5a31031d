/*
 * Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), which no
 * package registry serves: the style that TemplateView takes, built with its defaults.
 */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    /**
     * Unlike the real builder, this one has no style setters, so build always gives an empty
     * style.
     */
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
