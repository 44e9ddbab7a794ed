/*
 * Passes a tag set to the JPush service. handleAction calls JPushInterface.setTags with the bean's
 * tags only when the bean is non-null, is not an alias action, and has action ACTION_SET. In every
 * other case it returns without calling the service.
 */
package com.belmedor.tmbus.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 极光推送的标签操作：按 action 把标签交给推送服务，sequence 是每次操作的序号。
 */
public class TagAliasOperatorHelper {
    /** 设置标签（覆盖原有标签）。 */
    public static final int ACTION_SET = 2;

    /**
     * Callers can use this counter, but handleAction takes its own sequence parameter, which hides
     * this field inside that method.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null || tagAliasBean.isAliasAction) {
            return;
        }
        if (tagAliasBean.action == ACTION_SET) {
            JPushInterface.setTags(context, sequence, tagAliasBean.tags);
        }
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public boolean isAliasAction;

        public void setTags(Set<String> tags) {
            this.tags = tags;
        }
    }
}
