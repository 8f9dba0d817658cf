/*
 * Binds ArticleActivity's views for ButterKnife. bind first lets the parent binder attach its own
 * views, then looks up four required views by id and casts each into the matching activity field.
 * The unbinder clears those fields after the parent has cleared its own.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;
import cn.edu.pellazo.gx.chineseculture.base.BaseTitleView;
import cn.edu.pellazo.gx.chineseculture.widget.CustomEmptyView;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on the parent bind returning the unbinder built by createUnbinder below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The description string names the target field and is used in the error raised when the view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.rv_course, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_course, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_view, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleActivity> extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The parent's fields are cleared first, then the four fields bound here.
      super.unbind(target);
      target.mRecyclerView = null;
      target.mTitleTv = null;
      target.mEmptyView = null;
      target.mRefreshLayout = null;
    }
  }
}
