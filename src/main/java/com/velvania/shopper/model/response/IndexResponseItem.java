/*
 * Holder for the home page answer: data carries the sections in list, with the cart count, licence
 * flag and slider settings. Every field has only a getter.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.IndexItem;
import com.velvania.shopper.model.MessageItem;

import java.util.List;

/** Answer of getIndex: the home page sections, the cart count, the licence and slider settings. */
public class IndexResponseItem {
    /**
     * A primitive boolean, unlike the other answers, so a missing success reads as false, not
     * null.
     */
    private boolean success;
    private DataBean data;
    private List<MessageItem> message;

    public boolean getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public List<MessageItem> getMessage() {
        return message;
    }

    public static class DataBean {
        /**
         * Boxed values, each null when the answer omits it, and unboxing null throws.
         */
        private Double cart_total_count;
        private Boolean app_license;
        private Integer slider_index;
        private Integer slider_duration;
        private List<IndexItem> list;

        public Double getCart_total_count() {
            return cart_total_count;
        }

        public Boolean getApp_license() {
            return app_license;
        }

        public Integer getSlider_index() {
            return slider_index;
        }

        public Integer getSlider_duration() {
            return slider_duration;
        }

        public List<IndexItem> getList() {
            return list;
        }
    }
}
