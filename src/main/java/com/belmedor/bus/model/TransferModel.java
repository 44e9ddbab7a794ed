/*
 * Serializable result of a transfer query: a flag that suggests walking, and a list of plans. Each
 * SolutionItemsBean holds the time, walk distance, transfer count, stop count, and the names of
 * the lines used. TransferTypeListAdapter formats these plans into rows. A plan's lineNames list
 * has the List<String> type that TransferDetailBusListAdapter.setData accepts.
 */
package com.belmedor.bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 换乘查询结果：距离过近时 suggestWalking 为 true，否则给出换乘方案。
 */
public class TransferModel implements Serializable {
    private boolean suggestWalking;
    /**
     * Stays null until it is set, so check it before iterating.
     */
    private List<SolutionItemsBean> solutionItems;

    public boolean isSuggestWalking() {
        return suggestWalking;
    }

    public void setSuggestWalking(boolean suggestWalking) {
        this.suggestWalking = suggestWalking;
    }

    public List<SolutionItemsBean> getSolutionItems() {
        return solutionItems;
    }

    public void setSolutionItems(List<SolutionItemsBean> solutionItems) {
        this.solutionItems = solutionItems;
    }

    /**
     * 一个换乘方案：所需时间（分钟）、步行距离（米）、换乘次数、站数和乘坐的线路。
     */
    public static class SolutionItemsBean implements Serializable {
        /**
         * needTime, transferCount and stops are strings. TransferTypeListAdapter parses needTime
         * with Integer.parseInt and only concatenates the other two.
         */
        private String needTime;
        private double walkDistance;
        private String transferCount;
        private String stops;
        /**
         * TransferTypeListAdapter joins these names with " → ", and a null list shows as empty
         * text.
         */
        private List<String> lineNames;

        public String getNeedTime() {
            return needTime;
        }

        public void setNeedTime(String needTime) {
            this.needTime = needTime;
        }

        public double getWalkDistance() {
            return walkDistance;
        }

        public void setWalkDistance(double walkDistance) {
            this.walkDistance = walkDistance;
        }

        public String getTransferCount() {
            return transferCount;
        }

        public void setTransferCount(String transferCount) {
            this.transferCount = transferCount;
        }

        public String getStops() {
            return stops;
        }

        public void setStops(String stops) {
            this.stops = stops;
        }

        public List<String> getLineNames() {
            return lineNames;
        }

        public void setLineNames(List<String> lineNames) {
            this.lineNames = lineNames;
        }

    }
}
