/*
 * Lets the user type a comment or suggestion of up to num (200) characters, with a live count of
 * the characters left. A TextWatcher updates the counter after every edit and trims input that
 * goes past the limit. Submitting only checks that the trimmed text is non-empty, then shows a
 * success toast and clears the box. No request is made in this code.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

/**
 * 留言荐
 *
 */
public class MessageRecommendationActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,View.OnClickListener {

    private AppTitleBar mCommonTitle;//头部标题栏
    private EditText mInputCommentsSuggestions;//留言荐输入框
    private String content;
    private TextView mTvNum;
    /**
     * The character limit; it also seeds the counter before any typing.
     */
    private int num=200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagerecommendation);
        initView();
        inputCommentsSuggestions();
    }
    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        //头部标题栏
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        //留言荐输入框
        mInputCommentsSuggestions = (EditText) findViewById(R.id.input_comments_suggestions);
       //提交按钮
        findViewById(R.id.but_ok).setOnClickListener(this);
        //显示剩余可输入字数
        mTvNum=(TextView)findViewById(R.id.tv_num);
        // Shows "200" before the first edit, since the watcher only updates the counter after text
        // changes.
        mTvNum.setText(num+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_ok:
                submit();
                break;
        }
    }
    private void submit() {
        // Trimmed, so text made only of spaces counts as empty here.
        content=mInputCommentsSuggestions.getText().toString().trim();
        if (CommonUtility.isEmpty(content)) {
            Toast.makeText(this, getString(R.string.comments_or_suggestions), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.submitted_successfully), Toast.LENGTH_SHORT).show();
            //置空留言荐
            mInputCommentsSuggestions.setText(null);
        }
    }
    /**
     *输入框字数判断
     */
    private void inputCommentsSuggestions() {
        mInputCommentsSuggestions.addTextChangedListener(new TextWatcher() {
            // Holds the text captured in onTextChanged; afterTextChanged uses its length to detect
            // the overflow.
            private CharSequence temp;
            private int selectionStart;//编辑框中光标起始位置
            private int selectionEnd;//编辑框中光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp=s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Computed from the untrimmed length before any overflow handling, e.g. at 201
                // characters the counter briefly shows -1.
                int number = num - s.length();
                mTvNum.setText(""+number);//剩余可输入字数
                selectionStart=mInputCommentsSuggestions.getSelectionStart();
                selectionEnd=mInputCommentsSuggestions.getSelectionEnd();
                // For a single typed character past the limit, the delete removes the character
                // just before the cursor (the one just typed). The delete and setText calls
                // re-enter this watcher, which then sees 200 characters and rewrites the counter
                // to 0.
                if (temp.length() > num) {
                    //删除多出的字符串，selectionStart -1
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    //把editText的内容替换掉
                    mInputCommentsSuggestions.setText(s);
                    mInputCommentsSuggestions.setSelection(tempSelection);
                    // The notice appears only on the pass that found the text over the limit.
                    Toast.makeText(MessageRecommendationActivity.this, getString(R.string.no_space), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
