package com.millennialmedia.android;

/**
 * Stand-in for the ad SDK's request (the targeting data sent to the ad server with a request): the
 * app makes one with nothing in it and hands it to the banner, which keeps it; there is no ad
 * server here to read it.
 */
public final class MMRequest
{
}
