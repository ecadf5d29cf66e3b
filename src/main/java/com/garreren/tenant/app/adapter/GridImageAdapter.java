/*
 * Shows picked media as a grid of thumbnails, each with a delete button, followed by one add cell
 * while fewer than selectMax items are held. getItemCount and getItemViewType both derive from the
 * list size: positions below the size are pictures, and the position equal to the size is the add
 * cell. Tapping the add cell calls the constructor's listener. Tapping delete removes the item
 * from the shared list and sends the matching RecyclerView notifications. Pictures load through
 * Glide from the cropped, compressed or original path; audio shows a fixed placeholder.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garreren.tenant.app.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * After setList this is the caller's own list, so removals made by the delete button also
     * change that list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on pictures; once the list holds this many, the add cell is no longer counted.
     */
    private int selectMax = 9;

    /**
     * View type of the "add picture" item
     */
    public static final int TYPE_CAMERA = 1;

    /**
     * View type of a picture item
     */
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Called on every tap of the add cell with no null check, so the constructor must be given a
     * non-null listener.
     */
    private onAddPicClickListener mOnAddPicClickListener;
    private Context context;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Nothing is notified here, so a change shows only after the caller refreshes the adapter.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the reference without notifying; the caller must refresh the adapter after setting
     * data.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four items, the last being the add cell; nine
        // pictures give nine items and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder tells them apart by the image and the
        // delete button's visibility.
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Whether the given position is the trailing "add picture" item.
     *
     * @param position
     * @return
     */
    private boolean isShowAddItem(int position) {
        // Resolves to the list size, so the add cell is the slot just past the last picture; with
        // an empty list it is position 0.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.addimg_1x);
            holder.mImg.setOnClickListener(view -> {
                mOnAddPicClickListener.onAddPicClick();
            });
            // INVISIBLE rather than GONE, so the add cell keeps the same size as picture cells.
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_del.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, because earlier
                // deletions shift the cells.
                int index = holder.getAdapterPosition();
                // the adapter position can be -1 while a layout pass is pending
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // a full list had no add cell; it comes back after the last picture
                    if (list.size() == selectMax - 1) notifyItemInserted(list.size());
                    // Rebinds the cells from the removed index onward so their images and later
                    // clicks match the shifted list.
                    notifyItemRangeChanged(index, list.size());
                }
            });
            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path;
            // Cropped and not compressed uses the crop path; any compressed item uses the compress
            // path; otherwise the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                // cropped only
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // compressed, or cropped and compressed
                path = media.getCompressPath();
            } else {
                // original
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Integer division, so a 2,500-byte file logs as "2k".
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // centerCrop fills the square cell, and caching ALL keeps both the source and the
                // resized image on disk for rebinding.
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.mImg);
            }
            // item click
            if (mItemClickListener != null) {
                // The listener is checked at bind time, so one set after a cell was bound reaches
                // that cell only on its next bind.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Holds the thumbnail view and the delete button container found in the inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
        }
    }

    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
