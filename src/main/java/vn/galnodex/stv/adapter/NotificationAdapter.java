/*
 * Shows stored notification items as rows with a thumbnail, title, body and a play icon for video
 * cards. Colors come from ThemeList at CURRENT_POSITION on every bind. The thumbnail box size is
 * computed once from the screen width in the constructor. removeItem and restoreItem change the
 * backing list in place and send matching per-item notifications, so the swipe-to-delete and undo
 * animations play.
 */
package vn.galnodex.stv.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.galnodex.stv.R;
import vn.galnodex.stv.app.MyApplication;
import vn.galnodex.stv.model.ItemFirebaseData;
import vn.galnodex.stv.theme.ThemeList;
import vn.galnodex.stv.util.ScreenSize;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ItemFirebaseData> itemList;
    private OnItemClickListener onItemClickListener;

    private int imageWidth;
    private int imageHeight;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NotificationAdapter(Context context, ArrayList<ItemFirebaseData> itemList) {
        this.context = context;
        this.itemList = itemList;

        ScreenSize screenSize = new ScreenSize(context);
        // For example, on a 1080 px wide screen the image box is 324 px wide and 224 px tall (324
        // × 9 / 13, truncated).
        imageWidth = screenSize.getWidth() * 3 / 10;
        imageHeight = imageWidth * 9 / 13;
    }

    /**
     * The position must be a valid index; the list is changed directly, so the caller's list loses
     * the item too.
     */
    public void removeItem(int position) {
        itemList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    public void restoreItem(ItemFirebaseData item, int position) {
        // The position may range from 0 to the current size, where size appends the item at the
        // end.
        itemList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // [START] ---------- Lấy phần tử trong mảng
        final ItemFirebaseData itemObj = itemList.get(position);
        // ---------- Lấy phần tử trong mảng [END] ----------

        // [START] ---------- Hiển thị thông tin lên Item View
        holder.imagePlayThumbnail.setVisibility(itemObj.getCardType().equals("video") ? View.VISIBLE : View.GONE);
        MyApplication.getInstance().loadImage(context, holder.imageThumbnail, itemObj.getImg());
        holder.textTitle.setText(itemObj.getTitle());
        holder.textDescription.setText(itemObj.getBody());
        // ---------- Hiển thị thông tin lên Item View [END] ----------

        // [START] ---------- Bắt sự kiện click trên item
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(itemObj);
            }
        });
        // ---------- Bắt sự kiện click trên item [END] ----------

        // [START] ---------- Thiết lập màu theo theme
        holder.textTitle.setTextColor(Color.parseColor(ThemeList.textItemTitle[ThemeList.CURRENT_POSITION]));
        holder.textDescription.setTextColor(Color.parseColor(ThemeList.textItemDescription[ThemeList.CURRENT_POSITION]));
        // The two state sets cannot both match, so the order of entries has no effect: unpressed
        // rows use the theme's item background and pressed rows the fixed translucent grey.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_pressed}, // not pressed
                new int[]{android.R.attr.state_pressed} // pressed
        };
        int[] colors = new int[]{Color.parseColor(ThemeList.bgItemList[ThemeList.CURRENT_POSITION]), Color.parseColor("#40CCCCCC")};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        holder.layoutMainRoot.setBackgroundTintList(colorStateList);
        holder.viewLine.setBackgroundColor(Color.parseColor(ThemeList.bgDividerItemSchedule[ThemeList.CURRENT_POSITION]));
        // ---------- Thiết lập màu theo theme [END] ----------
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    /**
     * This is an inner class so it can use the adapter's context and image size.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutRoot;
        public LinearLayout layoutMainRoot;
        private RelativeLayout layoutImage;
        private ImageView imageThumbnail;
        private ImageView imagePlayThumbnail;

        private TextView textTitle;
        private TextView textDescription;
        private View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            context.getResources().getDimensionPixelSize(R.dimen.radius_conner_item);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            layoutMainRoot = itemView.findViewById(R.id.layoutMainRoot);
            layoutImage = itemView.findViewById(R.id.layoutImage);
            imageThumbnail = itemView.findViewById(R.id.imageThumbnail);
            imagePlayThumbnail = itemView.findViewById(R.id.imagePlayThumbnail);
            textTitle = itemView.findViewById(R.id.textTitle);
            textDescription = itemView.findViewById(R.id.textDescription);
            viewLine = itemView.findViewById(R.id.viewLine);

            // Width và Height của Image
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            layoutImage.setLayoutParams(layoutParams);
        }
    }

    public interface OnItemClickListener {
        void onClick(ItemFirebaseData itemObj);
    }
}
