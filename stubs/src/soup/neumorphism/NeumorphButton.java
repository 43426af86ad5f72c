// Stand-in for soup.neumorphism (fornewid Neumorphism, not served): a button whose shape type is flat (0),
// pressed (1) or basin (2); the stand-in shows it as a rounded background, darker when not flat.
package soup.neumorphism;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class NeumorphButton extends AppCompatButton {

    private final GradientDrawable shape = new GradientDrawable();
    private int shapeType;

    public NeumorphButton(Context context) {
        this(context, null);
    }

    public NeumorphButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public NeumorphButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape.setCornerRadius(12f * getResources().getDisplayMetrics().density);
        setBackground(shape);
        setShapeType(0);
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        shape.setColor(shapeType == 0 ? Color.rgb(0xEC, 0xF0, 0xF3) : Color.rgb(0xD1, 0xD9, 0xE6));
        invalidate();
    }
}
