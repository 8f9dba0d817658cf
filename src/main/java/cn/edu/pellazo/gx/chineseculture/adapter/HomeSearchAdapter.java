/*
 * Lists bulletins with BaseQuickAdapter, which inflates layoutResId for each row and calls convert
 * to fill it. convert writes the bulletin's title and creation time into tv_title and tv_time.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.Bulletin;

import java.util.List;

/**
 * 公告搜索结果：标题和发布时间
 */
public class HomeSearchAdapter extends BaseQuickAdapter<Bulletin, BaseViewHolder> {

    public HomeSearchAdapter(int layoutResId, List<Bulletin> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bulletin item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreateTime());
    }
}
