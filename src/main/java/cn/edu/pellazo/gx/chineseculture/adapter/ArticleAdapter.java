/*
 * Shows articles in a RecyclerView, with a title and a summary on each row. onCreateViewHolder
 * makes the adapter itself the click listener of every row view. onBindViewHolder stores the row's
 * position in the view's tag, and onClick reads that tag back to report the position to the one
 * registered OnItemClickListener.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.ArticleEntity;

import java.util.List;

/**
 * 文章列表，点击的行由 view 的 tag 中的位置确定
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Kept by reference, not copied, so the caller's list is the data and getItemCount follows its
     * size.
     */
    private List<ArticleEntity.Article> mList;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public ArticleAdapter(@NonNull List<ArticleEntity.Article> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        // One listener object serves every row; rows are told apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is reset on every bind because recycled views move to new positions. A view
        // first bound at 0 and later rebound at 7 reports 7.
        holder.itemView.setTag(position);
        ArticleEntity.Article article = mList.get(position);
        holder.mTitleTv.setText(article.getTitle());
        holder.mSummaryTv.setText(article.getSummary());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_summary)
        TextView mSummaryTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // With no listener set, clicks are ignored. The cast unboxes the Integer position
            // stored by onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
