/*
 * Draws a white square handle, one view height wide, under the centred text and moves it with the
 * finger. Touch handling and toggleState share handleX and active: a drag starts only while
 * inactive and on the handle, a release at 90% of the track or more counts as reached, and after
 * that only toggleState(true) rearms the control.
 */
package pe.com.dorvetia.ezcount.app.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Swipe-to-activate control: the user drags the square handle from the left end to the right end.
 * Released near the right end it stays there and calls its OnActiveListener; released short it
 * goes back to the start.
 */
public class SwipeButton extends AppCompatTextView {
    private final Paint handlePaint = new Paint();
    private OnActiveListener onActiveListener;
    private float handleX;
    private boolean active;

    public interface OnActiveListener {
        void onActive();
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setColor(Color.WHITE);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setOnActiveListener(OnActiveListener onActiveListener) {
        this.onActiveListener = onActiveListener;
    }

    /**
     * true brings the handle back to the start, ready to be swiped again; false leaves it at the end.
     */
    public void toggleState(boolean start) {
        // While active, ACTION_DOWN is refused, so the handle stays at the end.
        active = !start;
        handleX = start ? 0 : maxHandleX();
        invalidate();
    }

    /**
     * Track length, because the handle is as wide as the view is high: a 600x100 view gives 0 to
     * 500.
     */
    private float maxHandleX() {
        return getWidth() - getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the handle can be grabbed.
                return !active && event.getX() <= getHeight();
            case MotionEvent.ACTION_MOVE:
                // Centres the handle under the finger and clamps it to the track: with height 100
                // and width 600, x=80 gives 30, x=20 gives 0 and x=590 gives 500.
                handleX = Math.max(0, Math.min(maxHandleX(), event.getX() - getHeight() / 2f));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is treated like UP, so a cancelled drag that is already past the mark
                // still activates; on a 500 track, 450 or more counts as reached.
                boolean reached = handleX >= maxHandleX() * 0.9f;
                toggleState(!reached);
                // The listener runs after the state is set, so a toggleState(true) call inside it
                // is not overwritten.
                if (reached && onActiveListener != null) {
                    onActiveListener.onActive();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The handle is drawn before super.onDraw, so the text is painted on top of it.
        canvas.drawRect(handleX, 0, handleX + getHeight(), getHeight(), handlePaint);
        super.onDraw(canvas);
    }
}
