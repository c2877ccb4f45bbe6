/*
 * Stand-in for TwinklingRefreshLayout's header interface (com.lcodecore:tkrefreshlayout), which is
 * not in a registry here: only the member the project calls.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    /** The view shown above the content while refreshing. */
    View getView();
}
