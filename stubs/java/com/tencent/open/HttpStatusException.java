package com.tencent.open;

/**
 * Stand-in for the QQ open SDK's HTTP status error (the SDK is served by no registry). The
 * stand-in makes no HTTP requests, so it never raises it.
 */
public class HttpStatusException extends Exception {
}
