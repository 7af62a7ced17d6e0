/*
 * Serializable pair of a code string and a picture source string. The fields have capitalized
 * names, and each setter assigns its lowercase parameter to the matching field.
 */
package com.melnora.data.entity.user;

import java.io.Serializable;

public class PicVerifyCode implements Serializable {

    private String Code;
    private String PictureSource;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getPictureSource() {
        return PictureSource;
    }

    public void setPictureSource(String pictureSource) {
        PictureSource = pictureSource;
    }
}
