/*
 * Holds the country and region list parsed from the country-code JSON config, with one
 * CountryEntity per entry, and the authentication screen shows this list in its drop-down. Gson
 * fills the fields by name, so the capitalised Country field and the snake_case entity fields
 * mirror the JSON keys.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import java.util.List;

public class CountryCodeBean {

    /**
     * Stays null until it is parsed, and the screen iterates it directly, so a config without this
     * key fails when the drop-down opens.
     */
    private List<CountryEntity> Country;

    public void setCountry(List<CountryEntity> Country) {
        this.Country = Country;
    }

    public List<CountryEntity> getCountry() {
        return Country;
    }

    public class CountryEntity {
        private int country_code;
        /**
         * The screen compares this with "CN" to choose the ID-field hint and sends it as the
         * user's area_code.
         */
        private String area_code;//国家代码简写
        private String country_name_cn;//国家名
        private int country_id;//国家id
        private String country_name_en;

        public void setCountry_code(int country_code) {
            this.country_code = country_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public void setCountry_name_cn(String country_name_cn) {
            this.country_name_cn = country_name_cn;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public void setCountry_name_en(String country_name_en) {
            this.country_name_en = country_name_en;
        }

        public int getCountry_code() {
            return country_code;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getCountry_name_cn() {
            return country_name_cn;
        }

        public int getCountry_id() {
            return country_id;
        }

        public String getCountry_name_en() {
            return country_name_en;
        }
    }
}
