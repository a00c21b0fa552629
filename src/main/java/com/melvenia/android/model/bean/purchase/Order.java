/*
 * Purchasable product read from JSON by Jackson, where keys such as product_price map onto the
 * fields. isCheck and isMore have no JsonProperty name. isPackage hands productType to
 * ProductType, and isFree looks only at price.
 */
package com.melvenia.android.model.bean.purchase;

import com.melvenia.common.dataprovider.ProductType;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Order implements Serializable {
	private static final long serialVersionUID = -1369945947821745041L;
	@JsonProperty("product_id")
	public String id;
	@JsonProperty("product_name")
	public String name;
	@JsonProperty("product_type")
	public int productType = -1;
	@JsonProperty("product_desc")
	public String desc = "";
	@JsonProperty("product_tips")
	public String tips = "";
	@JsonProperty("product_price")
	public float price = 0;
	@JsonProperty("product_original_price")
	public float originalPrice = 0;
	@JsonProperty("product_discount")
	public String productDiscount = "";
	@JsonProperty("spending_type")
	public int spendingType;
	public boolean isCheck = false;
	public boolean isMore  = false;

	@JsonProperty("coins_tips")
	public String coinsTip = "";
	@JsonProperty("hw_content_id")
	public String hwContentId = "";
	/**
	 * 是否为打包包
	 * @return true 打包包
	 */
	public boolean isPackage() {
		return ProductType.isPackage(productType);
	}

	/**
	 * 是否为免费
	 * @return true 免费
	 */
	public boolean isFree() {
		// Exact float comparison: only a price of exactly 0, including the default when
		// product_price is absent, counts as free; 0.01 counts as paid.
		return this.price == 0;
	}
}
