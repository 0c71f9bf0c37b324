/*
 * Plain holder for one app listing. It keeps a name and a description, each with a separate Vi
 * variant, plus a store package, an image URL and icon paths. A market number defaults to 1 and a
 * type string defaults to "0".
 */
package com.selnedor.lib.item;

public class ItemApp {
	private int id;
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameVi(String nameVi) {
		this.nameVi = nameVi;
	}

	public String getPlayPackage() {
		return playPackage;
	}

	public void setPlayPackage(String playPackage) {
		this.playPackage = playPackage;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setDesVi(String desVi) {
		this.desVi = desVi;
	}

	private String name;
	private String nameVi;
	private String playPackage;
	private String imageUrl;
	private String iconPath;
	private String des;
	private String desVi;
	private int market = 1;
	private String iconAdPath;
	private String type="0";

	/**
	 * Includes every field except iconPath, so logged output omits it.
	 */
	@Override
	public String toString() {
		return "ItemApp [id=" + id + ", name=" + name + ", nameVi=" + nameVi
				+ ", playPackage=" + playPackage + ", imageUrl=" + imageUrl
				+ ", des=" + des + ", desVi=" + desVi + ", market=" + market 
				+ ", iconAdPath=" + iconAdPath + ", type=" + type + "]";
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconAdPath(String iconAdPath) {
		this.iconAdPath = iconAdPath;
	}

}
