/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView):
 * registries serve only the 3.x/4.x releases, whose API differs from the 2.x API the app is written
 * against. Own code: the footer layout and its two states, loading and ended.
 */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 列表底部"加载更多"行：子类给出布局和两个子 View 的 id
 */
public abstract class LoadMoreView {

    /**
     * 底部行的布局
     */
    public abstract int getLayoutId();

    /**
     * 加载中显示的 View
     */
    protected abstract int getLoadingViewId();

    /**
     * 本次加载结束后显示的 View
     */
    protected abstract int getLoadEndViewId();

    /**
     * 显示加载中（loading 为 true）或加载结束，另一个 View 隐藏
     */
    public final void showState(BaseViewHolder holder, boolean loading) {
        holder.setVisible(getLoadingViewId(), loading);
        holder.setVisible(getLoadEndViewId(), !loading);
    }
}
