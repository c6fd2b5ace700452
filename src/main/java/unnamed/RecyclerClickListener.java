/*
 * Turns single taps on RecyclerView items into onItemClick calls carrying the adapter position, by
 * feeding intercepted touch events to a GestureDetector. Only events that land over a child view,
 * while a listener is set, reach the detector. A recognized tap is consumed by returning true.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerClickListener
        implements RecyclerView.OnItemTouchListener {

    /**
     * Its onSingleTapUp returns true, which is what makes onInterceptTouchEvent treat an event as
     * a click.
     */
    GestureDetector gestureDetector;
    OnItemClickListener listener;
    /**
     * Read only by the long-press handler; the constructor does not set it.
     */
    RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public RecyclerClickListener(Context context,
                                 OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public final void onLongPress(MotionEvent motionEvent) {
                try {
                    View findChildViewUnder = RecyclerClickListener.this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (findChildViewUnder != null && RecyclerClickListener.this.listener != null) {
                        // The position is looked up but long presses are not reported
                        RecyclerClickListener.this.recyclerView.getChildAdapterPosition(findChildViewUnder);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Empty because taps are handled and consumed in onInterceptTouchEvent.
     */
    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (childView == null || this.listener == null || !this.gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        // The position can be RecyclerView.NO_POSITION (-1) if the child is not bound to an
        // adapter item, and the listener receives that value unchanged.
        this.listener.onItemClick(recyclerView.getChildAdapterPosition(childView));
        return true;
    }
}
