/*
 * Serializable data holder for a named group of bus lines and the lines in that group. Each line
 * carries its number, its name, its end stations, and its first and last times as strings.
 */
package com.belmedor.bus.model;

import java.util.List;
import java.io.Serializable;

/**
 * 一类线路（如“常规线路”）及其下的线路。
 */
public class AllBusLinesBean implements Serializable {
    private String name;
    private List<LinesBean> lines;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    /**
     * 一条线路。
     */
    public static class LinesBean implements Serializable {
        /**
         * The station and time fields below have getters only. Being private, they can be filled
         * only by deserialization or reflection, not by callers of this class.
         */
        private String lineNo;
        private String lineName;
        private String firstStation;
        private String lastStation;
        /**
         * Times are stored as raw strings, and no format is checked here.
         */
        private String firstTime;
        private String lastTime;

        public String getLineNo() {
            return lineNo;
        }

        public void setLineNo(String lineNo) {
            this.lineNo = lineNo;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getFirstStation() {
            return firstStation;
        }

        public String getLastStation() {
            return lastStation;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public String getLastTime() {
            return lastTime;
        }

    }
}
