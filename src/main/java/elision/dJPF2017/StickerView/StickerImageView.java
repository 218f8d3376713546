/*
 * An image sticker: its ImageView is built in the public constructor's call, handed to StickerView
 * to lay out inside the border and controls, and kept so setImageResource can swap the drawable.
 */
package elision.dJPF2017.StickerView;

import android.content.Context;
import android.widget.ImageView;

/** A sticker that shows a drawable, e.g. an emoji. */
public class StickerImageView extends StickerView {
    private final ImageView image;

    public StickerImageView(Context context) {
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView image) {
        super(context, image);
        this.image = image;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}
