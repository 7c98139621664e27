/*
 * Holds one order row as public strings: order-level id, time, total and status, plus one
 * product's details, count and picture path.
 */
package com.brarenia.bean;

public class MyOrder {
    public String orderId;
    public String orderTime;
    public String orderTotal;
    public String orderStatus;

    public String productId;
    public String productName;
    public String productDescriptor;
    public String productSellPrice;
    public String productCount;
    
    public String productPicPath;
}
