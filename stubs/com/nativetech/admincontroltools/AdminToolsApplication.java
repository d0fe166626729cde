// Stand-in for the admin-control-tools library, which the registry does not serve: a server that
// commands the app is not rebuilt here, so initialising it does nothing.
package com.nativetech.admincontroltools;

import android.content.Context;

public class AdminToolsApplication {
    public static void initAdminTools(String appRef, String firebaseAppId, String databaseUrl, Context context) {
    }
}
