/*
 * Holds two lists of StarHotelCrop entries, bound and bindable, and moves entries between them.
 * Entries are matched by set_name, not by object identity. createBindingText builds a short label
 * from the bound names, and createBindJarray collects the bound set_code values. clone gives
 * copies of both lists that can be changed without touching this object.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class StarHotelCropList extends BaseModel {
    
    public static class StarHotelCrop implements InnModel {
        public String set_code;
        public String set_name;
    }
    
    public   ArrayList<StarHotelCrop> binding;
    public   String                   binding_max;
    public   ArrayList<StarHotelCrop> canbinding;
    public   String                   brand_type;
    public   String                   nobind_desc;
    
    
    /**
     * Joins at most five bound names with spaces and appends ... right after the fifth when more
     * follow. Example: names A to F give "A B C D E..."; exactly five give "A B C D E"; no bound
     * entries give "".
     */
    public String createBindingText() {
        if (ListUtils.size(binding) > 0) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (StarHotelCrop star : binding) {
                if (i >= 5) {
                    sb.append("...");
                    break;
                }
                if (sb.length() > 0) sb.append(" ");
                sb.append(star.set_name);
                i++;
            }
            return sb.toString();
        }
        return "";
    }
    
    
    /**
     * 把可绑定的转到已绑定这里来
     */
    public void moveUnbind2Bind(StarHotelCrop m) {
        if (ListUtils.size(canbinding) > 0) {
            for (StarHotelCrop item : canbinding) {
                if (TextUtils.equals(item.set_name, m.set_name)) {
                    // Removing inside the for-each works only because the loop breaks at once;
                    // carrying on would throw ConcurrentModificationException.
                    canbinding.remove(item);
                    break;
                }
            }
        }
        // m is appended whether or not a match was removed, and a second call appends it again.
        if (binding == null) binding = new ArrayList<StarHotelCrop>();
        binding.add(m);
    }
    
    
    /**
     * 把绑定的转到可绑定这里来
     */
    public void moveBind2Unbind(StarHotelCrop m) {
        if (ListUtils.size(binding) > 0) {
            for (StarHotelCrop item : binding) {
                if (TextUtils.equals(item.set_name, m.set_name)) {
                    binding.remove(item);
                    break;
                }
            }
        }
        if (canbinding == null) canbinding = new ArrayList<StarHotelCrop>();
        canbinding.add(m);
    }
    
    
    /**
     * 判断是否已经绑定
     */
    public boolean isBinded(StarHotelCrop m) {
        if (m == null) {
            return false;
        }
        if (ListUtils.size(binding) > 0) {
            for (StarHotelCrop item : binding) {
                if (TextUtils.equals(item.set_name, m.set_name)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    
    @Override
    public StarHotelCropList clone() {
        StarHotelCropList clone = new StarHotelCropList();
        clone.brand_type = brand_type;
        // ArrayList.clone copies the list but shares its elements, so moves on the copy leave
        // these lists intact while the entries themselves stay shared.
        clone.binding = binding == null ? null : (ArrayList<StarHotelCrop>) binding.clone();
        clone.canbinding = canbinding == null ? null : (ArrayList<StarHotelCrop>) canbinding.clone();
        return clone;
    }
    
    
    public JSONArray createBindJarray() {
        JSONArray array = new JSONArray();
        if (ListUtils.size(binding) > 0) {
            for (StarHotelCrop m : binding) {
                array.add(m.set_code);
            }
        }
        return array;
    }
    
}
