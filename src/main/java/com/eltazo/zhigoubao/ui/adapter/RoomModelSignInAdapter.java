/*
 * Shows model-room pictures, each with a sign-in button whose image follows the room's signed
 * flag. Pictures load through Picasso and are rescaled to the width of their ImageView. Tapping
 * the button on an unsigned room calls the listener with that ModelRoom, then marks the room
 * signed locally and swaps the image at once. Tapping a room that is already signed only shows a
 * toast.
 */
package com.eltazo.zhigoubao.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.model.ModelRoom;
import com.eltazo.zhigoubao.utils.T;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RoomModelSignInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater layoutInflater;
    private List<ModelRoom> modelRoomList;
    private onItemListener onItemListener;

    public RoomModelSignInAdapter(Context context, List<ModelRoom> modelRoomList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.modelRoomList = modelRoomList;
    }

    public void setOnItemListener(RoomModelSignInAdapter.onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public RoomModelViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomModelViewHoder(layoutInflater.inflate(R.layout.item_model_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The transformation below captures this holder, so scaling uses the width of the view
        // this row is bound to.
        final RoomModelViewHoder roomModelViewHoder = (RoomModelViewHoder) holder;

        // Scales each bitmap to the ImageView's current width while keeping its aspect ratio. For
        // example, a 400x300 source in a 200-wide view becomes 200x150. A view not laid out yet has
        // width 0, which createScaledBitmap refuses, so the source is shown as it is.
        Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {

                int targetWidth = roomModelViewHoder.mRoomImage.getWidth();
                if (targetWidth == 0) {
                    return source;
                }

                // The cast to int truncates the height. Example: a 201x100 source at width 150
                // gives 150 × 0.4975 ≈ 74.6, which becomes 74.
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso uses this string as part of the cache key for the transformed image.
                return "transformation" + " desiredWidth";
            }
        };

        final ModelRoom modelRoom = modelRoomList.get(position);
        Picasso.with(context).load(modelRoom.getPicture())
                .transform(transformation)
                .into(roomModelViewHoder.mRoomImage);
        // The image is set in both branches because a recycled holder would otherwise keep the
        // previous room's button image.
        if (modelRoom.issign()) {
            roomModelViewHoder.mSignIn.setImageResource(R.drawable.img_room_sign_in_selected);
        } else {
            roomModelViewHoder.mSignIn.setImageResource(R.drawable.img_room_sign_in);
        }

        // The signed flag is checked at click time, so a second tap after signing only shows the
        // toast.
        roomModelViewHoder.mSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modelRoom.issign()) {
                    T.showShort(context, "已经签到过了");
                } else {
                    if (onItemListener != null) {
                        onItemListener.onItemClicker(modelRoom);
                    }
                    // This runs after the listener call, so the listener sees the room still
                    // unsigned. The flag and the image change locally whatever the listener does.
                    modelRoom.setIssign(true);
                    roomModelViewHoder.mSignIn.setImageResource(R.drawable.img_room_sign_in_selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly.
        return modelRoomList.size();
    }

    public static class RoomModelViewHoder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_model_room)
        ImageView mRoomImage;

        @ViewInject(R.id.ib_sign_in)
        ImageButton mSignIn;

        public RoomModelViewHoder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    public interface onItemListener {
        public <T> void onItemClicker(T item);
    }
}
