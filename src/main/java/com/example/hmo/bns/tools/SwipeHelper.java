/*
 * Turns a left swipe on a list row into a strip of buttons uncovered beneath it. ItemTouchHelper
 * drives the gesture through this callback. onChildDraw asks the subclass for the swiped row's
 * buttons, limits how far the row travels to the strip's width, and draws the buttons in the gap.
 * onSwiped records the row as open. A touch listener on the list passes taps inside the open row
 * to a gesture detector that finds the button hit, and a press outside closes the row. attachSwipe
 * must be called before any of this runs.
 */
package com.example.hmo.bns.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe a row to the left to uncover the buttons that the subclass puts under it; a tap on a
 * button calls its listener with the row's position, a tap anywhere else closes the row again.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private final RecyclerView recyclerView;
    private final int buttonWidth;
    private final GestureDetector gestureDetector;
    /**
     * The buttons of the row at buttonsPosition. They are rebuilt only when a different row starts
     * swiping, and taps are tested against their stored regions.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * The adapter position the current buttons were built for; -1 until the first swipe.
     */
    private int buttonsPosition = -1;
    /**
     * The adapter position of the row left open, or -1 when no row is open.
     */
    private int swipedPosition = -1;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        // Each button is 72dp wide in pixels; at a density of 3.0 that is 216 px.
        this.buttonWidth = (int) (72 * context.getResources().getDisplayMetrics().density);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Buttons are tested in list order, and the first whose last drawn rectangle
                // contains the tap handles it.
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        break;
                    }
                }
                return true;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // With no open row, the touch is left entirely to the list.
                if (swipedPosition < 0) {
                    return false;
                }
                RecyclerView.ViewHolder swiped = SwipeHelper.this.recyclerView.findViewHolderForAdapterPosition(swipedPosition);
                // Only the vertical position is checked here, because the buttons span the row's
                // full height. The horizontal test is left to each button's region.
                if (swiped != null && e.getY() > swiped.itemView.getTop() && e.getY() < swiped.itemView.getBottom()) {
                    gestureDetector.onTouchEvent(e);
                } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN closes the row, so a gesture that starts outside it closes
                    // the row once rather than on every move event.
                    closeSwiped();
                }
                // Returning false lets the list go on handling scrolls and other touches.
                return false;
            }
        });
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    public void attachSwipe() {
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    private void closeSwiped() {
        int position = swipedPosition;
        // The field is cleared before notifying, and notifyItemChanged makes the list rebind that
        // row.
        swipedPosition = -1;
        if (position >= 0 && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows cannot be dragged to reorder them; the drag flags given to super are 0.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // Swiping a second row closes the first, so only one row stays open at a time.
        if (swipedPosition != position) {
            closeSwiped();
        }
        swipedPosition = position;
    }

    /**
     * Example: two 216 px buttons on a 1080 px row give 0.5 * 2 * 216 / 1080 = 0.2, so a swipe
     * past a fifth of the row counts. The Math.max calls keep a zero-width or buttonless row from
     * dividing by zero.
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // Half of the buttons' width is enough to leave the row open.
        return 0.5f * Math.max(1, buttons.size()) * buttonWidth / Math.max(1, viewHolder.itemView.getWidth());
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default speed is enough for a quick flick to count as a swipe.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises fivefold the cap on the pointer velocity that ItemTouchHelper computes.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int position = viewHolder.getAdapterPosition();
        float translationX = dX;
        // Buttons are drawn only for left swipes of a row with a valid position; any other drag
        // passes dX through unchanged.
        if (position >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            // Buttons are built once per row, not on every frame, so their click regions persist
            // between draws.
            if (position != buttonsPosition) {
                buttons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buttons);
                buttonsPosition = position;
            }
            View itemView = viewHolder.itemView;
            // The row moves no further than the width of its buttons.
            float open = buttons.size() * buttonWidth;
            // Example: two 216 px buttons give open = 432. A dX of -600 is clamped to -432, while
            // -100 stays -100.
            translationX = Math.max(dX, -open);
            float right = itemView.getRight();
            // The uncovered width is shared equally, and buttons are laid out from the right edge
            // leftwards, so the first button in the list sits at the row's edge. At -100 with two
            // buttons, each is 50 px wide.
            float width = -translationX / Math.max(1, buttons.size());
            for (UnderlayButton button : buttons) {
                float left = right - width;
                button.draw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), position);
                right = left;
            }
        }
        // The row moves by the clamped offset, not the raw dX.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * One button under a row: a coloured block with an icon and/or a label.
     */
    public static class UnderlayButton {
        private final String text;
        private final Bitmap image;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private RectF clickRegion;
        private int position;

        public UnderlayButton(String text, Bitmap image, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.image = image;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * A button that has never been drawn has no region and never matches a tap.
         */
        boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(position);
                return true;
            }
            return false;
        }

        void draw(Canvas canvas, RectF rect, int position) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
            if (image != null) {
                canvas.drawBitmap(image, rect.centerX() - image.getWidth() / 2f, rect.centerY() - image.getHeight() / 2f, null);
            }
            if (text != null && !text.isEmpty()) {
                paint.setColor(Color.WHITE);
                // The label is a sixth of the row's height. Under an icon it sits one text size
                // below the icon's bottom; otherwise it sits a third of the text size below the
                // centre.
                paint.setTextSize(rect.height() / 6);
                paint.setTextAlign(Paint.Align.CENTER);
                float textY = image != null ? rect.centerY() + image.getHeight() / 2f + paint.getTextSize() : rect.centerY() + paint.getTextSize() / 3;
                canvas.drawText(text, rect.centerX(), textY, paint);
            }
            // The region and position are refreshed on every draw, so a tap hits the button where
            // it was last shown and reports that row's position.
            this.clickRegion = rect;
            this.position = position;
        }
    }
}
