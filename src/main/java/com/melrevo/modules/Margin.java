package com.melrevo.modules;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents the first lines of a text by a margin in pixels and leaves the rest at the left edge,
 * so the text wraps beside an image that sits in that margin.
 */
public class Margin implements LeadingMarginSpan.LeadingMarginSpan2 {

    private final int lines;
    private final int margin;

    public Margin(int lines, int margin) {
        this.lines = lines;
        this.margin = margin;
    }

    /**
     * first is true for the lines counted by getLeadingMarginLineCount.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return first ? margin : 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lines;
    }
}
