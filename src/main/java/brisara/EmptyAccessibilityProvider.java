/*
 * An AccessibilityProvider whose activate does nothing, so selecting it turns on no assistive
 * technology.
 */
package brisara;

import javax.accessibility.AccessibilityProvider;

/**
 * 何もしないアクセシビリティプロバイダ。
 */
public class EmptyAccessibilityProvider extends AccessibilityProvider {

    @Override
    public String getName () {
        return "EmptyAccessibilityProvider";
    }

    @Override
    public void activate () {
        /* 何も有効化しない */
    }

}
