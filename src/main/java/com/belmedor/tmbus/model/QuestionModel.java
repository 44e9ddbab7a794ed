/*
 * Serves both the question list and the answer list; only title has a setter, so a caller can
 * change the shown text while id and content stay as parsed.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;

/**
 * 智能客服的一个问题；答案列表里 content 为答案的内容。
 */
public class QuestionModel implements Serializable {

    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }
}
