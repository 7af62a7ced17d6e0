// Stand-in for com.cjj's pull-to-refresh library: told when the user pulls to refresh or to load
// more.
package com.cjj;

public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
