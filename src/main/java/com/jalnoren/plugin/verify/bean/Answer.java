/*
 * One answer choice: whether it is right is fixed in the constructor, while an image index or an
 * image path is set afterwards. Until set, index is 0 and path is null.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 一个答案：本地题用图片下标，广告题用图片路径
 */
public class Answer {
    private boolean isRight;
    private int index;
    private String path;

    public Answer(boolean isRight) {
        this.isRight = isRight;
    }

    public boolean isRight() {
        return isRight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
