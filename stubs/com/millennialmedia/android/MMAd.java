package com.millennialmedia.android;

/**
 * Stand-in for the ad SDK's ad type, which the request callbacks name: the banner view is one.
 * The app calls nothing on it.
 */
public interface MMAd
{
}
