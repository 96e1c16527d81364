/*
 * Declares no fields of its own and only nests ListBean, one payment way with a code, a name, an
 * icon and a selected flag, exposed to a multi-type adapter through getItemType.
 */
package com.evlador.music.model.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Payment ways of 3.0/pay/payments; select is the sheet's local choice.
 */
public class PaymentsBean {

    public static class ListBean implements MultiItemEntity {

        /**
         * Reads 0 until setItemType is called; the adapter picks a layout from this value.
         */
        private int itemType;
        private String payment_code;
        private String payment;
        private String icon;
        /**
         * Starts false; keeping a single choice means clearing the flag on the other items, since
         * nothing here does so.
         */
        private boolean select;

        public String getPayment_code() {
            return payment_code;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
