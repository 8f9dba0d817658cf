/*
 * Shows picked image paths as square thumbnails, each with a delete button, followed by an add
 * tile while fewer than MAX_SELECT_PIC_NUM images are held. Clicks are only reported through
 * OnClickListener. The adapter never edits dataList itself, so adding or removing paths is left to
 * whoever owns the listener and the list.
 */
package cn.edu.pellazo.gx.chineseculture.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.edu.pellazo.gx.chineseculture.R;
import cn.edu.pellazo.gx.chineseculture.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public static final int MAX_SELECT_PIC_NUM = 3;

    private Context context;
    private List<String> dataList = new ArrayList<>();
    private OnClickListener listener;

    public ImageAdapter(Context context, List<String> dataList, OnClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate( R.layout.item_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ImageAdapter.ViewHolder viewHolder, final int position) {
        // Positions past the last path are the add tile. With two paths, position 2 shows the add
        // icon.
        if (position < dataList.size()) {
            // The path is cropped to a centre square sized to the image view's current width.
            Bitmap bitmap = BitmapUtils.getCenterSquareBitmap(dataList.get(position), viewHolder.ivImage.getWidth());
            if (bitmap != null) {
                viewHolder.ivImage.setImageBitmap(bitmap);
                viewHolder.ivDel.setVisibility(View.VISIBLE);
                // Clearing the image click here removes an add handler left on a recycled holder.
                viewHolder.ivImage.setOnClickListener(null);
                viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is captured at bind time, so the delete reports the index
                            // this holder was bound with.
                            listener.onDelete(position);
                        }
                    }
                });
            } else {
                //刪除圖片
                if (listener != null) {
                    // A path that yields no bitmap is reported as deleted at once, during binding,
                    // rather than shown.
                    listener.onDelete(position);
                }
            }
        } else {
            viewHolder.ivImage.setImageResource(R.mipmap.icon_img_add);
            viewHolder.ivDel.setVisibility(View.GONE);
            viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdd();
                    }
                }
            });
            viewHolder.ivDel.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        // One slot is added for the add tile, and a null list still shows that tile. With 3 paths
        // the count is 4, above the limit of 3, so 3 items show and the add tile is dropped.
        int count = dataList == null ? 1 : dataList.size() + 1;
        if (count > MAX_SELECT_PIC_NUM) {
            return dataList.size();
        } else {
            return count;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImage;
        @BindView(R.id.iv_del)
        ImageView ivDel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener {
        void onAdd();
        void onDelete(int index);
    }
}
