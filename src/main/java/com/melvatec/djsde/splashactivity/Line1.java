/*
 * Draws the connecting lines of a circular letter wheel and records which letters a drag has
 * touched. draw_line places str_length letters evenly on a circle from CONSTANTS, tests PageView's
 * static touch coordinates against them and appends touched indices to the shared static list. All
 * state is static, so every caller shares one selection and one paint, and this class never
 * empties the list.
 */
package com.melvatec.djsde.splashactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class Line1
{
    /**
     * Centre and radius are copied once, when the class loads.
     */
    private static float x0;
    private static float y0;
    private static float r;
    private static int[] x;
    private static int[] y;
    private static int exist;
    private static int listSize;
    /**
     * Indices of touched letters, in the order the drag reached them.
     */
    static ArrayList<Integer> list = new ArrayList<>();
    static Paint linePaint        =new Paint();

    static
    {
        linePaint.setColor(Color.parseColor(CONSTANTS.gridColor));
        linePaint.setStrokeWidth(PageView.dWidth*0.028f);
        linePaint.setAntiAlias( true );
        linePaint.setDither( true );
        linePaint.setStyle( Paint.Style.STROKE );
        linePaint.setStrokeJoin( Paint.Join.MITER );
        linePaint.setStrokeCap( Paint.Cap.ROUND );



        x0                                          = CONSTANTS.innerCircleX;
        y0                                          = CONSTANTS.innerCircleY;



        r                                           = CONSTANTS.innerCircleRadius;
    }
    public Line1(Context context)
    {

    }

    public static void draw_line( Canvas canvas ,int str_length,int flag) {

        x=new int[str_length];
        y=new int[str_length];

        for ( int i = 0;i<str_length;i++)
        {
            // For 4 letters the angles are 0, 90, 180 and 270, and the -90 shift puts index 0 at
            // the top, then right, bottom and left.
            float angle =  (360/str_length)*i ;
            x[i] = (int) ( x0 + r*Math.cos( Math.toRadians( angle-90 ) ) );
            y[i] = (int) ( y0 + r*Math.sin( Math.toRadians(angle-90) ) );
        }
        for ( int i = 0; i < str_length; i++ ) {

            // flag 0 is the touch-down pass: the first letter is recorded only while the list is
            // empty and the down point lies within touchCircleRadius of a letter on both axes.
            if ( flag == 0 && ( PageView.downX >= x[i] - CONSTANTS.touchCircleRadius) && ( PageView.downX <= x[i] +CONSTANTS.touchCircleRadius)
                    && ( PageView.downY >= y[i] -  CONSTANTS.touchCircleRadius) && ( PageView.downY <= y[i] + CONSTANTS.touchCircleRadius) &&PageView.FLAG==1 && list.size()==0) {

                list.add( i);

            }

            // flag 2 is the move pass: a letter under the finger is appended unless it is already
            // in the list.
            if (flag== 2 && ( PageView.moveX >= x[i] -  CONSTANTS.touchCircleRadius) && ( PageView.moveX <= x[i] + CONSTANTS.touchCircleRadius)
                    && ( PageView.moveY >= y[i] - CONSTANTS.touchCircleRadius) && ( PageView.moveY <= y[i] + CONSTANTS.touchCircleRadius)&&PageView.FLAG==1
                    )
            {
                for(int po=0; po<list.size(); po++)
                {
                    if(list.get(po)==i )
                        exist=1;
                }
                if(exist==0)
                    list.add(i);

                listSize=list.size();
                // Moving back onto the previous letter undoes the last one
                if(listSize>=2){

                    // Back inside the 55-pixel box of the previous letter, the newest entry is
                    // dropped: a list of 3 then 5 becomes just 3.
                    if ( PageView.moveX >= x[list.get( listSize-2)] -55 && PageView.moveX <= x[list.get( listSize-2)]+55 &&
                            PageView.moveY >= y[list.get( listSize-2)]-55 &&PageView.moveY <= y[list.get( listSize-2)]+55)
                        list.remove(listSize-1);

                }
            }

            if(list.size()>=1&&flag==2){
                // During moves, a rubber-band line runs from the newest letter to the finger.
                canvas.drawLine( x[ list.get( list.size()-1 )], y[ list.get( list.size()-1 )] ,PageView.moveX,PageView.moveY, linePaint );
            }
        }

        for (int i=0; i<list.size(); i++)
        {
            // Each selected letter is joined to the one before it, so n letters give n-1 segments.
            if(i>=1)canvas.drawLine( x[list.get( i-1 )], y[ list.get( i-1 ) ], x[ list.get( i ) ], y[ list.get( i ) ], linePaint );
            exist=0;


        }
    }
}
