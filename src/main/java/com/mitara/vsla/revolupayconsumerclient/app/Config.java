package com.mitara.vsla.revolupayconsumerclient.app;

import android.Manifest;

import com.mitara.vsla.revolupayconsumerclient.http.HttpDelete;
import com.mitara.vsla.revolupayconsumerclient.http.HttpGet;
import com.mitara.vsla.revolupayconsumerclient.http.HttpPatch;
import com.mitara.vsla.revolupayconsumerclient.http.HttpPost;
import com.mitara.vsla.revolupayconsumerclient.http.HttpPut;
import com.selvatro.http.ResourceRequester;
import com.selvatro.http.context.Server;
import com.selvatro.sdkIslandPayConsumer.ServerGateway;
import com.selvatro.sdkIslandPayConsumer.oauth.Client;
import com.selvatro.sdkIslandPayConsumer.oauth.TokensStorage;

/**
 * Process-wide settings and the two server gateways that Application builds from them.
 */
public class Config {

    /* Server: the base URL comes from the "wallet.server.url" system property */
    public static Server server = new Server(System.getProperty("wallet.server.url", "http://127.0.0.1:8080"));

    /* OAuth client the app is registered as */
    public static String clientId = "consumer-app";
    public static String clientSecret = "consumer-app-secret";
    public static Client client = new Client(clientId, clientSecret);

    /* Set by Application */
    public static TokensStorage TOKENS_STORAGE;
    public static ServerGateway serverGateway;
    public static ServerGateway serverGatewayHighTimeOut;

    /* Requesters: normal and high timeout, in milliseconds */
    private static final int TIMEOUT = 30000;
    private static final int HIGH_TIMEOUT = 90000;

    public static ResourceRequester RequesterPost = new HttpPost(TIMEOUT);
    public static ResourceRequester RequesterGet = new HttpGet(TIMEOUT);
    public static ResourceRequester RequesterPut = new HttpPut(TIMEOUT);
    public static ResourceRequester RequesterPatch = new HttpPatch(TIMEOUT);
    public static ResourceRequester RequesterDelete = new HttpDelete(TIMEOUT);

    public static ResourceRequester RequesterPostHighTimeOut = new HttpPost(HIGH_TIMEOUT);
    public static ResourceRequester RequesterGetHighTimeOut = new HttpGet(HIGH_TIMEOUT);
    public static ResourceRequester RequesterPutHighTimeOut = new HttpPut(HIGH_TIMEOUT);
    public static ResourceRequester RequesterPatchHighTimeOut = new HttpPatch(HIGH_TIMEOUT);
    public static ResourceRequester RequesterDeleteHighTimeOut = new HttpDelete(HIGH_TIMEOUT);

    /* App */
    public static final String APP_NAME = "ConsumerApp";
    /* Set by Application from R.string.app_name_version */
    public static String VERSION = "";
    public static final String TAG = "ConsumerApp";
    public static boolean DEBUG_MODE = false;

    /* Crash reporting: an empty DSN disables sending */
    public static String getSentryDsn = "";

    /* Currency symbol of the selected wallet, set by Home */
    public static String CURRENCY = "€";

    /* Upper bound of one top-up */
    public static final Double MAX_IMPORT_TO_ADD = 5000.0;

    /* Polling of an operation's status: interval and give-up time, in milliseconds */
    public static final Integer CRON_CALL_TIMEOUT = 5000;
    public static final Integer CRON_TIMEOUT = 180000;

    /* Runtime permissions */
    public static final String[] PERMISSIONS_CAMERA_API_33 = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] PERMISSIONS_CAMERA_API_LOWER_33 = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS};

    /* Drop overlapping balance refreshes */
    public static boolean BALANCE_CALL_IN_PROCESS = false;
    public static boolean BALANCE_CALL_CARD_IN_PROCESS = false;
}
