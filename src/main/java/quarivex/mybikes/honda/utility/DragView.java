/*
 * Lets the user drag a view around the screen with a finger, and reports a touch that never moved
 * as a click. The constructor reads the screen size once and installs the touch listener. Between
 * ACTION_DOWN and ACTION_UP, the listener carries the finger-to-view offset in dX/dY and records
 * in lastAction whether any move happened.
 */
package quarivex.mybikes.honda.utility;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class DragView {
    public interface MyViewClick{
        public void onClick(View view);
    }
    View   myView;

    MyViewClick myViewClick;

    int windowwidth;
    int windowheight;
    /**
     * Holds the most recent DOWN or MOVE action. It decides on ACTION_UP whether the gesture was a
     * click.
     */
    int lastAction;

    public DragView(View myView,MyViewClick myViewClick) {

       this.myViewClick =myViewClick;

        this.myView = myView;

        DisplayMetrics metrics = myView.getContext().getResources().getDisplayMetrics();
        windowwidth = metrics.widthPixels;
        windowheight = metrics.heightPixels;
        myView.setOnTouchListener(touchListener);

    }

    /**
     * Offset from the finger's raw position to the view's position. For example, a view at x=100
     * touched at rawX=130 gives dX=-30, and a finger moved to 180 then places the view at 150.
     */
    float dX=0;
    float dY=0;

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getActionMasked())
            {

                case  MotionEvent.ACTION_DOWN:
                    dX=view.getX()-motionEvent.getRawX();
                    dY=view.getY()-motionEvent.getRawY();

                    lastAction=MotionEvent.ACTION_DOWN;

                    break;
                case  MotionEvent.ACTION_MOVE:
                    // A move that would put an edge at or beyond the screen bounds is dropped
                    // whole, so the view stays put rather than sliding along the edge.
                    float xMove= motionEvent.getRawX()+dX;
                    float yMove= motionEvent.getRawY()+dY;

                    // only move while the view stays fully inside the screen
                    if( xMove <=0 || xMove >=windowwidth - view.getWidth() ||
                            yMove <=0 || yMove >=windowheight - view.getHeight())
                    {
                    }
                    else
                    {
                        view.setY(yMove);
                        view.setX(xMove);
                    }
                    // This is set even when the move was rejected by the bounds check, so any
                    // movement stops the gesture from counting as a click.
                    lastAction=MotionEvent.ACTION_MOVE;
                    break;


                case  MotionEvent.ACTION_UP:
                    // a touch without movement counts as a click
                    if (lastAction == MotionEvent.ACTION_DOWN ){
                        myViewClick.onClick(view);
                    }
                    break;
                default:
                    // Other actions, such as ACTION_CANCEL, are left unconsumed.
                    return false;

            }
             return true;
        }
    };
}
