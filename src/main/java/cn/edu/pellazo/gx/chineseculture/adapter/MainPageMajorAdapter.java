/*
 * Lists course categories as tiles whose backgrounds cycle through four fixed drawables. The
 * tapped position goes to an optional OnItemClickListener set through setListener. Each bind also
 * maps the category title to a display label, although the title view is then hidden.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.entity.CourseTypes;
import cn.edu.pellazo.gx.chineseculture.utils.BitmapDrawableUtil;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.List;

/**
 * Description: main页面
 */
public class MainPageMajorAdapter extends RecyclerView.Adapter<MainPageMajorAdapter.ViewHolder> {

    private Context context;
    /**
     * Backgrounds are picked by position modulo four, the number of entries here.
     */
    private int[] image = new int[]{R.drawable.ldsr_main_one,
            R.drawable.ldsr_main_two,
            R.drawable.ldsr_main_three,
            R.drawable.ldsr_main_four};

    /**
     * The list is held by reference and read on every bind, not copied.
     */
    private List<CourseTypes.ChildrenBean> lstData;
    private OnItemClickListener listener;

    public MainPageMajorAdapter(Context context, List<CourseTypes.ChildrenBean> lstData) {
        this.context = context;
        this.lstData = lstData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_main, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        CourseTypes.ChildrenBean item = lstData.get(position);
        //背景
        int index = position % 4;//防止越界
        // With position 5 the index is 5 % 4 = 1, so the tile uses the second drawable. The
        // sequence repeats every four tiles.
        BitmapDrawableUtil.setImageViewBackground(AppContextUtils.getContext(), viewHolder.backgroundIv, image[index]);
        //文本
        if (item.getTitle().equals("经典10讲")) {
            // The digit spelling is rewritten on the bean itself, so the list keeps the normalised
            // title after the first bind, and the switch below matches it.
            item.setTitle("经典十讲");
        }
        // Titles outside the four cases below leave the label empty.
        String strTitle = "";
        switch (item.getTitle()) {
            case "经典十讲":
                strTitle = "价值引领";
                break;
            case "传统文化教育通识":
                strTitle = "文化涵养";
                break;
            case "传统文化经史导读":
                strTitle = "融合提升";
                break;
            case "传统文化技艺":
                strTitle = "榜样示范";
                break;
        }
        viewHolder.mCourseTitleTv.setText(strTitle);
        // 隐藏标题
        viewHolder.mCourseTitleTv.setVisibility(View.GONE);
        // The handler reads listener when clicked, not when bound, so a listener set after binding
        // still receives clicks. With none set, clicks are ignored.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstData == null ? 0 : lstData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_background)
        ImageView backgroundIv;
        @BindView(R.id.tv_course_title)
        TextView mCourseTitleTv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public MainPageMajorAdapter.OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(MainPageMajorAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
