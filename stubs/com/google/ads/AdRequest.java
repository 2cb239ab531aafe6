// Stand-in for the ad service's request (not rebuilt here): it carries nothing.
package com.google.ads;

/**
 * This class is empty here; the library's request also carries options such as keywords and test
 * settings.
 */
public class AdRequest {
}
