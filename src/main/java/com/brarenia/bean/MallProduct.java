/*
 * Holds one shop product as public String fields, including price, picture paths, dimensions with
 * their length unit and weight with its unit, so sizes and prices are never parsed here.
 */
package com.brarenia.bean;

public class MallProduct {
    public String productId;
    public String productName;
    public String productDescriptor;
    public String productSellPrice;
    public String productSmallPic;
    public String productBigPic;
    public String productWidth;
    public String productHeight;
    public String productLength;
    public String lengthUnits;
    public String productWeight;
    public String weightUnits;

    /**
     * Wraps each value in single quotes, so an unset field appears as 'null' and an empty one as
     * ''.
     */
    @Override
    public String toString() {
        return "MallProduct{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDescriptor='" + productDescriptor + '\'' +
                ", productSellPrice='" + productSellPrice + '\'' +
                ", productSmallPic='" + productSmallPic + '\'' +
                ", productBigPic='" + productBigPic + '\'' +
                ", productWidth='" + productWidth + '\'' +
                ", productHeight='" + productHeight + '\'' +
                ", productLength='" + productLength + '\'' +
                ", lengthUnits='" + lengthUnits + '\'' +
                ", productWeight='" + productWeight + '\'' +
                ", weightUnits='" + weightUnits + '\'' +
                '}';
    }
}
