/*
 * Connects the about page's views to its fields after the base binder has done its part, and
 * undoes both on unbind. Each lookup uses the required form, so a layout missing title_view,
 * tv_app_name or tv_version stops binding with the quoted field name in the error.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;

/**
 * Binds the title bar, app name and version views.
 */
public class AboutMeActivity$$ViewBinder<T extends AboutMeActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds only while the base binder returns the object built by createUnbinder below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'mAppNameTv'");
    target.mAppNameTv = finder.castView(view, R.id.tv_app_name, "field 'mAppNameTv'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mVersionTv'");
    target.mVersionTv = finder.castView(view, R.id.tv_version, "field 'mVersionTv'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutMeActivity>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Base fields are cleared first, then this page's three.
      super.unbind(target);

      target.mTitleView = null;
      target.mAppNameTv = null;
      target.mVersionTv = null;
    }
  }
}
