/*
 * Stores seven views of a learning-record row in the holder: the book image, course name, speaker,
 * progress text, choice icon, audio image and course info. The field infoName receives
 * tv_course_info. Every lookup is required, and castView checks each view against its field's
 * type. Unbinding nulls all seven fields and then releases the holder; it is allowed once, and a
 * second call throws IllegalStateException.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * Binds the seven views of a MyLearnAdapter row; every id is required.
 */
public class MyLearnAdapter$ViewHolder$$ViewBinder<T extends MyLearnAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_book_image, "field 'bookImageIv'");
    target.bookImageIv = finder.castView(view, R.id.iv_book_image, "field 'bookImageIv'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'courseNameTv'");
    target.courseNameTv = finder.castView(view, R.id.tv_course_name, "field 'courseNameTv'");
    view = finder.findRequiredView(source, R.id.tv_speaker, "field 'speakerTv'");
    target.speakerTv = finder.castView(view, R.id.tv_speaker, "field 'speakerTv'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'progressTv'");
    target.progressTv = finder.castView(view, R.id.tv_progress, "field 'progressTv'");
    // iv_choice is the same id that CachingDetailAdapter's rows use, but each binder looks it up
    // only within its own row view.
    view = finder.findRequiredView(source, R.id.iv_choice, "field 'choiceIv'");
    target.choiceIv = finder.castView(view, R.id.iv_choice, "field 'choiceIv'");
    view = finder.findRequiredView(source, R.id.iv_audio_image, "field 'audioIv'");
    target.audioIv = finder.castView(view, R.id.iv_audio_image, "field 'audioIv'");
    view = finder.findRequiredView(source, R.id.tv_course_info, "field 'infoName'");
    target.infoName = finder.castView(view, R.id.tv_course_info, "field 'infoName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyLearnAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each field is cleared on its own, so the order does not matter; the outer unbind drops the
     * target after this returns.
     */
    protected void unbind(T target) {
      target.bookImageIv = null;
      target.courseNameTv = null;
      target.speakerTv = null;
      target.progressTv = null;
      target.choiceIv = null;
      target.audioIv = null;
      target.infoName = null;
    }
  }
}
