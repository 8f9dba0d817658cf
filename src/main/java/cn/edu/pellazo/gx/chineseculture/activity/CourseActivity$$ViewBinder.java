/*
 * Fills CourseActivity's fields from their layout ids once the base binder has bound its own, and
 * clears them on unbind. Two names differ from their ids: title_view goes into mTitleTv and
 * fm_menu into mMusicMenu. A lookup that finds no view stops binding with the quoted field name in
 * the error.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;

/**
 * Binds CourseActivity's five views after the base class binds its own; every id is required.
 */
public class CourseActivity$$ViewBinder<T extends CourseActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Casting to InnerUnbinder relies on the base binder returning what createUnbinder below
    // creates.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_course, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_course, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_view, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.fm_menu, "field 'mMusicMenu'");
    target.mMusicMenu = finder.castView(view, R.id.fm_menu, "field 'mMusicMenu'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CourseActivity>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Base fields are released first, then all five of this class's, so nothing here keeps a
      // view after unbind.
      super.unbind(target);

      target.mRecyclerView = null;
      target.mRefreshLayout = null;
      target.mEmptyView = null;
      target.mTitleTv = null;
      target.mMusicMenu = null;
    }
  }
}
