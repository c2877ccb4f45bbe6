/*
 * One question of the bank in plain fields: the question image name, and the right-answer image
 * names kept together as one comma-separated string.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 题库中的一题：qName为问题图片，rImage为正确答案图片（逗号分隔）
 */
public class QuestionBean {
    private String qName;
    private String rImage;

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public String getrImage() {
        return rImage;
    }

    public void setrImage(String rImage) {
        this.rImage = rImage;
    }
}
