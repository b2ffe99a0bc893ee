package com.example.hmo.bns.tools;

import android.view.animation.Interpolator;

/**
 * A bounce that overshoots and settles: a cosine of the given frequency whose swing dies away
 * with the given amplitude, ending at 1.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, int frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Starts at 0, since 1 - 1·cos 0 = 0. With amplitude 0.2 and frequency 20, time 1 gives 1
        // - e^-5·cos 20 ≈ 0.997.
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
