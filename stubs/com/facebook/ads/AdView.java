// Stand-in for the Audience Network SDK: the banner type, only declared by the app; not the
// real SDK.
package com.facebook.ads;

public class AdView {
}
