// Stand-in for Firebase Dynamic Links, which the registry does not serve (and whose service has shut
// down): the link is built on this machine as a long dynamic link from the domain prefix and the
// parameters; there is no shortening server, so the "short" link is that long link.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
