package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

public class MainNotice$HpPic implements InnModel {
    public String picUrl;
    public String url;
    public int action;//0表示图片，1表示展开折叠图片，2表示点击了触发槽点动作

    public MainNotice$HpPic() {
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * action is left out, so pictures that differ only in action are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MainNotice$HpPic hpPic = (MainNotice$HpPic) o;

        if (picUrl != null ? !picUrl.equals(hpPic.picUrl) : hpPic.picUrl != null) return false;
        if (url != null ? !url.equals(hpPic.url) : hpPic.url != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counting as 0. Two null fields therefore
        // hash to 0.
        int result = picUrl != null ? picUrl.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
