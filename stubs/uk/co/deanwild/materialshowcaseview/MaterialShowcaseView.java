// Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview is not served here): a plain
// full-screen view with the content text and a dismiss button, laid over the activity after the
// delay; no highlight is drawn around the target. The listener hears when it shows and when it is
// dismissed (the button, or any touch with setDismissOnTouch(true)).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a dimmed overlay on the activity. Builder sets fields on one view, and show() posts
 * display() to the main looper after the delay. display() adds the view to the activity's decor
 * view, unless the activity is finishing, and then tells the listener. dismiss() removes the view
 * from its parent and notifies the listener only while the view is attached, so a second dismiss
 * does nothing.
 */
public class MaterialShowcaseView extends FrameLayout {
    private final Activity activity;
    private final TextView contentView;
    private final Button dismissButton;
    private View target;
    private boolean dismissOnTouch;
    private int delay;
    private IShowcaseListener listener;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xDD000000);
        setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        dismissButton = new Button(activity);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        box.addView(contentView);
        box.addView(dismissButton);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            if (listener != null) {
                listener.onShowcaseDismissed(this);
            }
        }
    }

    private void display() {
        if (activity.isFinishing()) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShowcaseDisplayed(this);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            view.delay = delayMillis;
            return this;
        }

        public MaterialShowcaseView show() {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.display();
                }
            }, view.delay);
            return view;
        }
    }
}
