package com.example.hmo.bns.pops;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle around the centre picks the hue and the distance from it the saturation
 * (white in the middle, full colour at the rim); a picked colour is always at full brightness. A
 * ring marks the picked colour.
 */
public class ColorPicker extends View {
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue is in degrees (0–360), saturation and value in 0–1. The wheel starts on white:
     * saturation 0, value 1.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private float centerX, centerY, radius;

    public ColorPicker(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4f);
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square as wide as the space given, at most as tall as it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A height of 0, as an unconstrained parent may give, would collapse the view, so the
        // width alone is used then.
        int side = height > 0 ? Math.min(width, height) : width;
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // An 8 px margin keeps the rim inside the view; a 200 px view gives a radius of 92.
        // Math.max keeps the radius positive, as RadialGradient rejects 0 and the touch handler
        // divides by it.
        radius = Math.max(1f, Math.min(w, h) / 2f - 8f);
        // The 13 stops run 0, 30 … 330 and then 360 % 360 = 0, so the sweep ends on the colour it
        // starts with and leaves no seam.
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 30f % 360f, 1f, 1f});
        }
        Shader sweep = new SweepGradient(centerX, centerY, hues, null);
        // White at the centre fades to transparent at the rim and is drawn over the hues. This is
        // what makes distance the saturation.
        Shader toWhite = new RadialGradient(centerX, centerY, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, toWhite, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        double angle = Math.toRadians(hsv[0]);
        // Angle = hue and distance = saturation × radius, the inverse of onTouchEvent.
        float x = centerX + (float) (Math.cos(angle) * hsv[1] * radius);
        float y = centerY + (float) (Math.sin(angle) * hsv[1] * radius);
        // A dark ring on light colours and a white one on dark colours.
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, 12f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - centerX;
                float dy = event.getY() - centerY;
                // The sweep starts at 3 o'clock and turns clockwise, as the y axis points down.
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                hsv[0] = hue < 0 ? hue + 360f : hue;
                // Touches past the rim clamp to 1: 150 px out with a radius of 92 still gives full
                // saturation.
                hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                // The first touch discards any lower brightness that setColor brought in.
                hsv[2] = 1f;
                invalidate();
                // Returning true on ACTION_DOWN is what keeps MOVE and UP coming to this view.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
