/*
 * Binds the definition settings page's views on top of the base binder's views and clears them on
 * unbind. Both ids are required: a layout lacking title_view or rg_definition stops binding with
 * the quoted field name.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;

/**
 * Binds the title bar and the definition radio group.
 */
public class CacheDefinitionActivity$$ViewBinder<T extends CacheDefinitionActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Casting to InnerUnbinder assumes the base binder hands back the object from createUnbinder
    // below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rg_definition, "field 'mDefinitionRg'");
    target.mDefinitionRg = finder.castView(view, R.id.rg_definition, "field 'mDefinitionRg'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CacheDefinitionActivity>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The base unbind runs before these two fields are cleared.
      super.unbind(target);

      target.mTitleView = null;
      target.mDefinitionRg = null;
    }
  }
}
