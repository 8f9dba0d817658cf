/*
 * Assigns iv_background and tv_course_title in a grid cell to backgroundIv and mCourseTitleTv, and
 * fails at once if either id is missing. The unbinder returned by bind keeps the holder until
 * unbind, which nulls both fields and then drops the holder, so a second call throws
 * IllegalStateException.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * Binds the background image and title of a MainPageMajorAdapter grid cell.
 */
public class MainPageMajorAdapter$ViewHolder$$ViewBinder<T extends MainPageMajorAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is used only in the message thrown when the view is missing or of the
    // wrong type.
    view = finder.findRequiredView(source, R.id.iv_background, "field 'backgroundIv'");
    target.backgroundIv = finder.castView(view, R.id.iv_background, "field 'backgroundIv'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'mCourseTitleTv'");
    target.mCourseTitleTv = finder.castView(view, R.id.tv_course_title, "field 'mCourseTitleTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainPageMajorAdapter.ViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.backgroundIv = null;
      target.mCourseTitleTv = null;
    }
  }
}
