// Stand-in for the Facebook Audience Network SDK (not served by any registry): called members only.
package com.facebook.ads;

/** Any ad of this network, as its listeners receive it. */
public interface Ad {
}
