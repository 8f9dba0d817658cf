/*
 * Feeds a RecyclerView of courses from a caller-supplied List<Course>, inflating item_course for
 * each row and filling it from one Course. onBindViewHolder stores the row position as the item
 * view's tag. inflateView then sets speaker text, duration label, theme tag, online-viewing badge,
 * class hours, cover image, learner count and title, and inflateProgress adds progress that
 * depends on login. The adapter itself listens to every row's clicks; onClick reads the tag back
 * and forwards the position to the registered OnItemClickListener, if any.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.Course;
import cn.edu.pellazo.gx.chineseculture.utils.Utils;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The caller's list reference is kept as given, so getItemCount and binding read it directly.
     */
    private List<Course> mList;
    /**
     * Holds the course most recently bound; onBindViewHolder overwrites it on each bind.
     */
    private Course course;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public CourseAdapter(@NonNull List<Course> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_course, parent, false);
        // One listener serves all rows; the position is resolved at click time from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag must be refreshed on every bind because recycled views move between positions;
        // onClick casts it back to int.
        holder.itemView.setTag(position);
        course = mList.get(position);
        inflateView(holder, course, holder.itemView.getContext());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView mImageView;
        @BindView(R.id.iv_audio_type)
        ImageView mIvAudioType;
        @BindView(R.id.tv_leaned_progress)
        TextView mTvLeanedProgress;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.tv_hours)
        TextView mTvHours;
        @BindView(R.id.progress)
        NumberProgressBar mProgress;
        @BindView(R.id.tv_content_title)
        TextView mTvContentTitle;
        @BindView(R.id.tv_lecturer)
        TextView mTvLecturer;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.rl_isjoin)
        RelativeLayout rlIsjoin;
        @BindView(R.id.tv_guider)
        TextView mTvGuider;
        @BindView(R.id.rl_bottom_container)
        RelativeLayout rlBottomContainer;
        @BindView(R.id.tv_lecturer2)
        TextView lectureTv;
        @BindView(R.id.tv_tag_type)
        TextView tv_tag_type;
        @BindView(R.id.ll_video_time)
        LinearLayout ll_video_time;
        @BindView(R.id.rl_web_look)
        RelativeLayout rl_web_look;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 课程列表填充数据的方法，将课程 Course 中 获取到的各个字段在此和 UI 关联
     */
    private void inflateView(ViewHolder holder, Course course, Context context) {
        // Courses whose type id equals guoxue-jdttj put the speaker names in mTvLecturer, show the
        // audio icon and use an audio duration label. Other courses put the names in lectureTv,
        // hide the guider text and audio icon, and use a video duration label.
        if (course.getCourseTypeId() != null && TextUtils.equals(course.getCourseTypeId(), "guoxue-jdttj")) {
            // Each present name is followed by a space and a null name adds nothing, so lecturer
            // A, no reader and guider G give 主讲人：A G with a trailing space.
            String lecturer = course.getLecturer() != null ? course.getLecturer() + " " : "";
            String reader = course.getReader() != null ? course.getReader() + " " : "";
            String guider = course.getGuider() != null ? course.getGuider() + " " : "";
            holder.mTvLecturer.setText("主讲人：" + lecturer + reader + guider);
            holder.mTvLecturer.setVisibility(View.VISIBLE);
            holder.lectureTv.setVisibility(View.GONE);
            holder.mIvAudioType.setVisibility(View.VISIBLE);
            holder.mTvLength.setText("音频时长:" + course.getTotalTime() + "分钟");
        } else {
            String lecturer = course.getLecturer() != null ? course.getLecturer() + " " : "";
            String reader = course.getReader() != null ? course.getReader() + " " : "";
            String guider = course.getGuider() != null ? course.getGuider() + " " : "";
            //lecturer 显示赋值

            holder.lectureTv.setText("主讲人：" + lecturer + reader + guider);
            holder.lectureTv.setVisibility(View.VISIBLE);
            holder.mTvLecturer.setVisibility(View.GONE);
            holder.mTvGuider.setVisibility(View.GONE);
            holder.mIvAudioType.setVisibility(View.GONE);
            holder.mTvLength.setText("视频时长:" + course.getTotalTime() + "分钟");
        }
        //课程的走向类型显示
        if (course.getThemeType() != 0) {
            holder.tv_tag_type.setVisibility(View.VISIBLE);
            holder.tv_tag_type.setText("T" + course.getThemeType());
        } else {
            holder.tv_tag_type.setVisibility(View.GONE);
        }
        holder.rlBottomContainer.setVisibility(View.VISIBLE);
        //对于支持在线学习的课程 这里需要在角标上打出来
        if (course.getOut() == 1) {
            holder.rl_web_look.setVisibility(View.VISIBLE);
        } else {
            holder.rl_web_look.setVisibility(View.GONE);
        }
        // Class hours are stored in tenths, so a stored 25 shows as 学时: 2.5. Courses whose tyy
        // equals fdyp overwrite this with a dash just below.
        float hours = course.getClasshour() / 10f;
        holder.mTvHours.setText("学时: " + hours);
        if (!TextUtils.isEmpty(course.getTyy()) && course.getTyy().equals("fdyp")) {
            holder.mTvHours.setText("学时:-");
        }
        //course.getImage() -> 课程的封面图片的地址
        Glide.with(context).load(course.getImage()).placeholder(R.drawable.default_image).into(holder.mImageView);
        // The learner count is substituted into the label_score format string.
        String score = String.format(context.getString(R.string.label_score), course.getLearnerCount());
        holder.mTvScore.setText(score);
        //课程的名字
        holder.mTvContentTitle.setText(course.getTitle() != null ? course.getTitle() : "");
        // The duration row is shown only when the course has no url.
        holder.ll_video_time.setVisibility(TextUtils.isEmpty(course.getUrl()) ? View.VISIBLE : View.GONE);
        inflateProgress(course, holder);
    }

    /**
     * 学习进度的显示
     */
    private void inflateProgress(Course course, ViewHolder holder) {
        //如果 ：未登录 课程进度不显示
        if (!Utils.isLogin(holder.itemView.getContext())) {
            // Logged-out users see neither the progress bar nor the joined badge.
            holder.mProgress.setVisibility(View.GONE);
            holder.rlIsjoin.setVisibility(View.GONE);
        } else {
            float classhour = course.getClasshour() / 10f;
            float progress;
            // Zero class hours leave no ratio to form, so any positive progress value shows as 100
            // and anything else as 0.
            if (classhour == 0) {
                if (course.getProgress() != null && course.getProgress() > 0) {
                    holder.mProgress.setProgress(100);
                } else {
                    holder.mProgress.setProgress(0);
                }
            } else {
                // Earned and total hours are both divided by ten before the ratio: 20 earned of 30
                // gives 2.0 / 3.0 = 0.666, which the int cast truncates to 66.
                progress = course.getHaveClassHour() / 10f / classhour; // 2/3 0.66666
                holder.mProgress.setProgress((int) (progress * 100));  // 66%
            }

            if (!TextUtils.isEmpty(course.getTyy()) && course.getTyy().equals("fdyp")) {
                holder.mTvLeanedProgress.setText("已得 -" + "学时");
            } else {
                // Divides by 10.0 as a double and then narrows to float, so 25 earned shows as
                // 已得2.5学时.
                holder.mTvLeanedProgress.setText("已得" + (float) (course.getHaveClassHour() / 10.0) + "学时");
            }


            // The joined badge needs the course to be both released and joined.
            if (course.isReleased() && course.isJoined()) {
                holder.rlIsjoin.setVisibility(View.VISIBLE);
            } else {
                holder.rlIsjoin.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the position from this view's most recent bind.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position);
        }
    }
}
