/*
 * Gson model of a JSON response: data holds a code string, a Success flag and a nested object with
 * a URL and a setting flag. The boxed Booleans stay null when their key is absent.
 */
package com.ixveria.chuangbao.bean;

import com.google.gson.annotations.SerializedName;

public class MainBean {

    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("code")
        public String code;
        @SerializedName("Success")
        public Boolean success;
        @SerializedName("huaweiData")
        public HuaweiDataDTO huaweiData;

        public static class HuaweiDataDTO {
            @SerializedName("HWUrl")
            public String hWUrl;
            @SerializedName("setting")
            public Boolean setting;
        }
    }
}
