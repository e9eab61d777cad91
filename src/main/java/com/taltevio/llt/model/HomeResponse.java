/*
 * Serializable response bean grouping banner, room and module lists; the getters return the stored
 * ArrayList itself, so changes a caller makes reach the bean.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeResponse implements Serializable {

	private ArrayList<HomeBanner> banner;
	private ArrayList<RoomInfor> list;
	private ArrayList<HomeModule> module;

	public ArrayList<HomeBanner> getBanner() {
		return banner;
	}

	public void setBanner(ArrayList<HomeBanner> banner) {
		this.banner = banner;
	}

	public ArrayList<RoomInfor> getList() {
		return list;
	}

	public void setList(ArrayList<RoomInfor> list) {
		this.list = list;
	}

	public ArrayList<HomeModule> getModule() {
		return module;
	}

	public void setModule(ArrayList<HomeModule> module) {
		this.module = module;
	}

	@Override
	public String toString() {
		// Each list prints through its elements' own toString; a null list prints as null.
		return "HomeResponse{" +
				"banner=" + banner +
				", list=" + list +
				", module=" + module +
				'}';
	}
}
