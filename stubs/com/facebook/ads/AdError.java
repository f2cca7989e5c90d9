// Stand-in for Audience Network's AdError (the ad service is not rebuilt): the stand-in reports no errors.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's getErrorCode and getErrorMessage.
 */
public class AdError {
}
