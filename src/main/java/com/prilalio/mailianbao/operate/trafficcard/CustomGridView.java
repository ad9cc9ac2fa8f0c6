/*
 * Draws divider lines over the grid's cells after the cells themselves are drawn. It infers the
 * column count from the grid width and the first cell's width, and adds vertical lines across the
 * empty slots of a partial last row.
 */
package com.prilalio.mailianbao.operate.trafficcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.prilalio.mailianbao.R;

/**
 * 在单元格之间绘制分隔线的GridView
 */

public class CustomGridView extends GridView {


    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the lines land on top of them.
        super.dispatchDraw(canvas);
        try {
            // With no children or a zero-width first cell, this lookup or the division below
            // throws, and the catch skips the lines for that frame.
            View firstChild = getChildAt(0);
            //列数
            int column = getWidth() / firstChild.getWidth();
            //总数
            int childCount = getChildCount();

            Paint linePaint;
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(getContext().getResources().getColor(R.color.divider_color2));
            for (int i = 0; i < childCount; i++) {
                View cellView = getChildAt(i);
                // The last cell of a row gets only a bottom line, cells in a partial last row get
                // only a right line, and the rest get both; e.g. 7 cells in 3 columns give a
                // threshold of 6, so cells 3 and 6 get bottoms, cell 7 a right edge, and cells 1,
                // 2, 4 and 5 both.
                if ((i + 1) % column == 0) {
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), linePaint);
                } else if ((i + 1) > childCount - (childCount % column)) {
                    canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), linePaint);
                } else {
                    canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), linePaint);
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), linePaint);
                }
            }
            // Draws column minus remainder vertical lines, stepping one cell width right from the
            // last cell's right edge; 7 cells in 3 columns give 2 lines.
            if (childCount % column != 0) {
                for (int j = 0; j < (column - childCount % column); j++) {
                    View lastView = getChildAt(childCount - 1);
                    canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView
                            .getTop(), lastView.getRight() + lastView.getWidth() * j, lastView.getBottom(), linePaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
