package elision.dJPF2017.StickerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import elision.dJPF2017.R;

/**
 * A sticker on the page: its content inside a border, with a delete control at the top left and
 * a resize control at the bottom right. One finger on the sticker drags it and shows its
 * controls; dragging the resize control scales it. The subclasses add only the content.
 */
public abstract class StickerView extends FrameLayout {
    private final Drawable border;
    private final ImageView delete, resize;
    private float lastX, lastY;

    StickerView(Context context, View content) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int control = (int) (24 * density);

        LayoutParams inside = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inside.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(content, inside);

        GradientDrawable outline = new GradientDrawable();
        outline.setStroke((int) (2 * density), Color.WHITE);
        border = new InsetDrawable(outline, control / 2);
        setForeground(border);

        delete = addControl(R.drawable.sticker_delete, Gravity.TOP | Gravity.START, control);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        resize = addControl(R.drawable.sticker_resize, Gravity.BOTTOM | Gravity.END, control);
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Dragging out (right or down) grows the sticker, dragging in shrinks it.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float scale = getScaleX() * (getWidth() + event.getRawX() - lastX + event.getRawY() - lastY) / getWidth();
                    setScaleX(scale);
                    setScaleY(scale);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    private ImageView addControl(int drawable, int gravity, int size) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    /** Hides or shows the border and both controls, e.g. so that they stay out of a saved picture. */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? GONE : VISIBLE;
        setForeground(hidden ? null : border);
        delete.setVisibility(visibility);
        resize.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setControlItemsHidden(false);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
