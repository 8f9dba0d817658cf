/*
 * Connects each field of CourseAdapter.ViewHolder to its view inside an inflated course row and
 * returns an Unbinder that later clears those fields. bind looks up every view by resource id
 * through the supplied Finder, casts it to the field's declared type and assigns it. The
 * unbinder's unbind then sets the same sixteen fields to null. The Unbinder keeps the target only
 * until its first unbind call, and a second call throws.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

import com.daimajia.numberprogressbar.NumberProgressBar;

public class CourseAdapter$ViewHolder$$ViewBinder<T extends CourseAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup but returned only after every field has been
        // assigned.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup is required, and the quoted description names the field in any error raised
        // by findRequiredView or castView, such as a missing id or a view of another type.
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.iv_image, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.iv_audio_type, "field 'mIvAudioType'");
        target.mIvAudioType = finder.castView(view, R.id.iv_audio_type, "field 'mIvAudioType'");
        view = finder.findRequiredView(source, R.id.tv_leaned_progress, "field 'mTvLeanedProgress'");
        target.mTvLeanedProgress = finder.castView(view, R.id.tv_leaned_progress, "field 'mTvLeanedProgress'");
        view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
        target.mTvLength = finder.castView(view, R.id.tv_length, "field 'mTvLength'");
        view = finder.findRequiredView(source, R.id.tv_hours, "field 'mTvHours'");
        target.mTvHours = finder.castView(view, R.id.tv_hours, "field 'mTvHours'");
        // The progress id is cast to the NumberProgressBar type the holder declares for mProgress.
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
        view = finder.findRequiredView(source, R.id.tv_content_title, "field 'mTvContentTitle'");
        target.mTvContentTitle = finder.castView(view, R.id.tv_content_title, "field 'mTvContentTitle'");
        view = finder.findRequiredView(source, R.id.tv_lecturer, "field 'mTvLecturer'");
        target.mTvLecturer = finder.castView(view, R.id.tv_lecturer, "field 'mTvLecturer'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
        target.mTvScore = finder.castView(view, R.id.tv_score, "field 'mTvScore'");
        view = finder.findRequiredView(source, R.id.rl_isjoin, "field 'rlIsjoin'");
        target.rlIsjoin = finder.castView(view, R.id.rl_isjoin, "field 'rlIsjoin'");
        view = finder.findRequiredView(source, R.id.tv_guider, "field 'mTvGuider'");
        target.mTvGuider = finder.castView(view, R.id.tv_guider, "field 'mTvGuider'");
        view = finder.findRequiredView(source, R.id.rl_bottom_container, "field 'rlBottomContainer'");
        target.rlBottomContainer = finder.castView(view, R.id.rl_bottom_container, "field 'rlBottomContainer'");
        // The field name differs from the id here (tv_lecturer2 goes to lectureTv), which is why
        // both are passed separately.
        view = finder.findRequiredView(source, R.id.tv_lecturer2, "field 'lectureTv'");
        target.lectureTv = finder.castView(view, R.id.tv_lecturer2, "field 'lectureTv'");
        view = finder.findRequiredView(source, R.id.tv_tag_type, "field 'tv_tag_type'");
        target.tv_tag_type = finder.castView(view, R.id.tv_tag_type, "field 'tv_tag_type'");
        view = finder.findRequiredView(source, R.id.ll_video_time, "field 'll_video_time'");
        target.ll_video_time = finder.castView(view, R.id.ll_video_time, "field 'll_video_time'");
        view = finder.findRequiredView(source, R.id.rl_web_look, "field 'rl_web_look'");
        target.rl_web_look = finder.castView(view, R.id.rl_web_look, "field 'rl_web_look'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass of this binder can return its own InnerUnbinder subtype
     * without rewriting bind.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound holder so its fields can be cleared once; a null target doubles as the
     * already-unbound flag.
     */
    protected static class InnerUnbinder<T extends CourseAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeated call fails instead of silently
            // doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference after clearing releases the holder and arms the check above
            // for later calls.
            target = null;
        }

        /**
         * Nulls exactly the sixteen fields bind assigned, in the same order. A subclass can extend
         * this step while the final unbind keeps the once-only check.
         */
        protected void unbind(T target) {
            target.mImageView = null;
            target.mIvAudioType = null;
            target.mTvLeanedProgress = null;
            target.mTvLength = null;
            target.mTvHours = null;
            target.mProgress = null;
            target.mTvContentTitle = null;
            target.mTvLecturer = null;
            target.mTvScore = null;
            target.rlIsjoin = null;
            target.mTvGuider = null;
            target.rlBottomContainer = null;
            target.lectureTv = null;
            target.tv_tag_type = null;
            target.ll_video_time = null;
            target.rl_web_look = null;
        }
    }
}
