/*
 * Keeps the positions and speeds of a set of particles in parallel arrays, which the effects read
 * directly to draw them. step must run every frame before drawing. The first call, and any call
 * with a new canvas size, scatters all particles at random; every call then moves them and wraps
 * them back into the canvas.
 */
package com.obsara.pureweatherpro.widget.dynamic;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Falling particles (drops or flakes) that wrap to the top when they leave the bottom.
 */
class Particles {
    final float[] x;
    final float[] y;
    final float[] speed;
    private final Random random;
    private final float minSpeed;
    private final float maxSpeed;
    private int width;
    private int height;

    Particles(int count, float minSpeed, float maxSpeed, Random random) {
        x = new float[count];
        y = new float[count];
        speed = new float[count];
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.random = random;
    }

    /** Moves every particle down by its speed (and sideways by drift), scattering them anew on a resize. */
    void step(int width, int height, float drift) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            for (int i = 0; i < x.length; i++) {
                x[i] = random.nextFloat() * Math.max(width, 1);
                y[i] = random.nextFloat() * Math.max(height, 1);
                speed[i] = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            }
        }
        for (int i = 0; i < x.length; i++) {
            y[i] += speed[i];
            x[i] += drift * speed[i];
            // A particle that falls below the bottom reappears just above the top at a new random
            // x and keeps its speed.
            if (y[i] > height) {
                y[i] = -10;
                x[i] = random.nextFloat() * Math.max(width, 1);
            }
            // One wrap per step is enough while the sideways move, drift times speed, stays below
            // the width; for example, speed 20 and drift 0.1 give 2 px.
            if (x[i] > width) x[i] -= width;
            if (x[i] < 0) x[i] += width;
        }
    }

    /** Draws each particle as a drop: a line as long as its speed, slanted by drift. */
    void drawDrops(Canvas canvas, Paint paint, float drift) {
        for (int i = 0; i < x.length; i++) {
            canvas.drawLine(x[i], y[i], x[i] + speed[i] * drift, y[i] + speed[i], paint);
        }
    }
}
