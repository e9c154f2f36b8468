// Stand-in for the Audience Network SDK: the common type of its ads; not the real SDK.
package com.facebook.ads;

public interface Ad {
}
