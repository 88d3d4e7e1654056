/*
 * Immutable store details for one product. They are built only by getInfo(String), which parses a
 * JSON object and reads its title, description, price, type and productId strings.
 */
package com.jalbetor.managers.features;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureInfo {

	
	public final String title;
	public final String description;
	public final String price;
	public final String type;
	public final String productId;
	
	private FeatureInfo(String title, String description, String price,
			String type, String productId) {
		this.title = title;
		this.description = description;
		this.price = price;
		this.type = type;
		this.productId = productId;
	}
	
	

	@Override
	public String toString() {
		return "FeatureInfo [title=" + title + ", description=" + description
				+ ", price=" + price + ", type=" + type + ", productId="
				+ productId + "]";
	}



	public String getTitle() {
		return title;
	}



	public String getDescription() {
		return description;
	}



	public String getPrice() {
		return price;
	}



	public String getType() {
		return type;
	}



	public String getProductId() {
		return productId;
	}



	/**
	 * Throws JSONException when the text is not a JSON object or when any of the five keys is
	 * missing.
	 */
	public static FeatureInfo getInfo(String jsonString) throws JSONException {
		JSONObject json = new JSONObject(jsonString);
		return new FeatureInfo(json.getString("title"), json.getString("description"), json.getString("price"), json.getString("type"), json.getString("productId"));
	}
}
