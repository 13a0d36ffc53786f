/*
 * Wraps a single list of OrderFormItem, the same element type as Order's weborderForms. The list
 * stays null until it is set.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class OrderActivity extends BaseModel {



    private ArrayList<OrderFormItem> weborderForms;



    public ArrayList<OrderFormItem> getWeborderForms() {
		return weborderForms;
	}



	public void setWeborderForms(ArrayList<OrderFormItem> weborderForms) {
		this.weborderForms = weborderForms;
	}



	public OrderActivity() {
        super();
    }


}
