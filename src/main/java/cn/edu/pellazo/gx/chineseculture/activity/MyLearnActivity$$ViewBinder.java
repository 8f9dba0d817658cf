/*
 * Binds the my-learn page's five fields and three click targets after the base binder. All three
 * targets call the same onViewClicked and pass the clicked view, so the activity tells them apart
 * by view id. The clicked views are kept on the unbinder so unbind can remove their listeners; the
 * fields are set to null. Any missing id stops binding with the quoted field name.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder;

/**
 * Binds MyLearnActivity's views; the edit button, the select-all row and the delete button all go to onViewClicked.
 */
public class MyLearnActivity$$ViewBinder<T extends MyLearnActivity> extends BaseMusicIconActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Casting to InnerUnbinder relies on the base binder returning the object made by
    // createUnbinder below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.lv_learn, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_learn, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_edit_bar, "field 'mEditBarLl'");
    target.mEditBarLl = finder.castView(view, R.id.ll_edit_bar, "field 'mEditBarLl'");
    view = finder.findRequiredView(source, R.id.tv_choice, "field 'mChoiceTv'");
    target.mChoiceTv = finder.castView(view, R.id.tv_choice, "field 'mChoiceTv'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_base_operation, "method 'onViewClicked'");
    // Kept for unbind, which needs it to detach the listener.
    unbinder.baseOperationView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap on edit, select-all or delete acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing p0 lets the single handler switch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choice, "method 'onViewClicked'");
    unbinder.rlChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyLearnActivity>
      extends BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
    View baseOperationView;

    View rlChoiceView;

    View deleteView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Order: base unbind, then the five fields, then the three listeners stored during bind.
      super.unbind(target);

      target.titleView = null;
      target.mListView = null;
      target.mEditBarLl = null;
      target.mChoiceTv = null;
      target.mEmptyView = null;

      // Removing the listeners stops taps from reaching a finished activity.
      baseOperationView.setOnClickListener(null);
      rlChoiceView.setOnClickListener(null);
      deleteView.setOnClickListener(null);
    }
  }
}
