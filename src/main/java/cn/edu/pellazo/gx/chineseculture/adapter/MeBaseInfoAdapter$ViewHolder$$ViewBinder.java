/*
 * Finds seven views in a personal-centre row, from iv_item_view through fl_divider, and stores
 * each in its matching holder field. Every lookup is required, so a layout missing any of these
 * ids fails during binding instead of later, when the adapter uses the field. The unbinder clears
 * all seven fields in one pass and may be used once; a second call throws IllegalStateException.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.edu.pellazo.gx.chineseculture.R;

/**
 * Binds the seven views of a personal-centre row; divider rows use the same layout.
 */
public class MeBaseInfoAdapter$ViewHolder$$ViewBinder<T extends MeBaseInfoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_view, "field 'mItemViewIv'");
    target.mItemViewIv = finder.castView(view, R.id.iv_item_view, "field 'mItemViewIv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.tv_count, "field 'countTv'");
    // np_progress must match the declared type of progressNP, or castView fails with that field
    // name in its message.
    view = finder.findRequiredView(source, R.id.np_progress, "field 'progressNP'");
    target.progressNP = finder.castView(view, R.id.np_progress, "field 'progressNP'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'progressTv'");
    target.progressTv = finder.castView(view, R.id.tv_progress, "field 'progressTv'");
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mItemRl'");
    target.mItemRl = finder.castView(view, R.id.rl_item, "field 'mItemRl'");
    // Required like the rest, so the one layout must contain both the item views and the divider
    // container.
    view = finder.findRequiredView(source, R.id.fl_divider, "field 'mDividerFl'");
    target.mDividerFl = finder.castView(view, R.id.fl_divider, "field 'mDividerFl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MeBaseInfoAdapter.ViewHolder> implements Unbinder {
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
     * A newly bound field must be added here as well, or the holder keeps a reference to its view
     * after unbind.
     */
    protected void unbind(T target) {
      target.mItemViewIv = null;
      target.mTitleTv = null;
      target.countTv = null;
      target.progressNP = null;
      target.progressTv = null;
      target.mItemRl = null;
      target.mDividerFl = null;
    }
  }
}
