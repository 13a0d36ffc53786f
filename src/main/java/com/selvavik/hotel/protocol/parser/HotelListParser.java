/*
 * Turns a hotel search JSON object into a Hotels model by filling the search-level fields first,
 * then building one Hotel for each object in the "hls" array, each with its optional left and
 * right tag lists. parseResult overrides the ModelParser hook and reads every value through the
 * inherited getString and getObjectAt helpers. Array entries that come back null are skipped, so
 * the hotel and tag lists can be shorter than their source arrays.
 */
package com.selvavik.hotel.protocol.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotel.HotelTag;
import com.selvavik.hotel.model.Hotels;

import java.util.ArrayList;

public final class HotelListParser extends ModelParser {

    @Override
    protected BaseModel parseResult(final JSONObject jo) {
        // The model is created before the null check, so a null jo still returns a non-null Hotels
        // with no fields set.
        final Hotels model = new Hotels();
        if (jo != null) {
            // mr, lat and lnt must hold text that parses as a double, or Double.valueOf throws
            // NumberFormatException; nothing here catches it, so one bad value fails the whole
            // list.
            model.setMr(Double.valueOf(getString(jo, "mr")));
            model.setLat(Double.valueOf(getString(jo, "lat")));
            model.setLnt(Double.valueOf(getString(jo, "lnt")));
            model.setIn(getString(jo, "in"));
            model.setOut(getString(jo, "out"));
            model.setSh(getString(jo, "sh"));
            model.setSinceId(getString(jo, "sinceId"));
            model.setHotelTotalNum(getString(jo, "total"));
            model.setMapMsg(getString(jo, "mapMsg"));
            // When "hls" is missing or empty, setHotels is never called and the model keeps
            // whatever hotel list Hotels starts with.
            final com.alibaba.fastjson.JSONArray hotelList = jo.getJSONArray("hls");
            if (hotelList != null && hotelList.size() > 0) {
                // Capacity equals the array size; null entries skipped below just leave part of it
                // unused, e.g. 5 entries with one null give 4 hotels.
                final ArrayList<Hotel> hotels = new ArrayList<Hotel>(hotelList.size());
                final int n = hotelList.size();
                for (int i = 0; i < n; i++) {
                    final JSONObject hotelJo = getObjectAt(hotelList, i);
                    if (hotelJo != null) {
                        final Hotel hotel = new Hotel();
                        hotel.setHid(getString(hotelJo, "hid"));
                        hotel.setName(getString(hotelJo, "na"));
                        // la and ln follow the same rule as the top-level coordinates: they must
                        // be numeric text or parseDouble throws.
                        hotel.setLat(Double.parseDouble(getString(hotelJo, "la")));
                        hotel.setLnt(Double.parseDouble(getString(hotelJo, "ln")));
                        hotel.setMinPriceDesc(getString(hotelJo, "mpd"));
                        hotel.setMinPrice(getString(hotelJo, "mp"));
                        hotel.setLogo(getString(hotelJo, "lg"));
                        hotel.setSv(getString(hotelJo, "sv"));
                        hotel.setBrand(getString(hotelJo, "hp"));
                        hotel.setPt(getString(hotelJo, "pt"));
                        hotel.setScore(getString(hotelJo, "sc"));
                        // Status is optional: it is parsed only when the text is non-empty, so a
                        // missing st leaves the Hotel's default, but non-numeric text still makes
                        // Integer.valueOf throw.
                        String status = getString(hotelJo, "st");
                        if (!TextUtils.isEmpty(status)) {
                            hotel.setStatus(Integer.valueOf(status));
                        }
                        hotel.setRt(getString(hotelJo, "rt"));
                        hotel.setAct(getString(hotelJo, "act"));
                        // getIntValue returns 0 when star is absent, so a hotel without the key
                        // reads as star 0.
                        hotel.setStar(hotelJo.getIntValue("star"));
                        hotel.setPc(getString(hotelJo, "pc"));
                        hotel.setHot(getString(hotelJo, "hot"));
                        hotel.setIsCurRsrv(getString(hotelJo, "isCurRsrv"));
                        hotel.setCouponDesc(getString(hotelJo, "couponDesc"));
                        hotel.setHotelTypeName(getString(hotelJo, "hotelTypeName"));
                        hotel.setMiniLogoUrl(getString(hotelJo, "miniLogoUrl"));
                        hotel.setRackPrice(getString(hotelJo, "rack"));
                        hotel.setTejiaimg_list(getString(hotelJo, "tejiaimg_list"));
                        hotel.setTejiaimg_map(getString(hotelJo, "tejiaimg_map"));
                        // Each non-null tag object becomes a HotelTag with colour and content; a
                        // missing or empty array leaves tags unset rather than set to an empty
                        // list.
                        com.alibaba.fastjson.JSONArray tLables = hotelJo.getJSONArray("tags");
                        if (tLables != null && tLables.size() > 0) {
                            final ArrayList<HotelTag> list = new ArrayList<HotelTag>(tLables.size());
                            final int m = tLables.size();
                            for (int j = 0; j < m; j++) {
                                final JSONObject tJo = getObjectAt(tLables, j);
                                if (tJo != null) {
                                    final HotelTag tLabel = new HotelTag();
                                    tLabel.setColour(getString(tJo, "colour"));
                                    tLabel.setContent(getString(tJo, "content"));
                                    list.add(tLabel);
                                }
                            }
                            hotel.setTags(list);
                        }

                        // The same variable is reused for the right-side tags, which are parsed
                        // exactly like the left ones and likewise stay unset when absent.
                        tLables = hotelJo.getJSONArray("tagsRight");
                        if (tLables != null && tLables.size() > 0) {
                            final ArrayList<HotelTag> list = new ArrayList<HotelTag>(tLables.size());
                            final int m = tLables.size();
                            for (int j = 0; j < m; j++) {
                                final JSONObject tJo = getObjectAt(tLables, j);
                                if (tJo != null) {
                                    final HotelTag tLabel = new HotelTag();
                                    tLabel.setColour(getString(tJo, "colour"));
                                    tLabel.setContent(getString(tJo, "content"));
                                    list.add(tLabel);
                                }
                            }
                            hotel.setTagsRight(list);
                        }
                        hotels.add(hotel);
                    }
                }
                model.setHotels(hotels);
            }

        }

        return model;
    }

}
