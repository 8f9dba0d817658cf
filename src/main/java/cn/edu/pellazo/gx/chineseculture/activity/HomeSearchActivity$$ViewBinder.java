/*
 * Binds the search field, result list, clear icon and refresh layout onto the activity, and routes
 * clicks on the back and search views to onViewClicked. InnerUnbinder keeps those two clickable
 * views so that unbind can detach their listeners as well as clear the fields. An unbinder works
 * only once: after unbind its target is null, and a second call throws.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

public class HomeSearchActivity$$ViewBinder<T extends cn.edu.pellazo.gx.chineseculture.activity.HomeSearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as it is
    // bound.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.et_search, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.rv_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.rv_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // If the id is missing from the layout, the "method 'onViewClicked'" description appears in
    // the error.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBinding.viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post. A quick double tap therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewBinding.viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends cn.edu.pellazo.gx.chineseculture.activity.HomeSearchActivity> implements Unbinder {
    /**
     * Null marks bindings that have already been cleared.
     */
    private T target;

    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    View viewIvBack;

    View viewTvSearch;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws instead of clearing fields on a released target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses that override this should call super so these fields and listeners still get
     * cleared.
     */
    protected void unbind(T target) {
      target.mSearchEt = null;
      target.mListView = null;
      target.mIvClear = null;
      target.mRefreshLayout = null;

      // Removing the listeners drops the references to target that the anonymous click listeners
      // hold.
      viewIvBack.setOnClickListener(null);
      viewTvSearch.setOnClickListener(null);
    }
  }
}
