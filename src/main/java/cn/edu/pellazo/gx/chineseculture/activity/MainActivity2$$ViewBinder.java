/*
 * Binds the home page's two lists and its two click targets after the base binder. The clicked
 * views are kept on the unbinder because unbind needs them to remove the listeners; the list
 * fields are simply set to null. Any missing id stops binding with the quoted name.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;

/**
 * Binds the course-type grid and the personal-centre list, and routes clicks on tv_search to onSearchClick and on iv_banner to onBannerClick.
 */
public class MainActivity2$$ViewBinder<T extends MainActivity2> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_major, "field 'mMajorRv'");
    target.mMajorRv = finder.castView(view, R.id.rv_major, "field 'mMajorRv'");
    view = finder.findRequiredView(source, R.id.lv_me, "field 'mMeLv'");
    target.mMeLv = finder.castView(view, R.id.lv_me, "field 'mMeLv'");
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    // Saved so unbind can detach the listener from this view later.
    unbinder.searchView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap opens the search page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_banner, "method 'onBannerClick'");
    unbinder.bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBannerClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity2>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    View searchView;
    View bannerView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mMajorRv = null;
      target.mMeLv = null;

      // Detaching the listeners stops them calling into a finished activity.
      searchView.setOnClickListener(null);
      bannerView.setOnClickListener(null);
    }
  }
}
