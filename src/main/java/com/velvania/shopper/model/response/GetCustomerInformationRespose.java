/*
 * Holder for the customer details answer: data is a list of Customer. Every field has only a
 * getter, so values are set when the answer is built and fixed afterwards.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.MessageItem;

import java.util.List;

/** Answer of getCustomerInfo: the customer's name, birth date (seconds) and gender. */
public class GetCustomerInformationRespose {
    /**
     * Boxed Boolean, null when absent.
     */
    private Boolean success;
    private List<Customer> data;
    private List<MessageItem> message;

    public Boolean getSuccess() {
        return success;
    }

    public List<Customer> getData() {
        return data;
    }

    public List<MessageItem> getMessage() {
        return message;
    }

    public static class Customer {
        private String name;
        private String surname;
        /**
         * Boxed Long, null when the answer omits the birth date, and unboxing null throws.
         */
        private Long birthdateTimeStamp;
        private String gender;

        public String getName() {
            return name;
        }

        public String getSurname() {
            return surname;
        }

        public Long getBirthdateTimeStamp() {
            return birthdateTimeStamp;
        }

        public String getGender() {
            return gender;
        }
    }
}
