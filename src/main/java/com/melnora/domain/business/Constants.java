/*
 * Forwards a version string to the data layer's initDatalayer; the VERSION field here is not set
 * by that call.
 */
package com.melnora.domain.business;

public class Constants {

    public static String VERSION = "";

    public static void initDatalayer(String version){
        com.melnora.data.Constants.initDatalayer(version);
    }
}
