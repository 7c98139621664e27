/*
 * Holds one product entry as seven Strings: code, brand, unit, product number, amount,
 * specification and creation time. It is filled either by the seven-argument constructor, whose
 * parameters follow field declaration order, or by the empty constructor plus setters. No value is
 * parsed or checked, so amount stays text.
 */
package com.brarenia.bean;

public class Product {
	private String code;
	private String brand; //品牌,
    private String unit;
    private String product; //"产品编号",
    private String amount; //"数量",
    private String specification; //"规格",
    private String created; //"创建时间"
	/**
	 * Parameters are assigned positionally as code, brand, unit, product, amount, specification,
	 * created; all are Strings, so a swapped pair still compiles.
	 */
	public Product(String code, String brand, String unit, String product,
			String amount, String specification, String created) {
		this.code = code;
		this.brand = brand;
		this.unit = unit;
		this.product = product;
		this.amount = amount;
		this.specification = specification;
		this.created = created;
	}
	/**
	 * Leaves all fields null until their setters run.
	 */
	public Product() {
	}
	public String getAmount() {
		return amount;
	}
	public String getBrand() {
		return brand;
	}
	public String getCode() {
		return code;
	}
	public String getCreated() {
		return created;
	}
	public String getProduct() {
		return product;
	}
	public String getSpecification() {
		return specification;
	}
	public String getUnit() {
		return unit;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	/**
	 * Includes all seven fields; unset ones print as null.
	 */
	@Override
	public String toString() {
		return "Product [code=" + code + ", brand=" + brand + ", unit=" + unit
				+ ", product=" + product + ", amount=" + amount
				+ ", specification=" + specification + ", created=" + created
				+ "]";
	}
}
