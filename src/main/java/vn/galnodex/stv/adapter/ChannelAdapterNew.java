/*
 * Binds a list of channels to square grid cells, each showing a thumbnail that loads from the
 * channel's image. The cell size is computed once in the constructor from the screen width and the
 * column count, 7 for tablets and 3 otherwise. Each new ViewHolder then applies that size. An
 * optional dimming mode shows the selected position at full opacity and the rest at half. Clicks
 * report the channel and its bound position to the listener.
 */
package vn.galnodex.stv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.galnodex.stv.R;
import vn.galnodex.stv.app.MyApplication;
import vn.galnodex.stv.model.ItemChannel;
import vn.galnodex.stv.util.ScreenSize;

public class ChannelAdapterNew extends RecyclerView.Adapter<ChannelAdapterNew.ViewHolder> {
    private Context context;
    private ArrayList<ItemChannel> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at -1, so with dimming on every item is half transparent until a position is set.
     */
    private int positionSelected = -1;

    private int imageWidth;
    private int imageHeight;

    private boolean isCheckAlpha;

    public void setCheckAlpha(boolean checkAlpha) {
        isCheckAlpha = checkAlpha;
    }

    /**
     * This does not refresh any rows, so the caller must notify the adapter for the alpha change
     * to appear.
     */
    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChannelAdapterNew(Context context, ArrayList<ItemChannel> itemList, boolean isTab) {
        this.context = context;
        this.itemList = itemList;
        ScreenSize screenSize = new ScreenSize(context);
        // With integer division, a 1080 px wide screen gives 360 px cells for phones and 154 px
        // cells for tablets (1080 / 7). The height is set equal to the width, so each cell is
        // square.
        int itemNumber = isTab ? 7 : 3;
        if (!isTab) {
            imageWidth = (int) (screenSize.getWidth() - 0.0f) / itemNumber;
        } else {
            imageWidth = screenSize.getWidth() / itemNumber;
        }
        imageHeight = imageWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // [START] ---------- Lấy phần tử trong mảng
        final ItemChannel itemObj = itemList.get(position);
        // ---------- Lấy phần tử trong mảng [END] ----------

        // [START] ---------- Hiển thị thông tin lên Item View
        MyApplication.getInstance().loadImage(context, holder.imageThumbnail, itemObj.getImage());

        // With dimming off, alpha is never set, so a recycled view keeps whatever alpha it had
        // before.
        if (isCheckAlpha) {
            float alpha = positionSelected == position ? 1.0f : 0.5f;
            holder.imageThumbnail.setAlpha(alpha);
        }

        // ---------- Hiển thị thông tin lên Item View [END] ----------

        // [START] ---------- Bắt sự kiện click trên item
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(itemObj, position);
            }
        });
        // ---------- Bắt sự kiện click trên item [END] ----------
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    /**
     * This is an inner class so it can read the adapter's computed imageWidth and imageHeight.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutRoot;
        private ImageView imageThumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            imageThumbnail = itemView.findViewById(R.id.imageThumbnail);

            // Kích thước của Item Root View
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) layoutRoot.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            layoutRoot.setLayoutParams(layoutParams);

            // Kích thước của ảnh
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageThumbnail.getLayoutParams();
            layoutParams1.width = imageWidth * 9 / 9;
            // The thumbnail spans the full cell width at a 5:3 ratio. For example, a 360 px cell
            // gives a 360 × 216 image.
            layoutParams1.height = layoutParams1.width * 3 / 5;
            imageThumbnail.setLayoutParams(layoutParams1);
        }
    }

    public interface OnItemClickListener {
        void onClick(ItemChannel itemObj, int pos);
    }
}
