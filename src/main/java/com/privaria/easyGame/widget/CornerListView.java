/*
 * A ListView that changes its row highlight shape on each touch-down to match the touched row's
 * place in the list. One-row lists get a fully rounded selector, the first row a top-rounded one,
 * the last row a bottom-rounded one, and middle rows a plain shape. The choice is made in
 * onInterceptTouchEvent before the touch is passed on, so the right selector is in place when the
 * pressed row is drawn.
 */
package com.privaria.easyGame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privaria.easyGame.R;

/**
 * 带圆角效果的ListView
 *
 */

public class CornerListView extends ListView {     
    public CornerListView(Context context, AttributeSet attrs)     
    {     
        super(context, attrs);     
    }     
     
    public CornerListView(Context context)     
    {     
        super(context);
    }     
     
    public CornerListView(Context context, AttributeSet attrs, int defStyle)     
    {     
        super(context, attrs, defStyle);     
    }     
     
    @Override     
    public boolean onInterceptTouchEvent(MotionEvent ev)     
    {     
        switch(ev.getAction())     
        {     
            case MotionEvent.ACTION_DOWN:     
                final int x = (int) ev.getX();     
                final int y = (int) ev.getY();   
                // pointToPosition maps the touch point to an adapter position; a touch on empty
                // space below the rows gives INVALID_POSITION and keeps the current selector.
                int itemnum = pointToPosition(x, y);      
                if (itemnum == AdapterView.INVALID_POSITION)     
                    break;     
                else     
                {     
                    if(itemnum == 0)     
                    {         
                        // The first row is also the last only when the adapter holds one item; for
                        // example, a count of 1 gives 1 - 1 = 0, so that row gets the fully
                        // rounded selector.
                        if (itemnum == (getAdapter().getCount() - 1))     
                            this.setSelector(R.drawable.easygame_list_corner_round);     
                        else     
                            this.setSelector(R.drawable.easygame_list_corner_round_top);     
                    }     
                    else if (itemnum == (getAdapter().getCount() - 1))     
                        this.setSelector(R.drawable.easygame_list_corner_round_bottom);     
                    else 
                        this.setSelector(R.drawable.easygame_list_corner_shape);
                }     
                break;     
        }     
     
        // Always hands the event on to ListView, so scrolling and touch handling are unchanged and
        // only the selector differs.
        return super.onInterceptTouchEvent(ev);     
    }     
}
