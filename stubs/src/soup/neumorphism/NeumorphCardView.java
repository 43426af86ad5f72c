// Stand-in for soup.neumorphism (fornewid Neumorphism, not served): a container with a soft rounded
// background and a small shadow.
package soup.neumorphism;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeumorphCardView extends FrameLayout {

    public NeumorphCardView(Context context) {
        this(context, null);
    }

    public NeumorphCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeumorphCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(12f * density);
            shape.setColor(Color.rgb(0xEC, 0xF0, 0xF3));
            setBackground(shape);
        }
        setElevation(4f * density);
    }
}
