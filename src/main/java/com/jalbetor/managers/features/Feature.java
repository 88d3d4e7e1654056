/*
 * Holds one purchasable item: an id matched against store product ids, an int description, an
 * availability flag that unlock() sets and nothing clears, and store details that only
 * same-package code can attach.
 */
package com.jalbetor.managers.features;

public class Feature {

	private final String id;
	private final int description;
	private boolean isAvaibalbe = false;
	private FeatureInfo info;

	public Feature(String id, int description) {
		this.id = id;
		this.description = description;
	}
	
	
	public String getId() {
		return id;
	}

	public int getDescription() {
		return description;
	}

	public boolean isAvaibalbe() {
		return isAvaibalbe;
	}

	@Override
	public String toString() {
		return "Feature [id=" + id + ", description=" + description
				+ ", isLocked=" + isAvaibalbe + ", info=" + info + "]";
	}

	public  void unlock(){
		isAvaibalbe = true;
	}
	
	public FeatureInfo getInfo() {
		return info;
	}
	
	
	void setInfo(FeatureInfo info) {
		this.info = info;
	}

}
