/*
 * Stand-in for the ScaleTouchListener library (libs.mjn.scaletouchlistener), which no package
 * registry reached here serves. Written from how the screens use it: a touch listener that
 * shrinks and fades the view while it is pressed and calls onClick when the finger is lifted
 * inside it.
 */
package libs.mjn.scaletouchlistener;

import android.view.MotionEvent;
import android.view.View;

public abstract class ScaleTouchListener implements View.OnTouchListener {

    /**
     * duration of the animation in milliseconds; scale and alpha of the view while pressed.
     */
    public static class Config {
        final int duration;
        final float scale;
        final float alpha;

        public Config(int duration, float scale, float alpha) {
            this.duration = duration;
            this.scale = scale;
            this.alpha = alpha;
        }
    }

    private final Config config;

    public ScaleTouchListener(Config config) {
        this.config = config;
    }

    public abstract void onClick(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate(v, config.scale, config.alpha);
                break;
            case MotionEvent.ACTION_UP:
                animate(v, 1f, 1f);
                if (event.getX() >= 0 && event.getX() <= v.getWidth()
                        && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                    onClick(v);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                animate(v, 1f, 1f);
                break;
        }
        return true;
    }

    private void animate(View v, float scale, float alpha) {
        v.animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(config.duration);
    }
}
