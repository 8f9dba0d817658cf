/*
 * Binds CourseDetailActivity's views using ButterKnife. bind first runs the parent binder for the
 * views that class owns. It then finds the title bar, cover and chapter list by id, assigns them
 * to the activity's fields, and attaches debounced listeners that call onSelectAllClick and
 * onCacheClick. The unbinder keeps the two clickable views, so unbind can clear the fields and
 * detach those listeners after the parent has unbound.
 */
package cn.edu.pellazo.gx.chineseculture.ui.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;

/**
 * Binds the title bar, cover and chapter list, and routes the select-all and cache buttons.
 */
public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast to InnerUnbinder only works if the parent's bind builds its unbinder through the
    // createUnbinder override below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_view, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mCoverIv'");
    target.mCoverIv = finder.castView(view, R.id.iv_cover, "field 'mCoverIv'");
    view = finder.findRequiredView(source, R.id.lv_chapter, "field 'mChapterLv'");
    target.mChapterLv = finder.castView(view, R.id.lv_chapter, "field 'mChapterLv'");
    view = finder.findRequiredView(source, R.id.tv_select_all, "method 'onSelectAllClick'");
    unbinder.selectAllView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap runs the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache, "method 'onCacheClick'");
    unbinder.cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCacheClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CourseDetailActivity>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    View selectAllView;

    View cacheView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mTitleTv = null;
      target.mCoverIv = null;
      target.mChapterLv = null;

      selectAllView.setOnClickListener(null);
      cacheView.setOnClickListener(null);
    }
  }
}
