/*
 * Builds the row in code from two XML attributes, erl_hint and erl_password, placing the delete
 * icon at the right and the text field to its left. A text watcher keeps the icon in step with the
 * text, and deleteAllowed lets the owner switch the icon off entirely. setIvdeleteVisibility is
 * the only way to change that flag.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.parentcenter.R;

/**
 * An input row: the text field and, while it holds text, a delete icon that clears it.
 */
public class EditRelativeLayout extends RelativeLayout {
    private EditText et_info;
    private ImageView iv_delete;
    /**
     * False once the owner hides the icon; the watcher then keeps it hidden whatever is typed.
     */
    private boolean deleteAllowed = true;

    public EditRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read first and the TypedArray is recycled before the children are
        // built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditRelativeLayout);
        et_info = new EditText(context);
        et_info.setHint(a.getString(R.styleable.EditRelativeLayout_erl_hint));
        et_info.setSingleLine(true);
        if (a.getBoolean(R.styleable.EditRelativeLayout_erl_password, false)) {
            // Password mode replaces the whole input type with plain text plus the password
            // variation.
            et_info.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        a.recycle();
        iv_delete = new ImageView(context);
        // The id must be set before the LEFT_OF rule below refers to it.
        iv_delete.setId(R.id.iv_delete);
        iv_delete.setImageResource(R.mipmap.iv_delete);
        // Hidden at first because the field starts empty.
        iv_delete.setVisibility(GONE);
        LayoutParams lpDelete = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpDelete.addRule(ALIGN_PARENT_RIGHT);
        lpDelete.addRule(CENTER_VERTICAL);
        addView(iv_delete, lpDelete);
        LayoutParams lpEdit = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpEdit.addRule(LEFT_OF, R.id.iv_delete);
        lpEdit.addRule(CENTER_VERTICAL);
        addView(et_info, lpEdit);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides the icon again.
                et_info.setText("");
            }
        });
        et_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shown only while text is present and deletion is allowed; e.g. after
                // setEditinfo("abc") with deleteAllowed true it appears, and after clearing it
                // goes.
                iv_delete.setVisibility(deleteAllowed && s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public EditText getEt_info() {
        return et_info;
    }

    public String getEditinfoString() {
        return et_info.getText().toString();
    }

    public void setEditinfo(String text) {
        et_info.setText(text);
    }

    public void setEditinfoEnable(boolean enable) {
        et_info.setEnabled(enable);
    }

    public void setIvdeleteVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, turns the icon off for later typing;
        // VISIBLE shows it at once even on an empty field, until the next text change.
        deleteAllowed = visibility == VISIBLE;
        iv_delete.setVisibility(visibility);
    }
}
