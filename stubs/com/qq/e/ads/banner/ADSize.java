/*
 * Stand-in for the Tencent GDT ad SDK (not on Maven Central): banner sizes.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
