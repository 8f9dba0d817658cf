/*
 * Gives the adapter library's load-more footer its layout, plus the ids of the loading view and
 * the no-more-data view inside that layout.
 */
package cn.edu.pellazo.gx.chineseculture.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * 列表底部的加载更多：加载中 / 没有更多了
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end;
    }
}
