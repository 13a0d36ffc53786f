/*
 * Response model for the card list: cards come in bound and bindable groups, each split into fast
 * and high lists, plus two texts for a new-binding screen.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.InnModel;

import java.util.ArrayList;

/**
 * 卡列表
 * 
 */
public class CardListResult extends BaseModel {

	public CardGroup		binding;
	public CardGroup		canbinding;
	/**
	 * Unlike the two public groups, this one is private and reached only through the getter and
	 * setter below.
	 */
	private Newbinding	newbinding;

	public Newbinding getNewbinding() {
		return newbinding;
	}

	public void setNewbinding(Newbinding newbinding) {
		this.newbinding = newbinding;
	}

	public static class CardGroup implements InnModel {

		public ArrayList<HotelCard>	fast;
		public ArrayList<HotelCard>	high;
	}

	/**
	 * 新增绑定相应界面
	 */
	public static class Newbinding implements InnModel {
		/**
		 * The two screen texts are read and written only through the accessors.
		 */
		private String	text1;
		private String	text2;

		public String getText1() {
			return text1;
		}

		public void setText1(String text1) {
			this.text1 = text1;
		}

		public String getText2() {
			return text2;
		}

		public void setText2(String text2) {
			this.text2 = text2;
		}
	}

}
