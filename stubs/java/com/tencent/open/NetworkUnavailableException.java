package com.tencent.open;

/**
 * Stand-in for the QQ open SDK's "no network" error (the SDK is served by no registry). The
 * stand-in needs no network, so it never raises it.
 */
public class NetworkUnavailableException extends Exception {
}
