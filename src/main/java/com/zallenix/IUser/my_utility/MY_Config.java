/*
 * Holds two public static namespace strings; the activities below pass NameSpace as the namespace
 * of every SOAP request they build.
 */
package com.zallenix.IUser.my_utility;

public class MY_Config {

    public static String NameSpace2="http://www.exchange-one.example/";

    public static String NameSpace="http://www.service-one.example/";

}
