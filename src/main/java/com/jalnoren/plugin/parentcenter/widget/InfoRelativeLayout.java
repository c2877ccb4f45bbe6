/*
 * A settings-style row built entirely from XML attributes. The constructor reads the styled
 * attributes into fields, then setUpText creates the child views and positions them with
 * RelativeLayout rules: an optional icon, the title text, a red dot that starts hidden, an
 * optional bottom underline and an optional right arrow. The red dot and arrow views are kept in
 * fields so the show/hide methods can change their visibility later. All sizes are given in dp and
 * converted with Dp2Px. When the title attribute is empty no children are created, and the
 * show/hide methods then do nothing because their views stay null.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * info同一布局
 */
public class InfoRelativeLayout extends RelativeLayout {
    //图片的id
    private final int IMAGEID = R.id.id_icon;
    /**
     * Title text size, applied in sp.
     */
    private int attr_size = 16;
    private Context ctx;
    private String attr;
    private int image_id;
    private boolean hasArrow;
    private boolean hasUnderline;
    /**
     * Read as an integer and treated as dp; 0 means the default placement chosen in setUpText.
     */
    private int marginLeft;
    private View view;
    private ImageView iv_icon;
    private ImageView iv_reddot;
    private ImageView iv_arrow;
    private TextView tv_attr;

    /**
     * setupAttributes must run before setUpText, because setUpText reads only the fields it fills.
     */
    public InfoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        setupAttributes(attrs);
        setUpText();

    }

    /**
     * Defaults when an attribute is absent are no image (0), no arrow, no underline and margin 0;
     * recycle sits in finally so the TypedArray is returned even if a read throws.
     */
    private void setupAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.InfoRelativeLayout,
                0, 0);
        try {
            attr = a.getString(R.styleable.InfoRelativeLayout_attr);
            image_id = a.getResourceId(R.styleable.InfoRelativeLayout_image, 0);
            hasArrow = a.getBoolean(R.styleable.InfoRelativeLayout_hasArrow, false);
            hasUnderline = a.getBoolean(R.styleable.InfoRelativeLayout_hasUnderline, false);
            marginLeft = a.getInteger(R.styleable.InfoRelativeLayout_name_marginLeft, 0);
        } finally {
            a.recycle();
        }
    }

    private void setUpText() {
        try {
            // An empty or missing title ends setup here, so no icon, red dot or arrow exists and
            // showArrow/showReddot become no-ops.
            if (TextUtils.isEmpty(attr)) {
                return;
            }
            if (image_id != 0) {
                if (iv_icon == null) {
                    iv_icon = new ImageView(ctx);
                }
                iv_icon.setImageResource(image_id);
                RelativeLayout.LayoutParams lp_img = new
                        RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp_img.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp_img.leftMargin = Dp2Px(16);
                lp_img.addRule(RelativeLayout.CENTER_VERTICAL);
                // Fixed id so the title can be placed RIGHT_OF the icon below.
                iv_icon.setId(IMAGEID);
                addView(iv_icon, lp_img);
            }
            if (tv_attr == null) {
                tv_attr = new TextView(ctx);
            }
            tv_attr.setText(attr);
            tv_attr.setTextColor(ctx.getResources().getColor(R.color.ir_title));
            tv_attr.setTextSize(TypedValue.COMPLEX_UNIT_SP, attr_size);
            RelativeLayout.LayoutParams lp_attr = new
                    RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_attr.addRule(RelativeLayout.CENTER_VERTICAL);
            // An explicit marginLeft wins; otherwise with no icon the title sits 53.5dp from the
            // left edge, and with an icon it sits 7dp to the icon's right. E.g. at density 2,
            // 53.5dp gives (int)(107 + 0.5) = 107 px.
            if (marginLeft == 0) {
                if (image_id == 0) {
                    lp_attr.leftMargin = Dp2Px(53.5f);
                } else {
                    lp_attr.addRule(RelativeLayout.RIGHT_OF, IMAGEID);
                    lp_attr.leftMargin = Dp2Px(7);
                }
            } else {
                lp_attr.leftMargin = Dp2Px(marginLeft);
            }
            // The id lets the red dot anchor RIGHT_OF the title.
            tv_attr.setId(R.id.id_tvattr);
            addView(tv_attr, lp_attr);

            if (iv_reddot == null) {
                iv_reddot = new ImageView(ctx);
            }
            iv_reddot.setImageResource(R.mipmap.iv_reddot);
            RelativeLayout.LayoutParams lp_reddot = new
                    RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The red dot sits 12dp from the top just right of the title and is added as GONE, so
            // it is invisible until showReddot or setReddotVisable(true).
            lp_reddot.topMargin = Dp2Px(12);
            lp_reddot.addRule(RelativeLayout.RIGHT_OF, tv_attr.getId());
            addView(iv_reddot, lp_reddot);
            iv_reddot.setVisibility(GONE);

            // A 0.5dp-high line along the bottom, inset 46.5dp from the left; at density 2 its
            // height is (int)(1 + 0.5) = 1 px.
            if (hasUnderline) {
                RelativeLayout.LayoutParams lp_line = new
                        RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, Dp2Px(.5f));
                lp_line.leftMargin = Dp2Px(46.5f);
                lp_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view = new View(ctx);
                view.setBackgroundColor(ctx.getResources().getColor(R.color.underline_common));
                addView(view, lp_line);
            }
            // The arrow is only created here, so showArrow/hideArrow do nothing for rows without
            // hasArrow.
            if (hasArrow) {
                if (iv_arrow == null) {
                    iv_arrow = new ImageView(ctx);
                }
                iv_arrow.setImageResource(R.mipmap.iv_arrow);
                RelativeLayout.LayoutParams lp_arrow = new
                        RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp_arrow.addRule(RelativeLayout.CENTER_VERTICAL);
                lp_arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_arrow.rightMargin = Dp2Px(15);
                addView(iv_arrow, lp_arrow);
            }
        } catch (Exception e) {
        }
    }

    public void showArrow() {
        if (iv_arrow != null)
            iv_arrow.setVisibility(VISIBLE);
    }

    public void hideArrow() {
        if (iv_arrow != null)
            iv_arrow.setVisibility(GONE);
    }
    /**
     * Same effect as showReddot/hideReddot chosen by a flag; nothing happens if the dot was never
     * created.
     */
    public void setReddotVisable(boolean flag){
        if (iv_reddot != null) {
            if(flag){
                iv_reddot.setVisibility(VISIBLE);
            }else {
                iv_reddot.setVisibility(GONE);
            }
        }
    }
    public void showReddot() {
        if (iv_reddot != null)
            iv_reddot.setVisibility(VISIBLE);
    }

    public void hideReddot() {
        if (iv_reddot != null)
            iv_reddot.setVisibility(GONE);
    }

    /**
     * 将dp转换为与之相等的px
     */
    public int Dp2Px(float dp) {
        // Adds 0.5 before truncating so positive values round to nearest: 53.5dp at density 1.5 is
        // 80.25 + 0.5 = 80.75, giving 80 px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
