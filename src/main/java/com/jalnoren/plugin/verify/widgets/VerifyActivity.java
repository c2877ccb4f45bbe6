/*
 * Shows a modal picture quiz: one question image over a 2 by 3 grid of answer images, where the
 * user must pick every right answer of a question without a miss. Each miss discards progress and
 * loads a new question, and the fourth miss ends the screen with the default FAIL result.
 * Questions come from an ad question bank parsed from JSON when ad data exists, otherwise from a
 * raw JSON resource mapped to built-in image tables. Any error in the ad path switches to the
 * built-in bank for the rest of the activity. initContentView builds the views, initData picks the
 * source and the title, and each pick returns through selectRight, which scores it and either
 * finishes or moves on.
 */
package com.jalnoren.plugin.verify.widgets;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.QBankBean;
import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyConst;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.bean.QuestionBean;
import com.jalnoren.plugin.verify.bean.QuestionList;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.widgets.BBActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements SelectCallback to receive each answer pick and OnClickListener for the backdrop,
 * card, close and refresh views; the caller gets FAIL unless all right answers of one question are
 * picked.
 */
public class VerifyActivity extends BBActivity implements AnswerView.SelectCallback, View.OnClickListener {

    private final String TAG = getClass().getName();
    private RelativeLayout rootView;
    private RelativeLayout mVerifyLayout;//验证层
    private RelativeLayout mMarkLayout;//遮罩层
    private RelativeLayout mBgLayout;//问题大背景
    private RelativeLayout mRefreshBtn;//刷新按钮
    private RelativeLayout mCloseBtn;//关闭按钮
    private ImageView mTitleView;//文字
    private ImageView mQuestionView;//问题
    private List<AnswerView> mAnswerViewList;//答案集合
    private MediaPlayer mpSound;
    private String localData;//本地问题集合

    private String adData;
    private LocalADBean mADBean;
    private List<QBankBean> mQBankBeanList;

    private boolean isAD = false;//是否是广告

    /**
     * Right picks on the current question; setQuestion and every wrong pick reset it to zero.
     */
    private int selectRightTime;//选对总次数
    /**
     * Wrong picks across the whole activity; never reset, so four misses spread over any number of
     * questions end the screen.
     */
    private int selectWrongTime;//选错总次数
    private int kind;
    /**
     * Set from the right-answer list of each new question, local or ad; selectRightAnswer compares
     * against it.
     */
    private int rightNumber;//正确答案总个数
    /**
     * Index of the shown question, in the ad bank or the local table; getRandomNum reads it to
     * avoid the same index twice in a row.
     */
    private int questionNum;//当前第几道问题
    /**
     * Guards exitVerify so the FAIL result is set once even if back, the backdrop and the close
     * button all fire.
     */
    private boolean isExit;
    private boolean isFromGame;
    /**
     * False for one second after a refresh; it blocks both the press shrink and another refresh.
     */
    private boolean refreshCanClick = true;//是否防抖

    /**
     * Callback type handed to AnswerView with each ad image path; the inner ImageErrorListener
     * ends the screen.
     */
    public interface ErrorListener {
        public void error();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pick sound started after finishActivity released the player is released here.
        if (mpSound != null) {
            mpSound.release();
        }
        // Lets each AnswerView release its image and nulls the list, which the delayed re-enable
        // task in refreshQuestion checks for.
        bitMapRecycle();
        rootView.removeAllViews();
        rootView = null;
    }

    @Override
    protected View initContentView() {
        // Child order sets drawing order: the dimmed backdrop first, then the full-screen verify
        // layer holding the card, buttons, title and question above it.
        rootView = new RelativeLayout(this);
        addMarkLayout();
        addVerifyLayout();
        addBgLayout();
        addRefreshBtn();
        addCloseBtn();
        // Only creates the title view; setTitleImage in initData picks its image and size and adds
        // it, so initData needs this method to have run.
        addTitle();
        addQuestion();
        return rootView;
    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        kind = it.getIntExtra("kind", 0);
        String fromKind = it.getStringExtra("fromKind");
        // The constant is on the left, so a missing extra gives false instead of a null
        // dereference.
        if (Const.ShowFrom.FROM_GAME.equals(fromKind)) {
            isFromGame = true;
        }
        setTitleImage(kind);
        // A non-empty string here switches the whole screen to the ad question bank.
        adData = BBAdSystemBo.getADData(Const.BBAdType.UNLOCK);
        initQuestion();
        //默认状态
        this.setResult(Const.ResultCode.Verify.FAIL);
    }

    private void initQuestion() {
        if (mAnswerViewList == null) {
            mAnswerViewList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(adData)) {
            isAD = true;
            LogUtil.e(TAG, "解锁 获取数据 ＝ " + adData);
            Gson gson = new Gson();
            mADBean = gson.fromJson(adData, LocalADBean.class);
        }

        // Sent once per activity, before the first question; the ad path also queues a request to
        // the exposure URL.
        analyticsExposure();//曝光

        setQuestion();
    }

    /**
     * 添加验证层
     */
    private void addVerifyLayout() {
        // Full-screen container above the backdrop; the title, question and answer views all go
        // into it, so removeQuestion and setTitleImage work against this layer.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mVerifyLayout = new RelativeLayout(this);
        mVerifyLayout.setLayoutParams(layoutParams);
        initRootView(mVerifyLayout);
        rootView.addView(mVerifyLayout);
    }

    /**
     * 添加蒙层
     */
    private void addMarkLayout() {
        mMarkLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mMarkLayout.setLayoutParams(layoutParams);
        // Black at 60% alpha dims the screen behind the card; its click listener makes a tap on it
        // exit with FAIL.
        mMarkLayout.setBackgroundColor(Color.BLACK);
        mMarkLayout.setAlpha(0.6f);
        mMarkLayout.setOnClickListener(this);
        rootView.addView(mMarkLayout);
    }

    /**
     * 背景图片添加
     */
    private void addBgLayout() {
        mBgLayout = new RelativeLayout(this);
        // initNormalView takes width, height, x and y in the design units used by every view here:
        // the card is 1416 by 952 at (250, 103).
        initNormalView(mBgLayout, 1416, 952, 250, 103);
        UIUtil.drawBackgroundResource(mBgLayout, R.mipmap.bg_verify);
        // The listener makes the card clickable, so taps on it are handled here and only log.
        mBgLayout.setOnClickListener(this);
        mVerifyLayout.addView(mBgLayout);
    }

    /**
     * 添加关闭按钮
     */
    private void addCloseBtn() {
        mCloseBtn = new RelativeLayout(this);
        UIUtil.drawBackgroundResource(mCloseBtn, R.mipmap.btn_close_verify);
        initNormalView(mCloseBtn, 167, 167, 1557, 42);
        mCloseBtn.setOnClickListener(this);
        // Scales the button to 80% while pressed; returning false leaves the event to normal click
        // handling, so onClick still runs.
        mCloseBtn.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    v.setScaleX(0.8f);
                    v.setScaleY(0.8f);
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
                return false;
            }
        });
        mVerifyLayout.addView(mCloseBtn);
    }

    /**
     * 添加刷新按扭
     */
    private void addRefreshBtn() {
        mRefreshBtn = new RelativeLayout(this);
        UIUtil.drawBackgroundResource(mRefreshBtn, R.mipmap.btn_refresh);
        initNormalView(mRefreshBtn, 86, 87, 1510, 298);
        mRefreshBtn.setOnClickListener(this);
        mRefreshBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//缩小
                    LogUtil.e("ACTION_DOWN");

                    // No shrink while the one-second block is on, so an ignored press gives no
                    // visual feedback.
                    if (refreshCanClick) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {//还原
                    LogUtil.e("ACTION_UP");
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    // A refresh fires on release from this touch listener, unless the one-second
                    // block is on. onClick does nothing for this button.
                    if (refreshCanClick) {
                        refreshQuestion();
                        delayClick(v);
                    }
                }
                return false;
            }
        });
        mVerifyLayout.addView(mRefreshBtn);
    }

    /**
     * 延迟点击
     */
    private void delayClick(View v) {
        LogUtil.e("delayClick");
        refreshCanClick = false;
        v.setClickable(false);
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                refreshCanClick = true;
                v.setClickable(true);

            }
        }, 1000);//维持1秒
    }

    /**
     * 刷新问题
     */
    private void refreshQuestion() {
        // Loads a new question and locks all six answer views for one second, so taps during the
        // swap are not scored against the new answers.
        setQuestion();

        for (int i = 0; i < mAnswerViewList.size(); i++) {
            mAnswerViewList.get(i).setClickEnabled(false);
        }
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // onDestroy nulls the list; this check keeps the delayed task from touching it
                // after the screen is gone.
                if (mAnswerViewList != null && mAnswerViewList.size() > 0) {
                    for (int i = 0; i < mAnswerViewList.size(); i++) {
                        mAnswerViewList.get(i).setClickEnabled(true);
                    }
                }
            }
        }, 1000);
    }

    /**
     * 删除问题
     */
    private void removeQuestion() {
        mVerifyLayout.removeView(mQuestionView);
        LogUtil.e("mAnswerViewList size = " + mAnswerViewList.size());
        for (int i = 0; i < mAnswerViewList.size(); i++) {
            mVerifyLayout.removeView(mAnswerViewList.get(i));
        }
    }

    private void addTitle() {
        mTitleView = new ImageView(this);
    }

    /**
     * The parent and center titles share one 410 by 123 slot at (750, 138); the network title is a
     * wide 1240 by 60 strip at (310, 170).
     */
    private void setTitleImage(int kind) {
        if (kind == Const.VerifyKind.TITLE_PARENT) {
            UIUtil.drawBackgroundResource(mTitleView, R.mipmap.title1);
            initNormalView(mTitleView, 410, 123, 750, 138);
        } else if (kind == Const.VerifyKind.TITLE_CENTER) {
            UIUtil.drawBackgroundResource(mTitleView, R.mipmap.title2);
            initNormalView(mTitleView, 410, 123, 750, 138);
        } else if (kind == Const.VerifyKind.TITLE_NETWORK) {
            UIUtil.drawBackgroundResource(mTitleView, R.mipmap.title3);
            initNormalView(mTitleView, 1240, 60, 310, 170);
        }
        mVerifyLayout.addView(mTitleView);
    }

    /**
     * 设置问题
     */
    private void setQuestion() {
        // Right picks count per question, so they restart with each new question; the wrong-pick
        // total does not.
        selectRightTime = 0;//置零
        playRefreshSound();
        // isAD can turn false inside addAd, after which every later question comes from the local
        // bank.
        if (!isAD) {
            addLocalAd();
        } else {
            addAd();
        }
    }

    private void addAd() {
        if (mADBean != null) {
            mQBankBeanList = mADBean.getQbank();
            // With an empty or missing bank nothing is drawn and the previous question stays.
            if (mQBankBeanList != null && mQBankBeanList.size() > 0) {
                int size = mQBankBeanList.size();
                LogUtil.e(TAG, "解锁 size =" + mQBankBeanList.size());
                // Picks a bank index different from the previous questionNum when the bank has
                // more than one entry.
                questionNum = getRandomNum(size);
                QBankBean qBankBean = mQBankBeanList.get(questionNum);
                // Any exception while loading images or building answers falls back to the local
                // bank for good; this includes fewer than six ad answers, which makes
                // setAnswerImage read past the list.
                try {
                    setQuestionImage(questionNum);
                    setAnswerImageWithAd(qBankBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    isAD = false;
                    addLocalAd();
                }
            }
        } else {
            addLocalAd();
        }
    }

    private void addLocalAd() {
        QuestionBean questionBean = getQuestion();
        if (questionBean != null) {
            String qName = questionBean.getqName();
            // The question name's first character is dropped and the rest is read as a 1-based
            // number; a name "x7" gives index 6 into VerifyConst.question.
            setQuestionImage(Integer.parseInt(qName.substring(1, qName.length())) - 1);
            String rImage = questionBean.getrImage();
            List<Answer> answerList = getRightWithNum(rImage);
            setAnswerImage(answerList);
        }
    }

    /**
     * Parses a comma list of right answers in the same form as question names (first character
     * dropped, 1-based) into 0-based indices flagged right; "a2,a5" gives indices 1 and 4.
     */
    private List<Answer> getRightWithNum(String str) {
        String[] tempList = str.split(",");
        List<Answer> list = new ArrayList<>();
        for (String tempStr : tempList) {
            int index = Integer.parseInt(tempStr.substring(1, tempStr.length()));
            index--;
            Answer answer = new Answer(true);
            answer.setIndex(index);
            list.add(answer);
        }
        // Counted before padding, so only the parsed entries count as right; two entries give
        // rightNumber 2 and four wrong answers are added.
        rightNumber = list.size();
        // Only the padded case is shuffled; six or more parsed entries come back in parsed order.
        if (list.size() < 6) {
            list = getSixAnswer(list);
        }
        return list;
    }

    /**
     * 从剩余题中再随机选择几项，变为六项
     */
    private List<Answer> getSixAnswer(List<Answer> list) {
        // Adds 6 minus size wrong answers, each with an unused index, then shuffles so right
        // answers are not always first; two right answers get four added.
        int num = 6 - list.size();
        for (int i = 0; i < num; i++) {
            Answer answer = getNotIncludeNum(list);
            list.add(answer);
        }
        Collections.shuffle(list);
        return list;
    }

    /**
     * 在剩余的题中随机选择一项
     */
    private Answer getNotIncludeNum(List<Answer> answers) {
        Random r = new Random();
        // Retries until the index is unused; the loop only ends if VerifyConst.answer holds more
        // images than the list already has.
        int index = r.nextInt(VerifyConst.answer.length);//[0,length)
        while (includeNum(answers, index)) {
            index = new Random().nextInt(VerifyConst.answer.length);
        }
        Answer answer = new Answer(false);
        answer.setIndex(index);
        return answer;
    }

    /**
     * 判断数字是否在集合中
     */
    private boolean includeNum(List<Answer> answers, int val) {
        boolean isIncluded = false;
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getIndex() == val) {
                isIncluded = true;
                break;
            }
        }
        return isIncluded;
    }

    /**
     * 添加问题
     */
    private void addQuestion() {
        // Empty 1024 by 64 slot at (428, 310); setQuestionImage fills it for each question.
        mQuestionView = new ImageView(this);
        initNormalView(mQuestionView, 1024, 64, 428, 310);
        mVerifyLayout.addView(mQuestionView);
    }

    /**
     * 设置问题图片
     */
    private void setQuestionImage(int item) {
        // Ad questions come as a bitmap file from the ad folder, local ones as a drawable resource
        // indexed into VerifyConst.question.
        if (isAD) {
            Bitmap bitmap = getQuestionBitmap(item);
            mQuestionView.setImageBitmap(bitmap);
        } else {
            UIUtil.drawBackgroundResource(mQuestionView, VerifyConst.question[item]);
        }

        // Grows from 10% to 110% around the view's center over 150 ms; with no fill-after set, the
        // view returns to normal size when it ends.
        ScaleAnimation expAnim = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        expAnim.setDuration(150);
        mQuestionView.startAnimation(expAnim);
    }

    private Bitmap getQuestionBitmap(int num) {
        QBankBean qBankBean = mQBankBeanList.get(num);
        // Path is the ad folder, a slash, the question's image name and .png.
        String qImagePath = mADBean.getFolderPath() + "/" + qBankBean.getqNameImage() + ".png";
        LogUtil.e(TAG, qImagePath);
        return BitmapUtil.getBitmapFromPath(qImagePath);
    }

    /**
     * 设置问题答案图片
     */
    private void setAnswerImageWithAd(QBankBean qBankBean) {
        // Right paths go in first and wrong ones after, so an index below rightSize marks a right
        // answer before the shuffle; two right and four wrong names give six answers with
        // rightNumber 2.
        List<String> list = new ArrayList<>();
        String rightStr = qBankBean.getqRImage();
        String[] rightStrArr = new String[]{};
        // TextUtils.isEmpty covers null and empty, leaving the array empty instead of split
        // yielding one empty name.
        if (!TextUtils.isEmpty(rightStr)) {
            rightStrArr = rightStr.split(",");
        }
        int rightSize = rightStrArr.length;
        rightNumber = rightSize;

        String wrongStr = qBankBean.getqWImage();
        String[] wrongStrArr = new String[]{};
        if (!TextUtils.isEmpty(wrongStr)) {
            wrongStrArr = wrongStr.split(",");
        }

        String folderPath = mADBean.getFolderPath() + "/";
        for (String tempStr : rightStrArr) {
            list.add(folderPath + tempStr + ".png");
        }
        for (String tempStr : wrongStrArr) {
            list.add(folderPath + tempStr + ".png");
        }

        List<Answer> answerList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Answer answer = new Answer(i < rightSize);
            answer.setPath(list.get(i));
            answerList.add(answer);
        }
        Collections.shuffle(answerList);
        setAnswerImage(answerList);
    }

    /**
     * 设置问题答案图片
     */
    private void setAnswerImage(List<Answer> list) {
        // Fills a 2 by 3 grid in row order from the first six list entries; the list must hold at
        // least six.
        int row = 2;
        int column = 3;
        int num = 0;

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                // Once six views exist they are reused: only image, state and right flag change,
                // so callbacks and positions set at creation stay.
                if (mAnswerViewList.size() == 6) {
                    if (isAD) {
                        mAnswerViewList.get(num).setImageWithPath(list.get(num).getPath(), new ImageErrorListener());
                    } else {
                        mAnswerViewList.get(num).setImageWithResource(VerifyConst.answer[list.get(num).getIndex()]);
                    }
                    mAnswerViewList.get(num).refreshAnswer();
                    mAnswerViewList.get(num).setIsRight(list.get(num).isRight());
                } else { //第一次进行
                    AnswerView answer = new AnswerView(this);
                    answer.setIsRight(list.get(num).isRight());
                    if (isAD) {
                        answer.setImageWithPath(list.get(num).getPath(), new ImageErrorListener());
                    } else {
                        answer.setImageWithResource(VerifyConst.answer[list.get(num).getIndex()]);
                    }
                    answer.setSelectCallback(this);
                    // Cells are 256 square with 145 gaps across and 64 down; row 1, column 2 sits
                    // at x = 431 + 2 * 401 = 1233 and y = 416 + 320 = 736.
                    int x = 431 + j * 145 + j * 256;
                    int y = 416 + i * 64 + i * 256;
                    initNormalView(answer, 256, 256, x, y);
                    mAnswerViewList.add(answer);
                    mVerifyLayout.addView(answer);
                }
                num++;
            }
        }
    }

    /**
     * 获取问题
     */
    private QuestionBean getQuestion() {
        // The raw JSON is read once and cached in localData but parsed again on every call; an
        // empty bank returns null, and addLocalAd then draws nothing.
        if (TextUtils.isEmpty(localData)) {
            localData = getQuestionData();
        }
        Gson gson = new Gson();
        QuestionList questionList = gson.fromJson(localData, QuestionList.class);
        List<QuestionBean> qbank = questionList.getQbank();
        QuestionBean questionBean = null;
        if (qbank.size() > 0) {
            questionBean = randomQuestion(qbank);
        }
        return questionBean;
    }

    /**
     * 随机生成问题
     */
    private QuestionBean randomQuestion(List<QuestionBean> list) {
        QuestionBean temp = new QuestionBean();
        // The index range is the length of the local question image table, not of the JSON list;
        // the fields are copied only when the list has that index.
        questionNum = getRandomNum(VerifyConst.question.length);
        if (list.size() > 0 && list.size() > questionNum) {
            temp.setqName(list.get(questionNum).getqName());
            temp.setrImage(list.get(questionNum).getrImage());
        }
        return temp;
    }

    /**
     * Counts right picks; the pick that reaches rightNumber sends the analytics event, sets
     * SUCCESS and finishes, so with rightNumber 2 the second right pick ends the screen.
     */
    private void selectRightAnswer() {
        selectRightTime++;
        if (selectRightTime == rightNumber) {
            LogUtil.e(TAG, "全选对了");
            analyticsClickRight();//友盟统计
            this.setResult(Const.ResultCode.Verify.SUCCESS);
            finishActivity();
        }
    }

    /**
     * A miss discards progress on the current question; the fourth miss overall finishes with the
     * default FAIL result, and earlier ones load a new question with answers locked for a second.
     */
    private void selectWrongAnswer() {
        sendUmeng4SelectWrongAnswer();
        selectWrongTime++;
        selectRightTime = 0;
        if (selectWrongTime == 4) {
            finishActivity();
        } else {
            refreshQuestion();
        }
    }

    /**
     * Reads the raw data resource as UTF-8 and joins lines with their line breaks dropped; on any
     * exception it returns an empty string, so getQuestion reads again on its next call.
     */
    private String getQuestionData() {
        InputStream is = null;
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
        try {
            is = App.get().getResources().openRawResource(R.raw.data);
            streamReader = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(streamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            LogUtil.e(builder.toString());
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(reader);
            IOUtil.close(streamReader);
            IOUtil.close(is);
        }
        return "";
    }

    /**
     * Back, a backdrop tap, the close button and ad image errors all end here; only the first call
     * sets the result.
     */
    public void exitVerify() {
        if (!isExit) {
            isExit = true;
            this.setResult(Const.ResultCode.Verify.FAIL);
        }
        finishActivity();
    }

    /**
     * Releases the current sound before finishing and swaps the exit animation for a fade.
     */
    private void finishActivity() {
        if (mpSound != null) {
            mpSound.release();
        }

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void bitMapRecycle() {
        if (mAnswerViewList != null && mAnswerViewList.size() > 0) {
            for (AnswerView answerView : mAnswerViewList) {
                answerView.remove();
            }
            mAnswerViewList.clear();
            mAnswerViewList = null;
        }
    }

    /**
     * 点击关闭时的音效
     */
    private void playClickSound() {
        playSound(R.raw.unlock_click);
    }

    /**
     * 刷新音效
     */
    private void playRefreshSound() {
        playSound(R.raw.unlock_refresh);
    }

    /**
     * 点击正确音效
     */
    private void playSelectRightSound() {
        playSound(R.raw.unlock_right);
    }

    /**
     * 点击错误音效
     */
    private void playSelectWrongSound() {
        playSound(R.raw.unlock_wrong);
    }

    /**
     * Only one player is held: the previous one is released before a new one is created, so a
     * quick new sound cuts off the last one.
     */
    private void playSound(int rawId) {
        if (mpSound != null) {
            mpSound.release();
        }
        mpSound = MediaPlayer.create(App.get(), rawId);
        mpSound.start();
    }

    /**
     * 除去当前，重新获得一个取值范围内的随机值
     */
    private int getRandomNum(int num) {
        // Returns a value in [0, num) that differs from questionNum; with num 3 and questionNum 1
        // it retries until 0 or 2, and with num 1 the guard skips the loop since 0 is the only
        // choice.
        Random r = new Random();
        int val = r.nextInt(num);
        while (num > 1 && questionNum == val) {
            val = new Random().nextInt(num);
        }
        return val;
    }

    /**
     * 选错答案时友盟统计
     */
    private void sendUmeng4SelectWrongAnswer() {
        // Ad misses are tagged with the ad id; local misses send an untagged event.
        if (isAD && mADBean != null) {
            BBUmengAnalytics.get().sendEvent("77382891d49e47508c316ac4b2901d11", mADBean.getAdId());
        } else {
            BBUmengAnalytics.get().sendEvent("77b4535c9d664a0d87df4e45a51046b9");
        }
    }

    private void analyticsExposure() {
        if (!isAD) {
            BBUmengAnalytics.get().sendEvent("e068cf8fc4294894b93d03612e5b4995");
        } else {
            // Besides the analytics event, a request to the ad's exposure URL is queued, and its
            // outcome is ignored either way.
            BBUmengAnalytics.get().sendEvent("0f3c161df8ed42f591c49b343713963d", mADBean.getAdId());
            if (!TextUtils.isEmpty(mADBean.getExposureUrl())) {
                BaseManager.getStringInstance().getMiaozhenAnalytics(mADBean.getExposureUrl()).enqueue(new BBCallback<String>() {
                    @Override
                    protected void onSuccess(Call<String> call, Response<String> response) {

                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
            }
        }
    }

    /**
     * 点击正确答案时友盟统计
     */
    private void analyticsClickRight() {
        if (isAD && mADBean != null) {
            BBUmengAnalytics.get().sendEvent("9dbc11acac62421ca6a03e3f18e3b538", mADBean.getAdId());
            // On an ad success a request to the click URL is queued as well, with its outcome
            // ignored.
            if (!TextUtils.isEmpty(mADBean.getClickUrl())) {
                BaseManager.getStringInstance().getMiaozhenAnalytics(mADBean.getClickUrl()).enqueue(new BBCallback<String>() {
                    @Override
                    protected void onSuccess(Call<String> call, Response<String> response) {

                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
            }
        } else {
            BBUmengAnalytics.get().sendEvent("8bbe52b7e22543ba9b0e62b0de579e7f");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void selectRight(boolean isRight) {
        LogUtil.e(TAG, "isRight = " + isRight);
        if (isRight) {
            selectRightAnswer();
            playSelectRightSound();
        } else {
            selectWrongAnswer();
            playSelectWrongSound();
        }
    }

    @Override
    public void onBackPressed() {
        exitVerify();
    }



    @Override
    public void onClick(View v) {
        if (v == mMarkLayout) {
            LogUtil.e(TAG, "点击幕布");
            exitVerify();
        } else if (v == mBgLayout) {
            LogUtil.e("mBgLayout");
        } else if (v == mCloseBtn) {
            LogUtil.e("mCloseBtn");
            playClickSound();
            exitVerify();
        } else if (v == mRefreshBtn) {
            LogUtil.e("mRefreshBtn");

        }
    }

    /**
     * Ends verification with FAIL when an ad answer image reports a load error.
     */
    class ImageErrorListener implements ErrorListener {

        @Override
        public void error() {
            exitVerify();
        }
    }
}
