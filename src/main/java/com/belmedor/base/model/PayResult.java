/*
 * Pulls the three known entries out of the map returned by Alipay's payV2. It copies them into
 * read-only fields, and getResultStatus is the value to compare with "9000".
 */
package com.belmedor.base.model;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus（"9000" 为支付成功）、result、memo。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Keys other than the three are ignored, and a missing key leaves its field null. A null map
     * throws NullPointerException when iterated.
     */
    public PayResult(Map<String, String> rawResult) {
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
