/*
 * Connects CachingActivity's fields and clicks through ButterKnife. bind runs the parent binder
 * first, then looks up each required view by id, casts it into the matching field and, for
 * tv_delete, tv_base_operation and rl_choice, attaches a DebouncingOnClickListener that forwards
 * the click to onViewClicked. Those three clickable views are stored in InnerUnbinder, which
 * createUnbinder supplies; that is why the result of super.bind can be cast to it. unbind reverses
 * everything after the parent's unbind, nulling fields and removing the listeners.
 */
package cn.edu.pellazo.gx.chineseculture.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class CachingActivity$$ViewBinder<T extends cn.edu.pellazo.gx.chineseculture.activity.CachingActivity> extends cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the id is absent from the layout, and the text names the
        // field or method in that error.
        view = finder.findRequiredView(source, cn.edu.pellazo.gx.chineseculture.R.id.title_view, "field 'titleView'");
        target.titleView = (cn.edu.pellazo.gx.chineseculture.base.BaseTitleView) finder.castView(view, cn.edu.pellazo.gx.chineseculture.R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, cn.edu.pellazo.gx.chineseculture.R.id.lv_cached, "field 'mListView'");
        target.mListView = (android.widget.ListView) finder.castView(view, cn.edu.pellazo.gx.chineseculture.R.id.lv_cached, "field 'mListView'");
        view = finder.findRequiredView(source, cn.edu.pellazo.gx.chineseculture.R.id.ll_edit_bar, "field 'mEditBarLl'");
        target.mEditBarLl = (android.widget.LinearLayout) finder.castView(view, cn.edu.pellazo.gx.chineseculture.R.id.ll_edit_bar, "field 'mEditBarLl'");
        // tv_delete is both a field and a click target, so its view is kept for unbind as well as
        // cast into mDeleteTv.
        view = finder.findRequiredView(source, cn.edu.pellazo.gx.chineseculture.R.id.tv_delete, "field 'mDeleteTv' and method 'onViewClicked'");
        target.mDeleteTv = (android.widget.TextView) finder.castView(view, cn.edu.pellazo.gx.chineseculture.R.id.tv_delete, "field 'mDeleteTv'");
        unbinder.deleteView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, cn.edu.pellazo.gx.chineseculture.R.id.tv_choice, "field 'mChoiceTv'");
        target.mChoiceTv = (android.widget.TextView) finder.castView(view, cn.edu.pellazo.gx.chineseculture.R.id.tv_choice, "field 'mChoiceTv'");
        view = finder.findRequiredView(source, cn.edu.pellazo.gx.chineseculture.R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = (cn.edu.pellazo.gx.chineseculture.widget.CustomEmptyView) finder.castView(view, cn.edu.pellazo.gx.chineseculture.R.id.empty_view, "field 'mEmptyView'");
        // tv_base_operation and rl_choice have no field; they are looked up only to attach the
        // click forwarder.
        view = finder.findRequiredView(source, cn.edu.pellazo.gx.chineseculture.R.id.tv_base_operation, "method 'onViewClicked'");
        unbinder.baseOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, cn.edu.pellazo.gx.chineseculture.R.id.rl_choice, "method 'onViewClicked'");
        unbinder.rlChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the three clicked views, because unbind needs them to detach listeners after the
     * target's fields are nulled.
     */
    protected static class InnerUnbinder<T extends cn.edu.pellazo.gx.chineseculture.activity.CachingActivity> extends cn.edu.pellazo.gx.chineseculture.base.BaseMusicIconActivity$$ViewBinder.InnerUnbinder<T> {
        View deleteView;
        View baseOperationView;
        View rlChoiceView;

        protected InnerUnbinder(T target) {
            super(target);
        }

        /**
         * Runs the parent's unbind first, then drops this activity's fields and clears the
         * listeners so the views stop calling the target.
         */
        @Override protected void unbind(T target) {
            super.unbind(target);
            target.titleView = null;
            target.mListView = null;
            target.mEditBarLl = null;
            deleteView.setOnClickListener(null);
            target.mDeleteTv = null;
            target.mChoiceTv = null;
            target.mEmptyView = null;
            baseOperationView.setOnClickListener(null);
            rlChoiceView.setOnClickListener(null);
        }
    }
}
