/*
 * A text sticker: its TextView is built in the public constructor's call, handed to StickerView to
 * lay out inside the border and controls, and kept so its text, colour and typeface can be set
 * later.
 */
package elision.dJPF2017.StickerView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/** A sticker that shows a line of text in a chosen colour and font. */
public class StickerTextView extends StickerView {
    private final TextView text;

    public StickerTextView(Context context) {
        this(context, new TextView(context));
    }

    private StickerTextView(Context context, TextView text) {
        super(context, text);
        this.text = text;
        // Scaled pixels, so the size of 32 follows the device's font scale setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        text.setTypeface(typeface);
    }
}
