/*
 * Prints debug output for responses and messages only when the Show constant is true; since Show
 * is false, neither method prints anything.
 */
package com.selvatro.sdkIslandPayConsumer.utils;

import com.selvatro.http.Response;

public class SpyPrintln {
    static final Boolean Show = false;
        public static void systemOutPrintLN(Response response,String name) {
            if(Show) {
                // The response is read only inside this branch, so a null response matters only
                // when Show is true.
                System.out.println("StatusCode on " + name + " : " + response.getStatusCode());
                System.out.println("body " + name + " : " + response.getBody());
            }
        }

        public static void systemOutPrintLNSimple(String print) {
            if(Show) {
                System.out.println(print);
            }
        }

}
