/*
 * Holds the rows in a private list that starts empty, so getCount returns zero until clearAddAll
 * runs or the list is changed through getList. Item ids are the positions themselves. getList
 * returns the live list, and edits made through it show only after notifyDataSetChanged.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类，持有数据列表、LayoutInflater 和 Context
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {

    private List<T> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public MBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 用 list 替换当前数据并刷新
     */
    public void clearAddAll(List<T> list) {
        mList.clear();
        // Copies the elements into the adapter's own list, so later changes to the argument list
        // are not seen here.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public Context getContext() {
        return mContext;
    }
}
