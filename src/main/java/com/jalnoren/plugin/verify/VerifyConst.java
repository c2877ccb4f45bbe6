/*
 * Maps the local bank's question and answer numbers to image resources: question holds four
 * pictures and answer holds twelve, both indexed from zero.
 */
package com.jalnoren.plugin.verify;

/**
 * 本地题库的图片：question[i]对应题库中的qi，answer[i]对应ai
 */
public class VerifyConst {

    /**
     * Four images, so valid indexes are 0 to 3.
     */
    public static final int[] question = {
            R.mipmap.verify_question1, R.mipmap.verify_question2,
            R.mipmap.verify_question3, R.mipmap.verify_question4};

    /**
     * Twelve images, so valid indexes are 0 to 11.
     */
    public static final int[] answer = {
            R.mipmap.verify_answer1, R.mipmap.verify_answer2, R.mipmap.verify_answer3,
            R.mipmap.verify_answer4, R.mipmap.verify_answer5, R.mipmap.verify_answer6,
            R.mipmap.verify_answer7, R.mipmap.verify_answer8, R.mipmap.verify_answer9,
            R.mipmap.verify_answer10, R.mipmap.verify_answer11, R.mipmap.verify_answer12};
}
