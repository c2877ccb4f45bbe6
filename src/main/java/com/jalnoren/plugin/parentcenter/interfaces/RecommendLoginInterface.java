/*
 * Single-method callback for requesting the recommended login screen.
 */
package com.jalnoren.plugin.parentcenter.interfaces;

public interface RecommendLoginInterface {
    void toRecommendLogin();
}
