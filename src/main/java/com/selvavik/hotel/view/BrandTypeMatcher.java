/*
 * Matcher that returns 0 when a card's brand type equals the string form of the second argument,
 * and -1 otherwise.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.utility.ItemComparator;

final class BrandTypeMatcher implements ItemComparator {
    final MemberCardToBindActivity activity;

    BrandTypeMatcher(MemberCardToBindActivity memberCardToBindActivity) {
        this.activity = memberCardToBindActivity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        HotelCard hotelCard = (HotelCard) obj;
        // This is not an ordering: it never returns a positive value, so it works only as an
        // equality test, and a null second argument throws.
        return TextUtils.equals(hotelCard.getBrandType(), obj2.toString()) ? 0 : -1;
    }
}
