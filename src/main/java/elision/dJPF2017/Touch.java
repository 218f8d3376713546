package elision.dJPF2017;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Moves the photo with one finger and zooms it with two. Every new touch first calls
 * onTouchDown, which hides the sticker handles.
 */
class Touch implements View.OnTouchListener {
    private final Frame_Selected.OnTouchDown onTouchDown;
    private final ScaleGestureDetector scaleDetector;
    private View view;
    private float lastX, lastY;
    private boolean dragging;

    Touch(Context context, Frame_Selected.OnTouchDown onTouchDown) {
        this.onTouchDown = onTouchDown;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = view.getScaleX() * detector.getScaleFactor();
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.view = view;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown.onTouchDown();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates, since the view itself moves under the finger.
                if (dragging && event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // After a pinch, a single finger left on the photo drags it again from here.
                dragging = event.getPointerCount() == 1;
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
