// Stand-in for the wave progress view of the YPWaveView library, which no registry here serves: a
// plain view whose setProgress(int) fills that share of it, from the bottom.
package com.yangp.ypwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class YPWaveView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public YPWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
    }

    /** progress is a percentage, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, getHeight() * (100 - progress) / 100f, getWidth(), getHeight(), paint);
    }
}
