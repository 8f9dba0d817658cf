/*
 * Backs a download-selection list of course chapters as a BaseAdapter, drawing each CourseChapter
 * row as a chapter heading, a section heading or a selectable playable item depending on its level
 * and playability. Rows arrive through addAll or add, which also reset the matching entries in a
 * position-keyed SparseBooleanArray of check states. Row and checkbox clicks toggle those entries
 * for items not yet downloaded, and selectAll rewrites the whole array. getSelected and
 * getSelectedUrl later walk the array to collect checked level-2 items and build their download
 * URLs from the server host and a quality preference read through SPUtil.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.db.CourseChapter;
import cn.edu.pellazo.gx.chineseculture.network.ServerSetting;
import cn.edu.pellazo.gx.chineseculture.utils.DensityUtil;
import cn.edu.pellazo.gx.chineseculture.utils.SPUtil;
import cn.edu.pellazo.gx.chineseculture.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CacheCourseAdapter extends BaseAdapter {
    private static final String TAG = "CacheCourseAdapter";
    /**
     * View-type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
     * 1 so the list can recycle rows by type.
     */
    public static final int CHAPTER = 0;
    public static final int PART = 1;
    public static final int CONTENT = 2;
    //当前列表的显示状态
    private SparseBooleanArray mBooleanArray = new SparseBooleanArray();
    private LayoutInflater inflate;
    private Context mContext;

    public CacheCourseAdapter(Context context) {
        inflate = LayoutInflater.from(context);
        mContext = context;
    }

    //表示存在三张不同类型的 Item 布局
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    //根据不同的 Item 返回对应的类型
    @Override
    public int getItemViewType(int position) {
        // Level 0 yields CHAPTER even when playable. A level of 1 or more yields PART unless
        // playable, and any other playable row yields CONTENT. A non-playable row with a negative
        // level matches no branch and keeps the CHAPTER default.
        CourseChapter courseChapter = mList.get(position);
        int returnResult = CHAPTER;

        if (courseChapter.getLevel() == 0) {
            returnResult = CHAPTER; //自定义常量，表示第一种类型
        } else if (courseChapter.getLevel() >= 1 && !courseChapter.isPlayable()) {
            returnResult = PART; //第二种类型
        } else if (courseChapter.isPlayable()) {
            returnResult = CONTENT; //第三种类型
        }

        return returnResult;
    }

    private boolean isSelectAll = false;
    private List<CourseChapter> mList = new ArrayList<>();

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public CourseChapter getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id follows the slot rather than the chapter when data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // All three view types inflate the same item_list_cache_course layout, so any recycled row
        // fits; inflateView then restyles the holder for the row's type.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.item_list_cache_course, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        inflateView(viewHolder, position);

        return convertView;
    }

    /**
     * Holds the row's title, selection checkbox, clickable container and downloaded marker, bound
     * by ButterKnife from the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.cb_select)
        CheckBox mCbSelect;
        @BindView(R.id.rl_container)
        RelativeLayout mItemView;
        @BindView(R.id.tv_downloaded)
        TextView mTvDownloaded;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets per-type text size, colour and a left indent on the title, which grows with level. A
     * PART at level 1 gets 15 * (1 + 1) = 30 dp, and a CONTENT at level 2 gets 15 * 2 + 15 = 45
     * dp, the same indent a section at that level would get.
     */
    private void inflateView(ViewHolder viewHolder, int position) {
        CourseChapter courseChapter = getItem(position);
        viewHolder.mTvContent.setText(courseChapter.getTitle());
        // A new LayoutParams on every bind keeps a LEFT_OF rule added for one row from carrying
        // over to the next row shown in a recycled view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int level = courseChapter.getLevel();

        switch (getItemViewType(position)) {
            //章
            case CacheCourseAdapter.CHAPTER:
                viewHolder.mCbSelect.setVisibility(View.GONE);
                viewHolder.mTvContent.setTextSize(15);
                viewHolder.mTvContent.setTextColor(Color.parseColor("#999393"));
                layoutParams.setMargins(DensityUtil.dp2px(getContext(), 15), 0, 0, 0);
                break;

            //小节
            case CacheCourseAdapter.PART:
                viewHolder.mCbSelect.setVisibility(View.GONE);
                viewHolder.mTvContent.setTextSize(14);
                viewHolder.mTvContent.setTextColor(Color.parseColor("#999393"));
                layoutParams.setMargins(DensityUtil.dp2px(getContext(), 15 * (level + 1)), 0, 0, 0);
                break;

            //内容
            case CacheCourseAdapter.CONTENT:
                viewHolder.mCbSelect.setVisibility(View.VISIBLE);
                viewHolder.mTvContent.setTextColor(Color.parseColor("#333333"));
                layoutParams.setMargins(DensityUtil.dp2px(getContext(), 15 * (level) + 15), 0, 0, 0);
                // A non-zero downType marks the item as already cached. The downloaded label
                // replaces the checkbox, and the title is laid out to the left of whichever of the
                // two stays visible.
                if (courseChapter.getDownType() != 0) {
                    viewHolder.mTvDownloaded.setVisibility(View.VISIBLE);
                    viewHolder.mCbSelect.setVisibility(View.GONE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_downloaded);
                } else {
                    viewHolder.mTvDownloaded.setVisibility(View.GONE);
                    viewHolder.mCbSelect.setVisibility(View.VISIBLE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_select);
                }
                initCb(viewHolder, position);
                break;

        }
        viewHolder.mTvContent.setLayoutParams(layoutParams);
    }

    /**
     * Restores the checkbox from mBooleanArray and installs click handlers that capture this row's
     * position and downType; the row handler is replaced on every bind, so a recycled row acts on
     * its current position.
     */
    private void initCb(final ViewHolder viewHolder, final int position) {
        CourseChapter courseChapter = mList.get(position);
        final int downType = courseChapter.getDownType();
        viewHolder.mCbSelect.setChecked(mBooleanArray.get(position));
        viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a cached item only shows a toast and keeps the box checked. For other
                // items the stored flag is flipped first and the checkbox mirrors it, so the array
                // stays the source of truth.
                if (downType != 0) {
                    ToastUtil.getInstance().showToast("已缓存");
                    viewHolder.mCbSelect.setChecked(true);
                } else {
                    mBooleanArray.put(position, !mBooleanArray.get(position));
                    viewHolder.mCbSelect.setChecked(mBooleanArray.get(position));
                }
            }
        });
        // Cached items are shown checked and their checkbox is made non-clickable, leaving taps to
        // the row handler; uncached items get a checkbox listener with the same toggle as the row.
        if (downType != 0) {
            viewHolder.mCbSelect.setChecked(true);
            viewHolder.mCbSelect.setClickable(false);
        } else {
            viewHolder.mCbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downType != 0) {
                        ToastUtil.getInstance().showToast("已缓存");
                        viewHolder.mCbSelect.setChecked(true);
                    } else {
                        mBooleanArray.put(position, !mBooleanArray.get(position));
                        viewHolder.mCbSelect.setChecked(mBooleanArray.get(position));
                    }
                }
            });
        }
    }

    public Context getContext() {
        return mContext;
    }

    //添加数据
    public void addAll(List<CourseChapter> list) {
        // After appending, every index up to the new size is reset to false, so addAll also clears
        // any selection made on earlier rows.
        this.mList.addAll(list);
        for (int i = 0; i < mList.size(); i++) {
            mBooleanArray.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void add(CourseChapter courseChapter) {
        mList.add(courseChapter);
        // Only the new last index is initialised, so earlier selections survive.
        mBooleanArray.put(mList.size() - 1, false);
        notifyDataSetChanged();
    }

    public void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            this.isSelectAll = true;
            // Iterates over the array entries, which match mList indices. Cached rows (downType !=
            // 0) are forced to false so they never count as selected; every other row, headings
            // included, is set to true.
            for (int i = 0; i < mBooleanArray.size(); i++) {
                if (mList.get(i).getDownType() != 0) {
                    mBooleanArray.put(i, false);
                } else {
                    mBooleanArray.put(i, true);
                }
            }
        } else {
            this.isSelectAll = false;
            for (int i = 0; i < mBooleanArray.size(); i++) {
                mBooleanArray.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<CourseChapter> getSelected() {
        ArrayList<CourseChapter> selected = new ArrayList<>();
        // Only level-2 entries are collected, which filters out headings that selectAll checked.
        // Each returned chapter gets its url set on the same object mList holds.
        for (int i = 0; i < mBooleanArray.size(); i++) {
            if (mBooleanArray.get(i)) {
                CourseChapter courseChapter = mList.get(i);
                if (courseChapter.getLevel() == 2) {
                    selected.add(courseChapter);
                    courseChapter.setUrl(getUrl(courseChapter.getId()));
                }
            }
        }
        return selected;
    }

    //获取下载视频的地址
    public ArrayList<String> getSelectedUrl() {
        // Uses the same filter as getSelected but returns only the URLs and leaves the chapters
        // unchanged.
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < mBooleanArray.size(); i++) {
            if (mBooleanArray.get(i)) {
                CourseChapter courseChapter = mList.get(i);
                if (courseChapter.getLevel() == 2) {
                    urlList.add(getUrl(courseChapter.getId()));
                }
            }
        }
        return urlList;
    }

    //获取视频具体的地址
    private String getUrl(String id) {
        // The quality index comes from the definition2 preference and defaults to 2. For id abc
        // with that default, the result is the download host followed by
        // ko/wk/abc/download?download=true&quality=low.
        int definition = (int) SPUtil.get(mContext, "definition2", 2);   // 读取视频的清晰度
        return ServerSetting.getDownloadHost() + String.format("ko/wk/%s/download",
                id) + "?download=true&quality=" + initDefinition(definition);
    }

    //视频的清晰度换算
    private String initDefinition(int definition) {
        // Maps 0, 1 and 2 to high, medium and low; any other stored value yields an empty string,
        // which leaves the quality parameter blank in the URL.
        String result = "";
        switch (definition) {
            case 0:
                result = "high";
                break;
            case 1:
                result = "medium";
                break;
            case 2:
                result = "low";
                break;
            default:
                break;
        }
        return result;
    }

}
