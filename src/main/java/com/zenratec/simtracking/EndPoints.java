/*
 * Holds, as constants, the push-server URLs for registering a device, sending one push or several,
 * and fetching the registered devices.
 */
package com.zenratec.simtracking;

public class EndPoints {

    public static final String URL_REGISTER_DEVICE = "http://203.0.113.7/pushserver/RegisterDevice.php";
    public static final String URL_SEND_SINGLE_PUSH = "http://203.0.113.7/pushserver/sendSinglePush.php";
    public static final String URL_SEND_MULTIPLE_PUSH = "http://203.0.113.7/pushserver/sendMultiplePush.php";
    public static final String URL_FETCH_DEVICES = "http://203.0.113.7/pushserver/GetRegisteredDevices.php";
}
