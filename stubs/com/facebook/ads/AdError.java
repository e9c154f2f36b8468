// Stand-in for the Audience Network SDK: a load error, never reported here; not the real SDK.
package com.facebook.ads;

public class AdError {
}
