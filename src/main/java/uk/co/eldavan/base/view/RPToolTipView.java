package uk.co.eldavan.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.tooltip.RPToolTip;

/**
 * Content of a tooltip: a title, a sub title and the text of the button that dismisses it. Lines
 * with no text are not shown. A tap anywhere on the tooltip dismisses it (see RPToolTipLayout).
 */
public class RPToolTipView extends LinearLayout {
    private TextView txtVwTitle;
    private TextView txtVwSubTitle;
    private TextView txtVwButton;

    public RPToolTipView(Context context) {
        super(context);
        init(context);
    }

    public RPToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RPToolTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.views_tool_tip, this, true);
        txtVwTitle = findViewById(R.id.views_tool_tip_title);
        txtVwSubTitle = findViewById(R.id.views_tool_tip_sub_title);
        txtVwButton = findViewById(R.id.views_tool_tip_button);
    }

    /**
     * Shows the texts of the tooltip.
     */
    public void bind(RPToolTip toolTip) {
        if (toolTip == null) {
            return;
        }
        setTitle(toolTip.title);
        setSubTitle(toolTip.subTitle);
        setButtonTitle(toolTip.buttonText);
    }

    public void setTitle(String title) {
        setText(txtVwTitle, title);
    }

    public void setSubTitle(String subTitle) {
        setText(txtVwSubTitle, subTitle);
    }

    public void setButtonTitle(String buttonTitle) {
        setText(txtVwButton, buttonTitle);
    }

    private static void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
