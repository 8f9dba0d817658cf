/*
 * Shows courses with cover, title, hours gained and duration, plus a checkbox per row in edit
 * mode. Selection lives in choiceState, indexed by position. Tapping a checkbox flips its entry,
 * posts a ChoiceAllEntity on the default EventBus telling whether every row is now selected, and
 * redraws the list. editState is set from outside and only controls whether checkboxes are
 * visible.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.Course;
import cn.edu.pellazo.gx.chineseculture.entity.event.ChoiceAllEntity;
import cn.edu.pellazo.gx.chineseculture.utils.Utils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLearnAdapter extends MBaseAdapter<Course> {
    /**
     * Sized from getCount() when the adapter is built. Each index matches a list position, and
     * getView and the selection helpers read it by position.
     */
    public boolean[] choiceState = new boolean[getCount()];
    public boolean editState;

    public MyLearnAdapter(Context context) {
        super(context);
        initChoiceState(getList(), false);
        editState = false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Course info = getList().get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_list_recent_learn, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide shows default_image while the cover loads, and dontAnimate skips the fade-in.
        Glide.with(getContext()).load(info.getImage()).placeholder(R.drawable.default_image).dontAnimate().into(viewHolder.bookImageIv);
        viewHolder.courseNameTv.setText(info.getTitle());

        // getHaveClassHour is divided by ten, so 25 shows as 2.5.
        float progress = (float) (info.getHaveClassHour() / 10.0);
        String progressText = String.format(getContext().getString(R.string.label_has_course), "" + progress);

        viewHolder.progressTv.setText(progressText);
        viewHolder.infoName.setVisibility(View.VISIBLE);
        int totalTime = info.getTotalTime();
        // The same scaling applies to the total, so 15 gives 1.5.
        float classHour = info.getClasshour() / 10f;

        viewHolder.infoName.setText("时长：" + totalTime + "分钟   学时：" + classHour);

        // fdyp 课程不显示学时
        if (!TextUtils.isEmpty(info.getTyy()) && info.getTyy().equals("fdyp")) {
            // This overwrites both texts set above, so the check must stay after them.
            viewHolder.progressTv.setText("已获得: -学时");
            viewHolder.infoName.setText("时长：" + totalTime + "分钟   学时：-学时");
        }
        if (Utils.isAudio(info)) {
            viewHolder.audioIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.audioIv.setVisibility(View.GONE);

        }
        if (editState) {
            viewHolder.choiceIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.choiceIv.setVisibility(View.GONE);
        }
        // The checkbox image is set on every bind, even when hidden, so a recycled row never keeps
        // the previous row's state.
        if (choiceState[position]) {
            viewHolder.choiceIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cb_checked));
        } else {
            viewHolder.choiceIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cb_unchecked));
        }
        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound.
                choiceState[position] = !choiceState[position];
                EventBus.getDefault().post(new ChoiceAllEntity(isChoiceAll(getList())));

                // Redrawing all rows refreshes the changed checkbox image.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Sets the first list.size() entries to state, so the list must not be longer than
     * choiceState.
     */
    public void initChoiceState(List<Course> list, boolean state) {
        for (int i = 0; i < list.size(); i++) {
            choiceState[i] = state;
        }
    }

    /**
     * Returns true when every entry up to list.size() is selected, and also returns true for an
     * empty list.
     */
    private boolean isChoiceAll(List<Course> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!choiceState[i]) {
                return false;
            }
        }
        return true;
    }

    static class ViewHolder {

        @BindView(R.id.iv_book_image)
        ImageView bookImageIv;
        @BindView(R.id.tv_course_name)
        TextView courseNameTv;
        @BindView(R.id.tv_speaker)
        TextView speakerTv;
        @BindView(R.id.tv_progress)
        TextView progressTv;
        @BindView(R.id.iv_choice)
        ImageView choiceIv;
        @BindView(R.id.iv_audio_image)
        ImageView audioIv;

        @BindView(R.id.tv_course_info)
        TextView infoName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
