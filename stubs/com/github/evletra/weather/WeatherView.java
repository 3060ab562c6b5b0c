// Stand-in for the weather library's WeatherView: a small particle layer, rain as short streaks,
// snow as flakes, nothing for clear.
package com.github.evletra.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WeatherView extends View {

    private final List<float[]> particles = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private PrecipType precipType = PrecipType.CLEAR;
    // Degrees from straight down; positive drifts to the right.
    private double angle;
    private float emissionRate;
    private float pendingParticles;
    private long lastFrame;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.argb(180, 255, 255, 255));
        paint.setStrokeWidth(1.5f * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setWeatherData(PrecipType precipType) {
        this.precipType = precipType;
        particles.clear();
        invalidate();
    }

    public void setAngle(int angle) {
        this.angle = Math.toRadians(angle);
    }

    public void setEmissionRate(float emissionRate) {
        this.emissionRate = emissionRate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // Capped, so a long pause does not release a burst or make particles jump.
        float dt = Math.min(now - lastFrame, 100) / 1000f;
        lastFrame = now;
        boolean rain = precipType == PrecipType.RAIN;
        float speed = (rain ? 900 : 90) * density;
        float dx = (float) Math.sin(angle) * speed;
        float dy = (float) Math.cos(angle) * speed;

        if (precipType != PrecipType.CLEAR && emissionRate > 0) {
            pendingParticles += emissionRate * dt;
            while (pendingParticles >= 1) {
                pendingParticles--;
                particles.add(new float[] {random.nextFloat() * getWidth(), 0});
            }
        }

        float streak = 0.02f;
        float margin = 20 * density;
        Iterator<float[]> it = particles.iterator();
        while (it.hasNext()) {
            float[] p = it.next();
            p[0] += dx * dt;
            p[1] += dy * dt;
            if (p[1] > getHeight() + margin || p[0] < -margin || p[0] > getWidth() + margin) {
                it.remove();
            } else if (rain) {
                canvas.drawLine(p[0] - dx * streak, p[1] - dy * streak, p[0], p[1], paint);
            } else {
                canvas.drawCircle(p[0], p[1], 2.5f * density, paint);
            }
        }

        if (!particles.isEmpty() || (emissionRate > 0 && precipType != PrecipType.CLEAR)) {
            postInvalidateOnAnimation();
        }
    }
}
