/*
 * Fills a ListView row for each chapter in the inherited list: its title, its progress and a state
 * label chosen from downType. In edit mode each row shows a choice icon. Tapping the icon flips
 * that position's flag in choiceState, posts a ChoiceAllEntity on the default EventBus that says
 * whether every row is now chosen, and redraws the list. initChoiceState sets the flags for a
 * whole list at once. choiceState and editState are public, and getView reads them only when a row
 * is drawn, so callers changing them must notify the adapter afterwards.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.db.CourseChapter;
import cn.edu.pellazo.gx.chineseculture.entity.event.ChoiceAllEntity;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 缓存中的章节：标题、进度和状态（downType 2 缓存中，3 已暂停，4 缓存失败）
 * 选中状态与 MyLearnAdapter 相同，按位置保存在 choiceState
 */
public class CachingDetailAdapter extends MBaseAdapter<CourseChapter> {
    /**
     * Indexed by list position: getView, initChoiceState and isChoiceAll all use index i for row
     * i, so the array needs at least as many slots as the list has items.
     */
    public boolean[] choiceState = new boolean[getCount()];
    /**
     * Controls only whether the icon is visible; the flags in choiceState are kept when edit mode
     * is turned off.
     */
    public boolean editState;

    public CachingDetailAdapter(Context context) {
        super(context);
        editState = false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CourseChapter chapter = getList().get(position);
        ViewHolder viewHolder;
        // A new row is inflated once and its holder stored in the tag; later calls with a recycled
        // view reuse both.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_list_caching, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTitleTv.setText(chapter.getTitle());
        viewHolder.mProgressNp.setProgress(chapter.getProgress());
        // Only 3 and 4 get their own text; 2 and any other value show the in-progress text.
        switch (chapter.getDownType()) {
            case 3:
                viewHolder.mStateTv.setText("已暂停");
                break;
            case 4:
                viewHolder.mStateTv.setText("缓存失败");
                break;
            default:
                viewHolder.mStateTv.setText("缓存中");
                break;
        }
        viewHolder.mChoiceIv.setVisibility(editState ? View.VISIBLE : View.GONE);
        // Set on every call, since a recycled row may still show the icon of its previous
        // position.
        viewHolder.mChoiceIv.setImageResource(choiceState[position] ? R.drawable.ic_cb_checked : R.drawable.ic_cb_unchecked);
        // A new listener is created on each call so that it captures this call's position, which
        // is why position is final.
        viewHolder.mChoiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceState[position] = !choiceState[position];
                // With three rows flagged true, true, false, tapping the third makes all three
                // true and posts true; tapping it again posts false.
                EventBus.getDefault().post(new ChoiceAllEntity(isChoiceAll(getList())));
                // A full redraw refreshes the tapped row's icon along with every other row.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Loops over list.size(), not over the array, so list must be no longer than choiceState. It
     * does not redraw the list by itself.
     */
    public void initChoiceState(List<CourseChapter> list, boolean state) {
        for (int i = 0; i < list.size(); i++) {
            choiceState[i] = state;
        }
    }

    /**
     * Stops at the first false flag; an empty list returns true.
     */
    private boolean isChoiceAll(List<CourseChapter> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!choiceState[i]) {
                return false;
            }
        }
        return true;
    }

    static class ViewHolder {
        @BindView(R.id.iv_choice)
        ImageView mChoiceIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.np_progress)
        NumberProgressBar mProgressNp;
        @BindView(R.id.tv_state)
        TextView mStateTv;

        /**
         * This holder is a plain object kept in the row's tag, so there is no super constructor to
         * call.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
