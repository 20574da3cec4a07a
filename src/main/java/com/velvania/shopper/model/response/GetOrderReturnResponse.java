/*
 * Holder for an order's return options: data groups the order lines in products and the return
 * reasons in reasonList. Every field has only a getter, and Reason alone also has a constructor
 * taking all four values, so it can be built in code as well as read from the answer.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.MessageItem;

import java.util.List;

/** Answer of getOrderReturn: what each line of an order can still return, and the reasons. */
public class GetOrderReturnResponse {
    private Boolean success;
    private DataBean data;
    private List<MessageItem> message;

    public Boolean getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public List<MessageItem> getMessage() {
        return message;
    }

    public static class DataBean {
        private List<Product> products;
        private List<Reason> reasonList;

        public List<Product> getProducts() {
            return products;
        }

        public List<Reason> getReasonList() {
            return reasonList;
        }
    }

    /** A line of the order; productId is the order line's id. */
    public static class Product {
        private String productId;
        /**
         * Boxed Boolean, null when the answer omits it, and unboxing null throws.
         */
        private Boolean isReturnable;
        /**
         * Both counts are boxed Integers and may be null, so check them before arithmetic.
         */
        private Integer returnCount;
        private Integer returnableProductCount;
        private String returnStatus;

        public String getProductId() {
            return productId;
        }

        public Boolean getIsReturnable() {
            return isReturnable;
        }

        public Integer getReturnCount() {
            return returnCount;
        }

        public Integer getReturnableProductCount() {
            return returnableProductCount;
        }

        public String getReturnStatus() {
            return returnStatus;
        }
    }

    /** A return reason; only those with isActive "1" are offered. */
    public static class Reason {
        private String id;
        /**
         * A String flag compared as text, not a Boolean.
         */
        private String isActive;
        private String description;
        private String name;

        /**
         * Keeps the arguments as given, with no checks, so any of them may be null.
         */
        public Reason(String id, String isActive, String description, String name) {
            this.id = id;
            this.isActive = isActive;
            this.description = description;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getIsActive() {
            return isActive;
        }

        public String getName() {
            return name;
        }
    }
}
