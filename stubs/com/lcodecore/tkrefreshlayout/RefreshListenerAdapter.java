/*
 * Stand-in for TwinklingRefreshLayout's listener adapter (com.lcodecore:tkrefreshlayout).
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
