/*
 * Fills the web view, toolbar, title text, accept button and accept panel fields of a
 * LoadWebViewActivity from its layout, after the base binder has set its own fields. It returns an
 * unbinder that clears those fields again. The cast on the object from super.bind holds only
 * because createUnbinder is overridden here to build this class's InnerUnbinder.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;

public class LoadWebViewActivity$$ViewBinder<T extends LoadWebViewActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // super.bind runs first, so the base class's views are set before these; a required id missing
    // from source makes findRequiredView throw rather than leave the field null.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ok_private, "field 'mTvPrivate'");
    target.mTvPrivate = finder.castView(view, R.id.tv_ok_private, "field 'mTvPrivate'");
    view = finder.findRequiredView(source, R.id.ll_private, "field 'll_private'");
    target.ll_private = finder.castView(view, R.id.ll_private, "field 'll_private'");
    return unbinder;
  }

  /**
   * Called through super.bind; returning this subclass lets unbind below clear the fields added
   * here as well as the base ones.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoadWebViewActivity>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base fields are cleared first, then these five, so the activity keeps no view references
     * after unbinding.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mWebview = null;
      target.mToolbar = null;
      target.mTvTitle = null;
      target.mTvPrivate = null;
      target.ll_private = null;
    }
  }
}
