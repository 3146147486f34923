/*
 * Read-only location of a user: city, province and address. toString prints all three quoted, e.g.
 * Region{city_name='a', province_name='b', address='c'}, and a missing value prints as 'null'.
 */
package com.obvarex.youren.model.user;

import java.io.Serializable;

/**
 * 用户所在地区（会员资料中的 "region"）
 */
public class Region implements Serializable {
    private String city_name;
    private String province_name;
    private String address;

    public String getCity_name() {
        return city_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "Region{" +
                "city_name='" + city_name + '\'' +
                ", province_name='" + province_name + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
