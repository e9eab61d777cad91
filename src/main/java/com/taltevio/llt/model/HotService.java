/*
 * Plain holder of two int values, mImg and mdesc, set through the two-argument constructor or
 * setters; the no-argument constructor leaves both at 0.
 */
package com.taltevio.llt.model;

public class HotService {

	private int mImg;
	private int mdesc;

	public HotService(){}

	public HotService(int mImg, int mdesc) {
		this.mImg = mImg;
		this.mdesc = mdesc;
	}

	public int getmImg() {
		return mImg;
	}

	public void setmImg(int mImg) {
		this.mImg = mImg;
	}

	public int getMdesc() {
		return mdesc;
	}

	public void setMdesc(int mdesc) {
		this.mdesc = mdesc;
	}
}
