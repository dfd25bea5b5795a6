/*
 * Draws three filled circles in a row and makes each one shrink and grow on its own repeating
 * animator, with the three start delays staggered so the pulse moves from left to right.
 * onCreateAnimators builds the animators, and their listeners write into scaleFloats by index and
 * call postInvalidate. Each redraw then runs draw, which reads the same array, so the two methods
 * share that state slot by slot.
 */
package vn.galnodex.stv.loadingIndicator.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import vn.galnodex.stv.loadingIndicator.Indicator;

public class BallPulseIndicator extends Indicator {
    public final static float SCALE = 1.0f;

    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Three diameters plus two 4-px gaps fill the shorter side, so radius is (side - 8) / 6;
        // for a 108 px square that is 100 / 6, about 16.7 px.
        float radius = (Math.min(getWidth(), getHeight()) - 8.0f) / 6.0f;
        // Centre of the first ball sits one diameter plus one gap left of the view centre, so the
        // middle ball lands exactly on the centre.
        float x = getWidth() / 2 - (radius * 2 + 4);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            // Save and restore keep each ball's translate and scale from adding up on the next
            // ball.
            canvas.save();
            canvas.translate(x + radius * 2 * i + 4 * i, y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        final int[] delays = new int[]{120, 240, 360};
        // Keyframes run from full size down to 0.3 and back to full within each 750 ms cycle.
        final float[] fractions = new float[]{SCALE, 0.3f, SCALE};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(fractions);
            scaleAnim.setDuration(750);
            // A repeat count of -1 is ValueAnimator.INFINITE, so the pulsing runs until the
            // animators are stopped.
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
