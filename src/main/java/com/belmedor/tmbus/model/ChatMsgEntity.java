/*
 * One chat bubble: side and type are fixed in the constructor, and only the payload matching the
 * type is set afterwards: content for type 2, questionList for types 0 and 3, phoneList for type
 * 1.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 智能客服的一条消息。isComMeg 为客服一方；type：0 问题列表，1 电话列表，2 文字，3 答案列表。
 */
public class ChatMsgEntity {

    private boolean comMeg;
    private int type;
    private String content;
    private List<QuestionModel> questionList;
    private List<PhoneModel> phoneList;

    /**
     * The payload fields not set stay null, so a reader must choose the field by getType.
     */
    public ChatMsgEntity(boolean comMeg, int type) {
        this.comMeg = comMeg;
        this.type = type;
    }

    public boolean isComMeg() {
        return comMeg;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<QuestionModel> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionModel> questionList) {
        this.questionList = questionList;
    }

    public List<PhoneModel> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<PhoneModel> phoneList) {
        this.phoneList = phoneList;
    }
}
