package com.tencent.stat;

/**
 * Stand-in for the Tencent MTA SDK's start-up error (served by no registry). The stand-in
 * StatService never throws it.
 */
public class MtaSDkException extends Exception {
}
