/*
 * Serves only as a holder for the nested AddCardScanBean record. That record carries a card's
 * IMEI, ICCID, distribution state and reason, plus two fields the client fills in itself.
 */
package com.prilalio.mailianbao.operate.bean;

/**
 * Scan-into-stock records: one AddCardScanBean per scanned card, as returned by DistributeByScan
 * and listed by GetDistributeLog.
 */
public class StorageRecorderBean {

    public static class AddCardScanBean {
        public String imei;
        public String iccid;
        /**
         * 1 = distributed (success icon), anything else = refused.
         */
        public int distributeState;
        public String reason;
        /**
         * Set by the client: the scanned text.
         */
        public String result;
        /**
         * Set by the client: the row number shown.
         */
        public int index;

        public String getImei() {
            return imei;
        }

        public String getIccid() {
            return iccid;
        }

        public int getDistributeState() {
            return distributeState;
        }

        public String getReason() {
            return reason;
        }

        public String getResult() {
            return result;
        }

        /**
         * Plain setters with no checks: any string, including null, and any number, including
         * negatives, is stored as given.
         */
        public void setResult(String result) {
            this.result = result;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
