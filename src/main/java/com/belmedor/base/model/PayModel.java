/*
 * Serializable response of a pay request, wrapping one PayReturn. The same PayReturn type carries
 * the fields for all three channels: the Alipay order string, the WeChat launch parameters, or the
 * balance-pay outcome. Fields that do not belong to the chosen channel are simply left unset. The
 * WeChat field names follow that API's parameter names, so Gson maps them directly.
 */
package com.belmedor.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付下单的返回：payReturn 中，支付宝支付给出 orderInfo，微信支付给出调起微信的参数，
 * 余额支付给出 success 与 message。
 */
public class PayModel implements Serializable {
    private PayReturn payReturn;

    public PayReturn getPayReturn() {
        return payReturn;
    }

    public void setPayReturn(PayReturn payReturn) {
        this.payReturn = payReturn;
    }

    /**
     * Fields from all channels share this one class, so callers must read the fields of the
     * channel they requested. For example, success is false by default even for an Alipay reply.
     */
    public static class PayReturn implements Serializable {
        // 支付宝订单串
        private String orderInfo;
        // 余额支付结果
        private boolean success;
        private String message;
        // 微信支付参数
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a string, as the WeChat request takes it, so it is passed through without
         * numeric conversion.
         */
        private String timestamp;
        /**
         * "package" is a Java keyword and cannot be a field name. This annotation lets Gson map
         * the JSON key "package" to packageValue in both directions.
         */
        @SerializedName("package")
        private String packageValue;
        private String sign;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
