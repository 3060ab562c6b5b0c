package com.melvatec.djsde.splashactivity.utils;

import java.io.Serializable;

/**
 * One grid cell: i is the row and j the column. The no-argument index lies outside every grid.
 */
public class GridIndex implements Serializable {
    private int i = -1;
    private int j = -1;

    public GridIndex() {
    }

    public GridIndex(int i, int j) {
        this.i = i;
        this.j = j;
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    /**
     * True when the cell lies in the span from (startX, startY) to (endX, endY), both included.
     */
    public boolean liesBetweenOrEqual(int startX, int startY, int endX, int endY) {
        return startX <= i && i <= endX && startY <= j && j <= endY;
    }
}
