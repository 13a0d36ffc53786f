/*
 * Groups payment choices: key-value params, a list of PayOption entries and two single PayOption
 * fields.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class PayOptions extends BaseModel {

    public ArrayList<KeyValueModel> params;
    public ArrayList<PayOption> innmallPays;
    public PayOption hotelwebpay;
    public PayOption innmallPay;

}
