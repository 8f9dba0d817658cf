/*
 * Looks up tv_content, cb_select, rl_container and tv_downloaded in a cached-course row and
 * assigns them to the four holder fields; each lookup throws if its id is missing. The returned
 * unbinder keeps the holder until its single allowed unbind, which nulls all four fields and then
 * forgets the holder. A second call throws IllegalStateException.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * Binds the four views of a CacheCourseAdapter row; every id is required.
 */
public class CacheCourseAdapter$ViewHolder$$ViewBinder<T extends CacheCourseAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'mCbSelect'");
    target.mCbSelect = finder.castView(view, R.id.cb_select, "field 'mCbSelect'");
    // The field named mItemView receives rl_container, a view found inside the row by id.
    view = finder.findRequiredView(source, R.id.rl_container, "field 'mItemView'");
    target.mItemView = finder.castView(view, R.id.rl_container, "field 'mItemView'");
    view = finder.findRequiredView(source, R.id.tv_downloaded, "field 'mTvDownloaded'");
    target.mTvDownloaded = finder.castView(view, R.id.tv_downloaded, "field 'mTvDownloaded'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CacheCourseAdapter.ViewHolder> implements Unbinder {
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
     * Subclasses of this unbinder may override this to clear more fields; unbind() calls it once
     * before dropping the target.
     */
    protected void unbind(T target) {
      target.mTvContent = null;
      target.mCbSelect = null;
      target.mItemView = null;
      target.mTvDownloaded = null;
    }
  }
}
