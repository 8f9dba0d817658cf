/*
 * Fills list rows from MeBaseInfoEntity items, reusing each row view and keeping its ViewHolder in
 * the view's tag. An item with imageId -1 is drawn as a divider. Other rows show an icon, a title
 * and a count, and the first row also shows a progress bar.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.MeBaseInfoEntity;

import com.daimajia.numberprogressbar.NumberProgressBar;

public class MeBaseInfoAdapter extends MBaseAdapter<MeBaseInfoEntity> {
    public MeBaseInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeBaseInfoEntity item = getList().get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_list_me_center, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Because rows are recycled, both branches set the visibility of both the item and divider
        // views.
        if (item.getImageId() == -1) {
            // 控制分割线
            viewHolder.mItemRl.setVisibility(View.GONE);
            viewHolder.mDividerFl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mItemRl.setVisibility(View.VISIBLE);
            viewHolder.mDividerFl.setVisibility(View.GONE);
            viewHolder.mItemViewIv.setBackgroundResource(item.getImageId());
            viewHolder.mTitleTv.setText(item.getLabelTitle());
            if (position == 0) {
                viewHolder.progressNP.setVisibility(View.VISIBLE);
                viewHolder.progressTv.setVisibility(View.VISIBLE);
                // getProgress is a fraction, so 0.4567 gives a bar value of 45 after truncation.
                viewHolder.progressNP.setProgress((int) (item.getProgress() * 100));
                // The label keeps one decimal: 0.4567 * 1000 rounds to 457, and 457 / 10f prints
                // 45.7%.
                viewHolder.progressTv.setText((Math.round(item.getProgress() * 100 * 10) ) / 10f + "%");

            } else {
                viewHolder.progressNP.setVisibility(View.GONE);
                viewHolder.progressTv.setVisibility(View.GONE);
            }
            // The last row gets an empty count. Other rows show it as "(  n  )".
            if (position == getCount() - 1) {
                viewHolder.countTv.setText(null);

            } else {
                viewHolder.countTv.setText("(  " + item.getCount() + "  )");
            }
        }
        // This runs for divider rows too and overrides the count visibility. Because equals is
        // called on it, getLabelTitle must not be null for any item, dividers included.
        if (item.getLabelTitle().equals("我的作业")) {
            viewHolder.countTv.setVisibility(View.GONE);
        } else {
            viewHolder.countTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.iv_item_view)
        ImageView mItemViewIv;

        @BindView(R.id.tv_title)
        TextView mTitleTv;

        @BindView(R.id.tv_count)
        TextView countTv;

        @BindView(R.id.np_progress)
        NumberProgressBar progressNP;

        @BindView(R.id.tv_progress)
        TextView progressTv;

        @BindView(R.id.rl_item)
        RelativeLayout mItemRl;

        @BindView(R.id.fl_divider)
        FrameLayout mDividerFl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
