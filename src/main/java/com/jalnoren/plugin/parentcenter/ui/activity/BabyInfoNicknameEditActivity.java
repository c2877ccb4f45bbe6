/*
 * Lets the user edit the baby's nickname and reports it back to the caller through the activity
 * result. The current value arrives in the babyinfo_nickname extra. On commit the trimmed text is
 * validated, and only a changed value is returned, with result code 1 under the same extra key.
 * The back arrow, unchanged text and the system back key end with code 0.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.utils.ToastUtil;

/**
 * 宝宝信息昵称修改
 */
public class BabyInfoNicknameEditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private EditText et_nickname;
    private TextView tv_commit;

    /**
     * Original nickname from the intent, kept to detect whether the commit changed anything; it
     * may be null when the extra is absent.
     */
    private String nickname;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_babyinfo_nicknameedit, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = findView(R.id.iv_back);
        et_nickname = findView(R.id.et_nickname);
        tv_commit = findView(R.id.tv_commit);

        TextView tv_title = findView(R.id.tv_title);

        tv_title.setText("编辑宝宝昵称");
        nickname = getIntent().getStringExtra("babyinfo_nickname");
        // The 未设置 placeholder and empty values leave the field blank instead of prefilling it.
        if (!TextUtils.isEmpty(nickname) && !"未设置".equals(nickname)) {
            et_nickname.setText(nickname);
        }

        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    /**
     * Rejects empty input and anything longer than 5 chars, showing a toast; for example 小明 passes
     * and six characters fail.
     */
    private boolean judgeNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.toastShort("请输入宝宝昵称");
            return false;
        } else if (nickname.length() > 5) {
            ToastUtil.toastShort("昵称不超过5个字");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) { // 返回
            setResult(0);
            finish();
        } else if (v.getId() == R.id.tv_commit) { // 提交

            // Trimmed first, so spaces alone count as empty and " 小明 " is validated and compared
            // as "小明".
            String edittext = et_nickname.getEditableText().toString().trim();
            if (judgeNickname(edittext)) {
                if (!edittext.equals(nickname)) {
                    Intent intent = new Intent();
                    intent.putExtra("babyinfo_nickname", edittext);
                    setResult(1, intent);
                    finish();
                } else {
                    setResult(0);
                    finish();
                }
            }

        }
    }
}
