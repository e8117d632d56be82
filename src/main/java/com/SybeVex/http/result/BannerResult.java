/*
 * Serializable, so a banner can travel in an Intent or Bundle extra; image holds its picture
 * address.
 */
package com.SybeVex.http.result;

import java.io.Serializable;

/**
 * One banner image.
 */
public class BannerResult implements Serializable {
    public String image;

    public String getImage() {
        return image;
    }

}
