/*
 * Two public mutable static strings: an app ID and a policy address.
 */
package com.valdalia.naturelotus;

public class Constants {
public static String startApp_AppId = "YOUR_STARTAPP_APP_ID";
public static String PRIVACY_POLICY_URL = "https://privacy-policy.example/policy";
}
