/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter):
 * registries serve only the 3.x/4.x releases, whose API differs from the 2.x API the app is written
 * against. Own code, only the members the app uses: one row layout bound by convert, item clicks, and
 * a load-more footer that asks for more each time it is shown while no load is in progress, until
 * loadMoreEnd says there is no more (loadMoreComplete allows it again).
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一行布局的列表适配器。数据就是构造时传入的列表（同一个对象），调用方改列表后自己 notify。
 * K 必须是 BaseViewHolder 本身：行的 ViewHolder 一律创建为 BaseViewHolder。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD_MORE = 0x00000222;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int mLayoutResId;
    private final List<T> mData;
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    /**
     * 已请求更多、还没有 loadMoreEnd
     */
    private boolean mLoading;
    /**
     * loadMoreEnd 之后、loadMoreComplete 之前：没有更多了，底部行不再请求
     */
    private boolean mEnded;
    /**
     * 最近一次绑定的底部行，loadMoreEnd 直接更新它的 View
     */
    private K mLoadMoreHolder;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 把 item 显示到一行上
     */
    protected abstract void convert(K helper, T item);

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    /**
     * 设置后，数据不为空时列表末尾多一个底部行；它每次显示出来且没有加载在进行时请求更多
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        notifyDataSetChanged();
    }

    /**
     * 没有更多了：底部行显示结束 View，不再请求，直到 loadMoreComplete
     */
    public void loadMoreEnd() {
        mLoading = false;
        mEnded = true;
        if (mLoadMoreHolder != null && mLoadMoreView != null) {
            mLoadMoreView.showState(mLoadMoreHolder, false);
        }
    }

    /**
     * 本页加载完成：底部行下次显示出来时请求下一页
     */
    public void loadMoreComplete() {
        mLoading = false;
        mEnded = false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private boolean hasLoadMoreRow() {
        return mLoadMoreListener != null && mLoadMoreView != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mData.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOAD_MORE) {
            return createBaseViewHolder(inflater.inflate(mLoadMoreView.getLayoutId(), parent, false));
        }
        final K holder = createBaseViewHolder(inflater.inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder whatever K is, unlike the library, which creates the K
        // subclass by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == TYPE_LOAD_MORE) {
            mLoadMoreHolder = holder;
            mLoadMoreView.showState(holder, !mEnded);
        } else {
            convert(holder, mData.get(position));
        }
    }

    /**
     * 底部行显示出来：没有加载在进行、也没有结束时标记加载中并请求更多（post 出去，不在布局过程中回调）
     */
    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        // More is requested when the footer is attached to the window; the library asks while
        // binding the last rows instead.
        if (holder.getItemViewType() != TYPE_LOAD_MORE || mLoading || mEnded || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mLoadMoreHolder = holder;
        mLoadMoreView.showState(holder, true);
        final RequestLoadMoreListener listener = mLoadMoreListener;
        View host = mRecyclerView != null ? mRecyclerView : holder.itemView;
        host.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        });
    }
}
