/*
 * Carries a channel's id, name and type together with a ready-made Drawable for its image. It is
 * immutable and, unlike the parcelable models, is not Parcelable.
 */
package vn.galnodex.stv.model;

import android.graphics.drawable.Drawable;

public class ItemChannelDrawable {
    private int id;
    private String name;
    private String type;
    private Drawable imageDrawable;

    public ItemChannelDrawable(int id, String name, String type, Drawable imageDrawable) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.imageDrawable = imageDrawable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }
}
