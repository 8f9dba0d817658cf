/*
 * Extends the base screen binder so that the parent's unbinder chain is reused. bind calls super,
 * which gets its unbinder through the overridden createUnbinder, and then fills the two view
 * fields on the target. Unbinding runs the parent's unbind first and then nulls both fields.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;

/**
 * Binds the title view and the container that WebViewActivity adds its WebView to.
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds because super.bind obtains its unbinder from createUnbinder below, which
    // returns this class's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws if title_view is missing from the layout; the quoted field name
    // appears in that error message.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_view, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'container'");
    target.container = finder.castView(view, R.id.fl_container, "field 'container'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WebViewActivity>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mTitleTv = null;
      target.container = null;
    }
  }
}
